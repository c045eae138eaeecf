/*
 * Writes a message row and a red-packet row through one DBManager, updates the packet's state, and
 * closes it. The rows are then read back through a new instance on the same context, so the test
 * sees what was stored rather than anything an open instance holds. The message keeps its text and
 * item type 2; the packet keeps its title, type name and state 1 from updateRedPacketState.
 */
package com.lanvatra.cdyl.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanvatra.cdyl.bean.HomeListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void storedHomeMessagesAreReloaded() {
        Context context = RuntimeEnvironment.getApplication();
        DBManager dbManager = new DBManager(context);
        dbManager.addMessage(1, 2, "你好");
        dbManager.addMessage(2, 3, 0, "新人红包", "new_user", "新人");
        dbManager.updateRedPacketState(2, 1);
        dbManager.close();

        List<HomeListBean> list = new DBManager(context).queryAllHomeList();

        // The list comes back in insertion order: the message first, the red packet second.
        assertEquals(2, list.size());
        assertEquals("你好", list.get(0).getNewUserMessage());
        assertEquals(2, list.get(0).getItemType());
        assertEquals("新人红包", list.get(1).getRedPacketTitle());
        assertEquals(1, list.get(1).getRedPacketState());
        assertEquals("新人", list.get(1).getRedPacketTypeName());
    }
}
