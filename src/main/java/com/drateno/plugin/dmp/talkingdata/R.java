package com.drateno.plugin.dmp.talkingdata;

public final class R {
  private R() {}
  
  public static final class string {
    public static final int app_name = 0x7f050003;

    private string() {}
  }
}
