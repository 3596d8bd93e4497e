/*
 * Shows the image file named by the "path" extra in a zoomable view that is the whole screen;
 * save() renders the view as it now looks into a new PNG and finishes, returning the path only
 * when the write succeeded.
 */
package com.valtaza.imgedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

import stark.common.basic.utils.WorkPathUtil;

/**
 * Image editor: shows the image of the "path" extra, zoomable; save() writes what is shown to a
 * new PNG, returned as the result's "path".
 */
public class ImgEditActivity extends AppCompatActivity {
    private ImageViewTouch mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageView = new ImageViewTouch(this, null);
        setContentView(mImageView);
        String path = getIntent().getStringExtra("path");
        // Without the extra the view stays empty; decodeFile returns null for an unreadable file,
        // which also leaves it empty.
        if (path != null) {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    public void save() {
        // Sizes are clamped to 1 because createBitmap rejects zero, as happens before the first
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mImageView.getWidth()), Math.max(1, mImageView.getHeight()), Bitmap.Config.ARGB_8888);
        mImageView.draw(new Canvas(bitmap));
        String path = WorkPathUtil.generatePngFilePath();
        // On a failed write no result is set, so the caller gets RESULT_CANCELED.
        if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG)) {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        }
        finish();
    }
}
