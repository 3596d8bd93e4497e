/*
 * Runs the long screenshot end to end. A click in Fragment3 opens TransitionActivity, whose
 * consent answer starts ScreenShotService. The test writes synthetic screen frames into the
 * service's ImageReader, pressing start and stop on its overlay controls in between. It then
 * checks the stitched PNG and the result page that shows it. Every page row has a distinct colour,
 * so any pixel of the output names the page row it came from. A second test covers a refused
 * consent. A third calls SewUtils.stitch directly on small bitmaps.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.compat.Compatibility;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;

import com.valtaza.screenshot.ScreenShotService;
import com.valtaza.screenshot.activity.DefShowRetActivity;
import com.valtaza.screenshot.activity.TransitionActivity;
import com.valtaza.screenshot.util.SewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;

import flc.ast.fragment.Fragment3;
import stark.common.basic.utils.DensityUtil;

/**
 * Fragment3's long screenshot, from the tool tab to the result page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LongScreenshotTest {
    /**
     * The number of page rows between the first frame and the scrolled frame.
     */
    private static final int SCROLL = 100;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Shares ScreenRecordTest's compatibility override; tearDown clears it so later tests see
        // the default.
        ScreenRecordTest.projectionAsOnTarget33();
    }

    @After
    public void tearDown() {
        Compatibility.clearOverrides();
    }

    /** A page of rows that all differ (red equals blue): a frame scrolled by offset shows rows offset.. of it. */
    private static int row(int y) {
        // Red and blue hold the low byte of y and green holds the next byte, so rows stay distinct
        // for y below 65536. For example, row(300) is 0xFF2C012C.
        return 0xFF000000 | (y & 0xFF) << 16 | (y >> 8 & 0xFF) << 8 | (y & 0xFF);
    }

    /**
     * Puts a frame of the page on the reader as the mirrored screen would. Robolectric's reader
     * surface locks a 0x0 canvas and its ImageWriter has no natives, but the reader hands out real
     * Images over one native buffer: the frame is written there through an Image of the reader.
     */
    private static void putFrame(ImageReader reader, int offset) {
        // Each byte is written straight into the plane's buffer at the row and pixel strides the
        // plane reports.
        Image image = reader.acquireNextImage();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        for (int y = 0; y < image.getHeight(); y++) {
            int c = row(y + offset);
            for (int x = 0, i = y * plane.getRowStride(); x < image.getWidth(); x++, i += plane.getPixelStride()) {
                // Writes R, G, B and then an opaque alpha byte, the RGBA_8888 byte order.
                buffer.put(i, (byte) (c >> 16)).put(i + 1, (byte) (c >> 8)).put(i + 2, (byte) c).put(i + 3, (byte) 0xFF);
            }
        }
        // Closing the image hands its buffer back to the reader, which the service reads next.
        image.close();
    }

    private static Bitmap page(int offset, int height) {
        // A 4-pixel-wide slice of the page, holding rows offset to offset+height-1.
        Bitmap bitmap = Bitmap.createBitmap(4, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            bitmap.setPixels(new int[]{row(y + offset), row(y + offset), row(y + offset), row(y + offset)}, 0, 4, 0, y, 4, 1);
        }
        return bitmap;
    }

    /** The consent screen's answer: the platform puts the projection binder in the data. */
    private static Intent projectionGrant() {
        Binder binder = new Binder();
        // The proxy returns the binder for asBinder and false, 0, 0L or null for every other call.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
            IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class}, (p, m, args) -> {
                Class<?> r = m.getReturnType();
                if (m.getName().equals("asBinder")) return binder;
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                return r == long.class ? (Object) 0L : null;
            });
        // Attaching the interface lets an in-process lookup on the binder return the proxy itself.
        binder.attachInterface(projection, IMediaProjection.class.getName());
        Intent data = new Intent();
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return data;
    }

    /** Taps the tool tab's long screenshot entry and answers the consent screen. */
    private void startFromFragment3(int resultCode, Intent data) {
        Utils.init(app);  // utilcode keeps the application of an earlier test
        // Overlay permission is granted so the service's overlay windows can be attached.
        ShadowSettings.setCanDrawOverlays(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment3 fragment = new Fragment3();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.requireView().findViewById(R.id.ll_screen).performClick();
        Intent transition = shadowOf(app).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), transition.getComponent().getClassName());
        Activity consent = Robolectric.buildActivity(TransitionActivity.class, transition).setup().get();
        Intent ask = shadowOf(consent).getNextStartedActivityForResult().intent;
        // TransitionActivity asks for exactly the platform's screen capture intent.
        assertEquals(app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(), ask.getComponent());
        shadowOf(consent).receiveResult(ask, resultCode, data);
        // Runs the main-thread work posted by the result handler, including the service start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View overlay) {
        // ACTION_OUTSIDE at (5, 5) stands for a user touch outside the overlay, which the service
        // treats as a scroll step.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 5, 5, 0));
    }

    /**
     * Two frames 100 rows apart are stitched into one PNG that the result page shows at the same
     * height.
     */
    @Test
    public void twoOverlappingFramesGiveOneLongPngOnTheResultPage() {
        startFromFragment3(Activity.RESULT_OK, projectionGrant());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(Activity.RESULT_OK, start.getIntExtra("code", 0));
        ServiceController<ScreenShotService> controller = Robolectric.buildService(ScreenShotService.class, start).create().startCommand(0, 1);
        ScreenShotService service = controller.get();
        // These are the service's internals: its reader, the worker looper that processes frames,
        // the control text and the touch overlay.
        ImageReader reader = service.imageReader;
        Looper work = service.workThread.getLooper();
        TextView control = service.styleOneUi.statusText;
        View overlay = (View) service.overlay.contentView;
        assertTrue(control.isAttachedToWindow() && overlay.isAttachedToWindow());

        // The first frame shows page rows from 0, queued before start is pressed.
        putFrame(reader, 0);
        control.performClick();                       // start: the frame on screen is taken
        shadowOf(work).idle();
        assertEquals(app.getString(2131755611), control.getText().toString());
        touch(overlay);                               // the touch that starts the scroll
        putFrame(reader, SCROLL);
        touch(overlay);                               // the next touch takes the scrolled frame
        shadowOf(work).idle();
        // The frame stays at the same offset, so stopping adds no rows.
        putFrame(reader, SCROLL);                    // no further scroll before stopping
        control.performClick();
        assertEquals(View.VISIBLE, ((View) service.overlay.startStopView).getVisibility());
        // Runs the main-thread work posted up to 50 ms ahead, then the worker's stitching, then
        // the start of the result activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        shadowOf(work).idle();
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(DefShowRetActivity.class.getName(), result.getComponent().getClassName());
        Bitmap png = BitmapFactory.decodeFile(result.getStringExtra("path"));
        // Each frame is cropped by the status bar height plus dragMargin at the top and by
        // dragMargin at the bottom. The first frame gives page rows top to top+frame-1, and the
        // scrolled frame adds SCROLL new rows.
        int top = DensityUtil.getStatusBarHeight(app) + service.dragMargin;
        int frame = reader.getHeight() - top - service.dragMargin;
        assertEquals(frame + SCROLL, png.getHeight());
        assertEquals(row(top), png.getPixel(3, 0));
        assertEquals(row(top + frame - 1), png.getPixel(3, frame - 1));
        assertEquals(row(SCROLL + top + frame - 1), png.getPixel(3, png.getHeight() - 1));
        // The service stops itself once the result page is launched.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();

        Activity page = Robolectric.buildActivity(DefShowRetActivity.class, result).setup().get();
        ImageView shown = page.findViewById(R.id.iv_ret);
        assertEquals(png.getHeight(), shown.getDrawable().getIntrinsicHeight());
    }

    /**
     * A canceled consent starts no service and shows a message instead.
     */
    @Test
    public void refusedConsentShowsTheMessageAndStartsNothing() {
        startFromFragment3(Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedService());
        String shown = null;  // utilcode's toast is a window of its own
        // Checks every root window and keeps the last message view found, since the toast is its
        // own root.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            TextView message = WindowManagerGlobal.getInstance().getRootView(name).findViewById(android.R.id.message);
            shown = message != null ? message.getText().toString() : shown;
        }
        assertEquals(app.getString(2131755548), shown);
    }

    /**
     * Only the rows the new frame adds are appended. A frame identical to the current result
     * returns the same instance.
     */
    @Test
    public void sewingKeepsOnlyTheRowsTheNextFrameAdds() {
        Bitmap first = page(0, 50);
        assertSame("first frame", first, SewUtils.stitch(null, first));
        assertSame("no scroll", first, SewUtils.stitch(first, page(0, 50)));
        // Rows 30 to 49 appear in both bitmaps, so 30 new rows are appended: 50 + 30 = 80.
        Bitmap sewn = SewUtils.stitch(first, page(30, 50));  // 20 rows overlap
        assertEquals(80, sewn.getHeight());
        for (int y = 0; y < 80; y++) {
            assertEquals(row(y), sewn.getPixel(2, y));
        }
        // The 80-row result ends at row 79, and page(60, 50) covers rows 60 to 109. The 20
        // overlapping rows are dropped, giving 110 rows.
        Bitmap longer = SewUtils.stitch(sewn, page(60, 50));   // a taller result takes a third frame
        assertEquals(110, longer.getHeight());
        assertEquals(row(109), longer.getPixel(0, 109));
        Bitmap apart = SewUtils.stitch(first, page(500, 50));  // nothing in common: appended whole
        assertEquals(100, apart.getHeight());
        assertEquals(row(500), apart.getPixel(0, 50));
        // The inputs are left unchanged: first still has 50 rows after every stitch.
        assertEquals(50, first.getHeight());
    }
}
