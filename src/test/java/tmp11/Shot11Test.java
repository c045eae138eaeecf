package tmp11;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.cmcm.cmgame.SdkTestConfig;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.utils.ClickHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Shot11Test {
    static void save(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(),1), Math.max(v.getHeight(),1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    void idleAndWait() throws Exception { for (int i = 0; i < 30; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(30);} }
    @Test public void shots() throws Exception {
        for (boolean ad : new boolean[]{true, false}) {
            Activity host = SdkTestConfig.use(SdkTestConfig.adId("gdtQuota", 0).andThen(SdkTestConfig.config("game_end_feed_ad_switch", ad)));
            ClickHelper.launch(GameInfoRepository.getGameInfo("xiaoxiaole"), null);
            Intent intent = shadowOf(host).getNextStartedActivity();
            H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().visible().get();
            idleAndWait();
            game.onBackPressed();
            idleAndWait();
            Dialog d = ShadowDialog.getLatestDialog();
            save(game.getWindow().getDecorView(), "game_" + ad);
            save(d.getWindow().getDecorView(), "quit_" + ad);
            game.findViewById(com.cmcm.cmgame.R.id.cmgame_sdk_more_btn).performClick();
            idleAndWait();
            save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "more_" + ad);
        }
    }
}
