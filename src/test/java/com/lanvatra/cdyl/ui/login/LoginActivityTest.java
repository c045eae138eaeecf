/*
 * Checks the WeChat login path of LoginActivity under Robolectric. After api.base_url is pointed
 * at StubServer, it posts the MessageEvent (code 110) that carries the WeChat auth code. It then
 * polls until the activity starts MainActivity and confirms that the server knows the token
 * LoginUtils saved.
 */
package com.lanvatra.cdyl.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void weChatCodeLogsInSavesTokenAndOpensMain() throws Exception {
        System.setProperty("api.base_url", StubServer.start());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // What WXEntryActivity posts when WeChat answers the login request.
        EventBusUtils.post(new MessageEvent(110, "code"));
        // The login request is answered on another thread. The loop makes up to 500 rounds of
        // idling and sleeping 10 ms (about 5 s at most) and stops at the first started activity.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Ties the token stored on the device to a user the server actually created.
        assertNotNull(StubServer.state().byToken.get(LoginUtils.getToken()));
    }
}
