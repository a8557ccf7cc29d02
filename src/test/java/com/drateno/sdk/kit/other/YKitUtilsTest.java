/*
 * Checks two YKitUtils helpers under Robolectric. gzipCompress must give bytes that
 * GZIPInputStream reads back to the same UTF-8 text, and getNotification must open the given
 * PendingIntent on a channel whose id ends with the suffix.
 */
package com.drateno.sdk.kit.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YKitUtilsTest {

    @Test
    public void gzipCompressUnzipsBackToTheText() throws Exception {
        // Non-ASCII text repeated 20 times, so a wrong charset or a lost byte would change the
        // decoded string.
        String text = "关卡 level=3, ".repeat(20);
        byte[] zipped = YKitUtils.gzipCompress(text);
        byte[] unzipped = new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes();
        assertEquals(text, new String(unzipped, StandardCharsets.UTF_8));
        // Empty input is expected to give an empty array rather than a bare gzip header.
        assertEquals(0, YKitUtils.gzipCompress("").length);
    }

    @Test
    public void notificationOpensThePendingIntentOnTheSuffixedChannel() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // A mutability flag is required for PendingIntents when targeting API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = YKitUtils.getNotification(context, intent, pendingIntent, "_reward");
        // The channel id doubles as the failure message, so a failed run shows the actual id.
        assertTrue(notification.getChannelId(), notification.getChannelId().endsWith("_reward"));
        assertEquals(pendingIntent, notification.contentIntent);
    }
}
