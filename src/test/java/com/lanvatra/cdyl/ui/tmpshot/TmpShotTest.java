package com.lanvatra.cdyl.ui.tmpshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.ui.mainmine.MineTabTest;
import com.lanvatra.cdyl.ui.withdraw.WithdrawActivity;
import com.lanvatra.cdyl.util.PackageUtils;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/shot_" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        MineTabTest.startServer();
        MineTabTest.freshClicks();
        stubserver.State.User u = MineTabTest.login();
        u.balance = 23456;
        System.out.println("VERSION code=" + PackageUtils.getVersionCode(RuntimeEnvironment.getApplication()) + " name=" + PackageUtils.getVersionName(RuntimeEnvironment.getApplication()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_mine).performClick();
        MineTabTest.idleUntil(() -> false == false && main.findViewById(R.id.rv_withdraw_amount) != null && ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.rv_withdraw_amount)).getChildCount() > 0);
        for (int i = 0; i < 40; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); }
        shot(main, "mine");
        WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        MineTabTest.idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) w.findViewById(R.id.recyclerView)).getChildCount() > 0);
        for (int i = 0; i < 20; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); }
        shot(w, "withdraw");
    }
}
