package com.drateno.sdk.adapter.entity;

/**
 * The host's signed-in user, handed to the pay adapters.
 */
public class User {
}
