/*
 * Robolectric tests of the JPush broadcast handling: they send the received and opened actions,
 * with a JSON extra, to the app's receivers. A received new-order push starts the order sound only
 * when its flag is Y. An opened push starts Html5Activity in a new task, at an address chosen by
 * the push type. A push with no type or with unparseable JSON opens nothing. The last test shows
 * that Html5Activity loads the address it is given.
 */
package com.fenrora.tfseller.jpush;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrora.tfseller.Html5Activity;
import com.fenrora.tfseller.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import fenrora.commonutils.util.SoundPoolUtils;

@RunWith(RobolectricTestRunner.class)
public class JushReceiverTest {
    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * The base of the seller web pages; the paths for opened notifications are appended to it.
     */
    private static final String PAGE = "https://seller-wap.example/o2o/index.html#/";

    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action, String json) {
        app.sendBroadcast(new Intent(action).putExtra("cn.jpush.android.EXTRA", json));
        // Delivers the broadcast and runs anything it posts on the paused main looper.
        shadowOf(getMainLooper()).idle();
    }

    private String openedUrl(String json) {
        send(OPENED, json);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Html5Activity.class.getName(), started.getComponent().getClassName());
        // Only NEW_TASK, which a start from a receiver's non-activity context needs.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        return started.getStringExtra("url");
    }

    @Test
    public void newOrderPlaysTheSoundOnlyWhenFlagged() {
        // Clears the shared singleton's pool so the test can tell whether this push created one.
        ReflectionHelpers.setField(SoundPoolUtils.getInstance(), "soundPool", null);
        send(RECEIVED, "{\"type\":\"OTO_ORDER\",\"orderSoundFlag\":\"N\"}");
        // With flag N, load was never called, so there is still no pool.
        assertNull(ReflectionHelpers.getField(SoundPoolUtils.getInstance(), "soundPool"));

        send(RECEIVED, "{\"type\":\"OTO_ORDER\",\"orderSoundFlag\":\"Y\"}");
        SoundPool pool = ReflectionHelpers.getField(SoundPoolUtils.getInstance(), "soundPool");
        // Robolectric loads no sound by itself; this fires the load-complete listener, which plays
        // the sample.
        shadowOf(pool).notifyResourceLoaded(R.raw.new_order, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.new_order));
    }

    @Test
    public void openedNotificationOpensItsPage() {
        assertEquals(PAGE + "order", openedUrl("{\"type\":\"OTO_ORDER\"}"));
        // The value becomes the orderId query parameter.
        assertEquals(PAGE + "order/orderDetail?orderId=7", openedUrl("{\"type\":\"OTO_ORDER_DETAIL\",\"value\":\"7\"}"));
        // The stock-warning page uses plain http, not PAGE's https.
        assertEquals("http://seller-wap.example/o2o/index.html#/goods/allgoods",
                openedUrl("{\"type\":\"OTO_PRODUCT_STORAGE_WARNING\"}"));
        // An OTO_PUSH value is the address to open; the literal string "null" falls back to the
        // message page.
        assertEquals("https://shop.example/a", openedUrl("{\"type\":\"OTO_PUSH\",\"value\":\"https://shop.example/a\"}"));
        assertEquals(PAGE + "msg", openedUrl("{\"type\":\"OTO_PUSH\",\"value\":\"null\"}"));
    }

    @Test
    public void nothingOpensWithoutATypeOrWithBadJson() {
        // A missing type and bad JSON both end quietly, and neither starts a screen.
        send(OPENED, "{\"value\":\"7\"}");
        send(OPENED, "not json");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void html5ActivityLoadsItsUrl() {
        Intent intent = new Intent(app, Html5Activity.class).putExtra("url", "https://shop.example/a");
        Html5Activity page = Robolectric.buildActivity(Html5Activity.class, intent).setup().get();
        // The WebView is the only child of the content frame, added there by setContentView.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://shop.example/a", shadowOf(webView).getLastLoadedUrl());
    }
}
