/*
 * Finds a non-loopback IPv4 address of the device.
 */
package com.drateno.sdk.pay;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SysUtils {

    /**
     * @describe the device's IPv4 address from its network interfaces, null when none
     */
    public static String getIP(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first match wins. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null interface list, is logged, and the method returns
            // null.
            YLog.i("getIP failed", e);
        }
        return null;
    }
}
