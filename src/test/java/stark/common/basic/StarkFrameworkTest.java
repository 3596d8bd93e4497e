/*
 * Robolectric tests of StkPermissionHelper used with the capture library's
 * PermissionCallbackWrapper, and of the file paths FileUtil and WorkPathUtil build. Each
 * permission test sets the RECORD_AUDIO state in the shadows, calls requestAudio, then follows the
 * next started activity: the capture library's screen when already granted, otherwise utilcode's
 * permission screen, which denyInPermissionScreen answers with a denial. results records every
 * granted flag the callback receives, so an empty list means no callback. The last test checks
 * that generated paths sit under the internal files root.
 */
package stark.common.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.valtaza.screenshot.PermissionCallbackWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.WorkPathUtil;

/**
 * StkPermissionHelper as the capture library uses it (PermissionCallbackWrapper), and FileUtil's
 * paths under the root the lists read.
 */
@RunWith(RobolectricTestRunner.class)
public class StarkFrameworkTest {

    private Application app;
    /**
     * Filled by the callback in call order; a new list per test.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // utilcode keeps the Application in a static field; each test has a new one.
        Utils.init(app);
    }

    /**
     * Only the granted flag of the wrapper's callback is kept; code and data are dropped.
     */
    private void requestAudio() {
        StkPermissionHelper.permission(Manifest.permission.RECORD_AUDIO)
                .reqPermissionDesc("录音权限说明")
                .callback(new PermissionCallbackWrapper((granted, code, data) -> results.add(granted)))
                .request();
    }

    /** Drives utilcode's permission screen and answers the system request with a denial. */
    private void denyInPermissionScreen() {
        // A missing permission must first open utilcode's permission screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the system was not asked", intent);
        assertEquals(UtilsTransActivity.class.getName(), intent.getComponent().getClassName());
        // Setting up that screen asks the system, seen as a started REQUEST_PERMISSIONS intent.
        Activity screen = Robolectric.buildActivity(UtilsTransActivity.class, intent).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // Feeds the denial back as if the system dialog had answered.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void grantedPermissionGoesOnAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Already granted: no permission screen, straight to the capture screen, and the callback
        // is not called.
        requestAudio();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.valtaza.screenshot.activity.TransitionActivity", next.getComponent().getClassName());
        assertTrue(results.isEmpty());
    }

    @Test
    public void plainDenialReportsRefusal() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With the rationale flag on, the denial counts as a plain refusal, reported to the
        // callback as false.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        requestAudio();
        assertTrue(results.isEmpty());
        denyInPermissionScreen();
        assertEquals(1, results.size());
        assertFalse(results.get(0));
    }

    @Test
    public void permanentDenialOpensAppSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // A settings activity is registered so the app-details intent resolves; the rationale flag
        // stays off, so the denial is taken as permanent.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "AppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.getPackageName())), settingsApp);
        requestAudio();
        denyInPermissionScreen();
        // A permanent denial sends the user to app settings without calling the callback.
        assertTrue(results.isEmpty());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void filePathsLandUnderTheListedRoot() throws Exception {
        String root = PathUtils.getInternalAppFilesPath();
        // generateFilePath puts the name under root + the given folder with the given suffix.
        String first = FileUtil.generateFilePath("/fileRecord", ".mp4");
        assertTrue(first, first.startsWith(root + "/fileRecord/") && first.endsWith(".mp4"));
        // Once the first path exists, the next call must give a different name.
        assertTrue(new File(first).createNewFile());
        String second = FileUtil.generateFilePath("/fileRecord", ".mp4");
        assertNotEquals(first, second);
        // Only the created file exists, so generating the second path did not create a file.
        assertEquals(1, FileUtils.listFilesInDir(root + "/fileRecord").size());
        // The name-based variant joins root, folder and name as given.
        assertEquals(new File(root + "/work/screenRec/rec.mp4").getPath(),
                FileUtil.generateFilePathByName("/work" + "/screenRec", "rec.mp4"));
        String png = WorkPathUtil.generatePngFilePath();
        assertTrue(png, png.startsWith(root + "/work/") && png.endsWith(".png"));
        // generatePngFilePath leaves its parent folder existing.
        assertTrue(new File(png).getParentFile().isDirectory());
    }
}
