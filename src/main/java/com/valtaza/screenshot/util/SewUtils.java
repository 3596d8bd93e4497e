package com.valtaza.screenshot.util;

import android.graphics.Bitmap;

/**
 * Sews the frames of a long screenshot together.
 */
public final class SewUtils {

    /**
     * Appends next below acc where they overlap: the largest k for which the last k rows of acc
     * equal the first k rows of next is found, and the rows of next after k are added. A null acc
     * gives next; when next adds no row (the page did not scroll) acc is returned as it is.
     * Otherwise the result is a new bitmap; the inputs are left untouched.
     */
    public static Bitmap stitch(Bitmap acc, Bitmap next) {
        if (acc == null) {
            return next;
        }
        // Rows are compared over the narrower width only.
        int width = Math.min(acc.getWidth(), next.getWidth());
        int accH = acc.getHeight();
        int nextH = next.getHeight();
        // The overlap can be at most the shorter height, so only the last n rows of acc are read.
        int n = Math.min(accH, nextH);
        int[] tail = new int[width * n];
        acc.getPixels(tail, 0, width, 0, accH - n, width, n);
        int[] head = new int[width * nextH];
        next.getPixels(head, 0, width, 0, 0, width, nextH);
        // Row hashes reject most candidates cheaply; a hash match is then checked pixel by pixel.
        int[] tailHash = rowHashes(tail, width, n);
        int[] headHash = rowHashes(head, width, nextH);
        int overlap = 0;
        // The search starts from the largest k, so the first match is the greatest overlap. With
        // acc at 2000 rows and next at 1000 rows whose top 700 repeat acc's bottom, the overlap is
        // 700 and the result has 2300 rows.
        for (int k = n; k > 0; k--) {
            if (matches(tail, tailHash, n - k, head, headHash, k, width)) {
                overlap = k;
                break;
            }
        }
        // next lies wholly inside acc's tail, so it adds no rows.
        if (overlap == nextH) {
            return acc;
        }
        int outH = accH + nextH - overlap;
        // The result takes the wider input's width. Each input is copied at its own width, and the
        // rest stays transparent.
        Bitmap out = Bitmap.createBitmap(Math.max(acc.getWidth(), next.getWidth()), outH, Bitmap.Config.ARGB_8888);
        copyRows(acc, 0, out, 0, accH);
        copyRows(next, overlap, out, accH, nextH - overlap);
        return out;
    }

    private static int[] rowHashes(int[] pixels, int width, int rows) {
        int[] hashes = new int[rows];
        for (int y = 0; y < rows; y++) {
            // The int arithmetic wraps on overflow, which only changes the hash value.
            int h = 1;
            for (int i = y * width, end = i + width; i < end; i++) {
                h = 31 * h + pixels[i];
            }
            hashes[y] = h;
        }
        return hashes;
    }

    /** Whether tail rows from..from+k equal head rows 0..k. */
    private static boolean matches(int[] tail, int[] tailHash, int from, int[] head, int[] headHash, int k, int width) {
        for (int y = 0; y < k; y++) {
            if (tailHash[from + y] != headHash[y]) {
                return false;
            }
        }
        // Both arrays have stride width, so tail row from lines up with head row 0.
        for (int i = 0, j = from * width, end = k * width; i < end; i++, j++) {
            if (tail[j] != head[i]) {
                return false;
            }
        }
        return true;
    }

    /** Copies rows in strips so that a tall bitmap is never held as one pixel array. */
    private static void copyRows(Bitmap src, int srcY, Bitmap dst, int dstY, int rows) {
        int width = src.getWidth();
        // Each strip holds about 2^20 pixels (4 MB). At width 1080 that is 970 rows per strip.
        int strip = Math.max(1, Math.min(rows, (1 << 20) / Math.max(1, width)));
        int[] buf = new int[width * strip];
        for (int done = 0; done < rows; done += strip) {
            int count = Math.min(strip, rows - done);
            src.getPixels(buf, 0, width, 0, srcY + done, width, count);
            dst.setPixels(buf, 0, width, 0, dstY + done, width, count);
        }
    }
}
