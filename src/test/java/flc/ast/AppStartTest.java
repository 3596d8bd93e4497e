/*
 * Starts the app the way a launcher would and follows it to the home screen. It resolves the
 * manifest's launch intent, builds that activity, follows the intent it starts into HomeActivity,
 * taps each bottom tab and checks which fragment is visible. It then draws the window into a
 * 720x1280 bitmap and writes it as a PNG. The tabs are tapped last to first, so the picture shows
 * the home tab.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: launches the manifest's launcher (the splash) through the launcher intent,
 * follows the activity it starts to the home screen and saves a picture of its window to
 * target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Null when the manifest declares no launcher activity; the assertion then fails with that
        // message instead of a later NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Built with the splash's own intent, so any extras it added reach HomeActivity.
        Activity activity = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The three tabs: each one shows its own fragment.
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_history, R.id.tv_tab_tools};
        Class<?>[] pages = {flc.ast.fragment.HomeFragment.class, flc.ast.fragment.Fragment2.class, flc.ast.fragment.Fragment3.class};
        // Counting down means tabs[0], the home tab, is tapped last and stays selected for the
        // picture.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            // Fragment transactions are posted to the main looper; idle runs them before the
            // visible fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Starts from the container's fragment, then any fragment that is not hidden replaces
            // it; if several are visible, the last one in the manager's list wins.
            androidx.fragment.app.Fragment shown = ((HomeActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_home_container);
            for (androidx.fragment.app.Fragment f : ((HomeActivity) activity).getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    shown = f;
                }
            }
            assertEquals(pages[i], shown.getClass());
        }

        View root = activity.getWindow().getDecorView();
        // The qualifiers give 360x640dp at xhdpi (2x), which is 720x1280 pixels. Exact specs and a
        // layout pass are needed before draw, or the views have no size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Saved under the working directory's target folder, which mkdirs creates if missing; PNG
        // ignores the quality value of 100.
        File out = new File(System.getProperty("user.dir"), "target/home-screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
    }
}
