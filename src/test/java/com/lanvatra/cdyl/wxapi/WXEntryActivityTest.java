/*
 * Feeds WXEntryActivity an intent shaped like WeChat's answer to an auth request. Creating the
 * activity must post exactly one MessageEvent of type 110 that carries the auth code, and then
 * finish. Subscriber collects every MessageEvent posted on the default EventBus. It is registered
 * inside the test and unregistered in tearDown, so a failed assertion cannot leave it subscribed.
 */
package com.lanvatra.cdyl.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    public static class Subscriber {
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            // EventBus's default POSTING mode delivers on the posting thread, so the list is
            // already filled when create() returns.
            events.add(event);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void authAnswerPostsEvent110WithTheCode() {
        EventBus.getDefault().register(subscriber);
        // errCode 0 marks a successful answer. toBundle writes the response fields into extras
        // that the activity reads back.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1";
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The extras WeChat adds to every answer it sends to the app's WXEntryActivity.
        String content = "weixin://sendresp";
        int sdkVersion = 638067200;
        // The extras must agree with each other: the checksum extra is built from the same
        // content, SDK version and package that are passed separately.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(content, sdkVersion, "com.tencent.mm"));

        // Only create() is run; posting the event and finishing both happen within it.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, intent).create();

        assertEquals(1, subscriber.events.size());
        assertEquals(110, subscriber.events.get(0).getType());
        assertEquals("auth-code-1", subscriber.events.get(0).getMsg());
        assertTrue(controller.get().isFinishing());
    }
}
