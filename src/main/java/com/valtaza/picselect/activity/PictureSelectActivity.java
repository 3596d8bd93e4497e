/*
 * Loads the device's videos and photos from MediaStore off the main thread, merges them newest
 * first, and splits them into the all, video and photo lists that the tabs index. A loading dialog
 * is shown before the load starts, and the result is handled on the main thread by a TaskRunnable
 * of kind 23. goPreview opens an item of a tab in the system viewer, and refreshAllPosition
 * renumbers the selection.
 */
package com.valtaza.picselect.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.screenshot.PickerSourceLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.worker.TaskRunnable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Picker of the device's photos and videos. Tab 0 lists all media, tab 1 the videos, tab 2 the
 * photos; the selected items keep their selection order.
 */
public class PictureSelectActivity extends BaseSelectActivity {
    /**
     * The three lists hold the same entity objects, so a selectPosition set through one list shows
     * in the others.
     */
    public final List<SelectMediaEntity> allList = new ArrayList<>();
    public final List<SelectMediaEntity> videoList = new ArrayList<>();
    public final List<SelectMediaEntity> photoList = new ArrayList<>();
    /**
     * Kept in selection order; refreshAllPosition derives each entity's number from its index
     * here.
     */
    public final List<SelectMediaEntity> selectedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown with no title or message before the query starts.
        mLoadingDialog = ProgressDialog.show(this, null, null);
        // The query runs on an io thread and the result is handled on the main thread.
        Observable.create(new PickerSourceLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> new TaskRunnable(this, 23).run());
    }

    /**
     * Reads the device's photos and videos, newest first, into the activity's lists and emits the
     * full list once.
     */
    public static void loadMedia(PictureSelectActivity activity, ObservableEmitter emitter) {
        List<SelectMediaEntity> all = new ArrayList<>();
        ContentResolver resolver = activity.getContentResolver();
        // Videos are queried first, then images, into one list.
        query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all);
        query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
        // b is compared to a, so a larger dateAdded sorts first (300 before 100); the sort is
        // stable, so on a tie a video stays before a photo.
        all.sort((a, b) -> Long.compare(b.dateAdded, a.dateAdded));
        // Clearing first keeps a repeated load from duplicating entries.
        activity.allList.clear();
        activity.videoList.clear();
        activity.photoList.clear();
        for (SelectMediaEntity entity : all) {
            activity.allList.add(entity);
            (entity.isVideo ? activity.videoList : activity.photoList).add(entity);
        }
        // The emitted list is the sorted local list, not allList itself.
        emitter.onNext(all);
        emitter.onComplete();
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, List<SelectMediaEntity> out) {
        // Columns are read by position, so DATA, MIME_TYPE and DATE_ADDED must stay at 0, 1 and 2,
        // and DURATION at 3.
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        // try-with-resources closes the cursor; a null cursor just yields no rows.
        try (Cursor cursor = resolver.query(uri, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                SelectMediaEntity entity = new SelectMediaEntity();
                entity.path = cursor.getString(0);
                entity.mimeType = cursor.getString(1);
                entity.dateAdded = cursor.getLong(2);
                entity.isVideo = video;
                // Photos have no DURATION column and get 0.
                entity.duration = video ? cursor.getLong(3) : 0;
                out.add(entity);
            }
        }
    }

    /**
     * Opens the item at index of the given tab in the system viewer.
     */
    public void goPreview(int tab, int index) {
        // Any tab other than 1 or 2 uses the full list; an index out of range throws
        // IndexOutOfBoundsException.
        List<SelectMediaEntity> list = tab == 1 ? videoList : tab == 2 ? photoList : allList;
        SelectMediaEntity entity = list.get(index);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME wildcard comes from isVideo, not from the stored mimeType.
        intent.setDataAndType(Uri.fromFile(new File(entity.path)), entity.isVideo ? "video/*" : "image/*");
        startActivity(intent);
    }

    /**
     * Numbers the selected items again in their selection order.
     */
    public void refreshAllPosition() {
        // Every item is reset first, so items that left the selection show 0.
        for (SelectMediaEntity entity : allList) {
            entity.selectPosition = 0;
        }
        for (int i = 0; i < selectedList.size(); i++) {
            // Numbers are 1-based: the first selected item gets 1.
            selectedList.get(i).selectPosition = i + 1;
        }
    }
}
