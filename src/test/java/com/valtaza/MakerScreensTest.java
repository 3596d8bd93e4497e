package com.valtaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valtaza.imgedit.ImgEditActivity;
import com.valtaza.imgedit.view.MosaicPaintView;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;
import com.valtaza.more.CommonMoreInfoActivity;
import com.valtaza.picselect.activity.PictureSelectActivity;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.fragment.SelectAllFragment;
import com.valtaza.picselect.fragment.SelectPhotoFragment;
import com.valtaza.picselect.fragment.SelectVideoFragment;
import com.valtaza.ve.audio.AudioPlayerActivity;
import com.valtaza.ve.audio.ExtractAudioOperationFragment;
import com.valtaza.ve.audio.VideoExtractAudioActivity;
import com.valtaza.ve.filter.FilterOperationFragment;
import com.valtaza.ve.format.FmtConvertOperationFragment;
import com.valtaza.ve.gif.ShowGifActivity;
import com.valtaza.ve.gif.VideoGifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.callback.CallbackDispatcher;
import app.ad.bridge.AdBridgeListener;
import app.dispatch.DispatchRunnable;
import app.events.EventDispatcher;
import app.worker.TaskRunnable;
import extract.ExtractAudioTask;
import flc.ast.R;
import stark.common.basic.media.audio.AudioFormat;
import stark.common.basic.media.video.VideoFormat;
import zoom.ZoomAttacher;

