package tmpshot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanvatra.cdyl.ui.CommonFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class ShotTest {
    @Test
    public void shot() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        CommonFragmentActivity.startActivity(host, 3);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommonFragmentActivity a = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().visible().get();
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/gamecentre.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
