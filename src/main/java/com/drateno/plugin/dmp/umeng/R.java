package com.drateno.plugin.dmp.umeng;

public final class R {
  private R() {}
}