/** The dispatcher branches that reach the maker's picker, video and image-edit screens. */
@RunWith(RobolectricTestRunner.class)
public class MakerScreensTest {

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static <F extends Fragment> F host(androidx.fragment.app.FragmentActivity activity, F fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static SelectMediaEntity media(String path, boolean video) {
        SelectMediaEntity entity = new SelectMediaEntity();
        entity.path = path;
        entity.isVideo = video;
        return entity;
    }

    private static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String dialogMessage() {
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void pickerLoadsMediaThenPreviewOpensTheTappedItemOfItsTab() throws InterruptedException {
        PictureSelectActivity activity = start(PictureSelectActivity.class);
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("loading dialog dismissed by TaskRunnable kind 23", ShadowDialog.getLatestDialog().isShowing());
        activity.allList.add(media("/a.jpg", false));
        activity.allList.add(media("/b.mp4", true));
        activity.videoList.add(media("/b.mp4", true));
        activity.videoList.add(media("/c.mp4", true));
        activity.photoList.add(media("/a.jpg", false));

        new CallbackDispatcher(host(activity, new SelectVideoFragment()), 0).onItemSelected(1, null);
        assertEquals("/c.mp4", shadowOf(activity).getNextStartedActivity().getData().getPath());
        new AdBridgeListener(host(activity, new SelectAllFragment()), 0).openPreview(1, null);
        assertEquals("/b.mp4", shadowOf(activity).getNextStartedActivity().getData().getPath());
        new EventDispatcher(host(activity, new SelectPhotoFragment()), 0).onMediaClick(0, media("/a.jpg", false));
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", photo.getType());

        activity.selectedList.add(activity.videoList.get(1));
        activity.selectedList.add(activity.allList.get(0));
        new CallbackDispatcher(activity, 18).onItemSelected(0, null);
        assertEquals(2, activity.allList.get(0).selectPosition);
        assertEquals(0, activity.allList.get(1).selectPosition);
    }

    @Test
    public void gifProgressFailureAndSuccess() {
        VideoGifActivity activity = start(VideoGifActivity.class);
        EventDispatcher listener = new EventDispatcher(activity, 2);
        listener.onProgress(40);
        assertEquals("40%", dialogMessage());
        listener.onFailure();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(2131755809), toastText());
        listener.onSuccess("/out.gif");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowGifActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/out.gif", next.getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioExtractionProgressFailureAndSuccess() {
        VideoExtractAudioActivity activity = Robolectric.buildActivity(VideoExtractAudioActivity.class,
                new Intent().putExtra("hasReqRet", true)).setup().get();
        AdBridgeListener listener = new AdBridgeListener(new ExtractAudioTask(activity), 0);
        listener.onProgress(30);
        assertEquals(activity.getString(R.string.tip_audio_extracting, "30%"), dialogMessage());
        listener.onFailure();
        assertEquals(activity.getString(R.string.tip_audio_ext_failed), toastText());
        listener.onSuccess("/out.mp3");
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AudioPlayerActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1, forResult.requestCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void filterAndFormatSelection() {
        androidx.fragment.app.FragmentActivity activity = start(androidx.fragment.app.FragmentActivity.class);
        FilterOperationFragment filter = host(activity, new FilterOperationFragment());
        new AdBridgeListener(filter, 0).onItemClick(filter.mFilterAdapter, filter.requireView(), 2);
        assertEquals(2, filter.mFilterAdapter.mSelIndex);
        assertEquals(filter.mFilterAdapter.getItem(2), filter.mSelFilterItem);

        ExtractAudioOperationFragment audio = host(activity, new ExtractAudioOperationFragment());
        new CallbackDispatcher(audio, 0).onItemClick(audio.mFormatAdapter, audio.requireView(), 1);
        assertEquals(1, audio.mFormatAdapter.selectedPosition);
        assertEquals(AudioFormat.AAC, audio.mSelAudioFormat);

        FmtConvertOperationFragment video = host(activity, new FmtConvertOperationFragment());
        new EventDispatcher(video, 0).onItemClick(video.mFormatAdapter, video.requireView(), 2);
        assertEquals(2, video.mFormatAdapter.selectedPosition);
        assertEquals(VideoFormat.MOV, video.mSelVideoFormat);
    }

    @Test
    public void titleBarBackAndSave() {
        ImgEditActivity edit = start(ImgEditActivity.class);
        new CallbackDispatcher(edit, 15).onRightClick(edit.getWindow().getDecorView());
        String saved = shadowOf(edit).getResultIntent().getStringExtra("path");
        assertTrue(new File(saved).length() > 0);
        assertTrue(edit.isFinishing());

        CommonMoreInfoActivity more = start(CommonMoreInfoActivity.class);
        new CallbackDispatcher(more, 0).onLeftClick(more.getWindow().getDecorView());
        assertTrue(more.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mosaicRedrawRestoresTheSavedBitmap() {
        MosaicPaintView view = new MosaicPaintView(start(Activity.class), null);
        view.layout(0, 0, 4, 4);
        view.canvasBitmap.eraseColor(Color.RED);
        view.savedBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.savedBitmap.setPixel(1, 1, Color.BLUE);
        new DispatchRunnable(view, 10).run();
        assertEquals(Color.BLUE, view.canvasBitmap.getPixel(1, 1));
        assertEquals(0, view.canvasBitmap.getPixel(0, 0));
    }

    @Test
    public void imageZoomsByPinchAndDoubleTapAndAttacherStopsAtMax() {
        ImageViewTouch view = new ImageViewTouch(start(Activity.class), null);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 1000, 1000);
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 500, 0));
        view.onTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 700));
        for (int i = 1; i <= 3; i++) {
            view.onTouchEvent(twoFingers(t + i * 20, MotionEvent.ACTION_MOVE, 300 - i * 100, 700 + i * 100));
        }
        assertTrue(view.userScaled);
        assertTrue(view.getScale() > 1.5f);

        view.zoomTo(1f, 500, 500);
        view.zoomTo(2f, 500, 500, 50f);
        long end = System.currentTimeMillis() + 2000;
        while (Math.abs(view.getScale() - 2f) > 0.01f && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2f, view.getScale(), 0.01f);

        ZoomAttacher attacher = new ZoomAttacher(view);
        AdBridgeListener scale = new AdBridgeListener(attacher, 0);
        scale.onScale(3f, 0f, 0f);
        scale.onScale(2f, 0f, 0f);
        assertEquals(3f, attacher.currentScale(), 0.01f);
        scale.onScale(0.5f, 0f, 0f);
        assertEquals(1.5f, attacher.currentScale(), 0.01f);
    }

    private static MotionEvent twoFingers(long t, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = 500;
        coords[1].x = x1;
        coords[1].y = 500;
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
