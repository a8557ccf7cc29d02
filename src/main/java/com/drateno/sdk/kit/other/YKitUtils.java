/*
 * Static helpers: a fixed kit version string, the current epoch time, notification building passed
 * straight to a base utility, and GZIP compression of UTF-8 text. The eagerly created singleton
 * holds no state, since every helper is static.
 */
package com.drateno.sdk.kit.other;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.drateno.sdk.base.android.Yodo1BaseUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class YKitUtils {

    private static YKitUtils instance = new YKitUtils();

    private YKitUtils (){
    }

    public static YKitUtils getInstance() {
        return instance;
    }

    /**
     * @describe 获取Yodo1Kit版本
     */
    public static String getKitVersion() {
        return "1.1.0";
    }

    /**
     * @describe 获取当前时间戳
     */
    public static long getUTCTime() {
        // Milliseconds since the Unix epoch, which does not depend on the device time zone.
        return System.currentTimeMillis();
    }

    /**
     * @describe Notification构建
     */
    public static Notification getNotification(Context context, Intent intent, PendingIntent pendingIntent,
                                               String channelSuffix) {
        return Yodo1BaseUtils.getNotification(context, intent, pendingIntent, channelSuffix);
    }

    /**
     * @describe 数据压缩
     */
    public static byte[] gzipCompress(String text) throws IOException {
        // Null or empty text gives a zero-length array rather than a gzip stream with only a
        // header and trailer.
        if (text == null || text.length() == 0) {
            return new byte[0];
        }

        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;
        try {
            bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                gzip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            // Closing the gzip stream writes the remaining compressed data and the trailer into
            // bos, so it must happen before toByteArray or the returned bytes would be an
            // incomplete stream.
            gzip.close();
            return bos.toByteArray();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
