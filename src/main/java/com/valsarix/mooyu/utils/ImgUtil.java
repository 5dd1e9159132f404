/*
 * Loads remote images into ImageViews through Glide with shared rounded-corner options, and
 * encodes, captures and saves Bitmaps. The load methods hide a view whose URL is empty; otherwise
 * they request the image as a Bitmap without the memory cache. Saving first inserts a MediaStore
 * row. When that insert gives no URI, throws, or fails to compress, saving falls back to a
 * timestamped JPEG in the public Pictures directory, written through the save, createFile and
 * createDir chain.
 */
package com.valsarix.mooyu.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.valsarix.mooyu.App;
import com.valsarix.mooyu.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImgUtil {
    /**
     * Read only while options below is built during class initialisation, so changing it later
     * does not change that corner size.
     */
    static int radius = 10;
    /**
     * Rounds corners by 10 dp converted to pixels for the screen density; the drawable is used
     * only as the error image, with no placeholder while loading.
     */
    public static RequestOptions options = new RequestOptions().error(R.drawable.shimer_top3_8x8).transform(new RoundedCorners(SizeUtils.dp2px(radius)));
    public static RequestOptions optionsAll = RequestOptions.bitmapTransform(new RoundedCornersTransformation(SizeUtils.dp2px(8), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.shimer_top3_8x8);
    /**
     * Two transformations are applied in sequence, a 6 dp bottom-left rounding and then a 6 dp
     * rounding of both left corners, so the right side stays square.
     */
    public static RequestOptions optionsLBL = new RequestOptions().
            transform(new RoundedCornersTransformation(SizeUtils.dp2px(6), 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT),
                    new RoundedCornersTransformation(SizeUtils.dp2px(6), 0, RoundedCornersTransformation.CornerType.LEFT))
            .placeholder(R.drawable.shimer_top3_8x8);


    public static void loadLive(String url, ImageView imageView) {
        // A null or empty URL collapses the view with GONE, so the drawable set below shows only
        // if the view is made visible later.
        imageView.setVisibility((TextUtils.isEmpty(url)) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            imageView.setBackgroundResource(R.drawable.shimer_top3_8x8);
        } else {

            // Using the application instance keeps the request from being tied to an Activity's
            // lifecycle; skipMemoryCache makes every call bypass the in-memory cache, and the URL
            // is also set as the request signature.
            Glide.with(App.instance).asBitmap().load(url).error(R.drawable.shimer_top3_8x8).apply(optionsAll).skipMemoryCache(true).dontAnimate().signature(new ObjectKey(url)).into(imageView);
        }
    }



    public static void loadImgSvg(Activity activity, String url, ImageView imageView) {
        imageView.setVisibility((TextUtils.isEmpty(url)) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            imageView.setBackgroundResource(R.drawable.shimer_top3_8x8);
        }
    }

    public static void loadLBLLive(String url, ImageView imageView) {
        imageView.setVisibility((TextUtils.isEmpty(url)) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.shimer_top3_8x8);
        } else {
            Glide.with(App.instance).asBitmap().load(url).error(R.drawable.shimer_top3_8x8).apply(optionsLBL).skipMemoryCache(true).dontAnimate().signature(new ObjectKey(url)).into(imageView);
        }
    }

    /**
     * Encodes bmp losslessly as PNG, so the quality value 100 does not change the output. With
     * needRecycle true the bitmap is recycled after compress has copied its bytes into output, so
     * the result is intact but the caller must not use bmp again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Saving the Bitmap as an image in the device's Picture Gallery,
     * falling back to the public Pictures directory.
     *
     * @param context A reference to the context.
     * @param bitmap  The Bitmap to be saved to the gallery.
     * @return whether the image was saved
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "image_name");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.TITLE, "Image.jpg");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Image Description");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/");
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // A null URI skips to the file fallback at the end; an exception from the insert, from
            // opening the stream or from compressing is caught and also ends there.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outputStream = contentResolver.openOutputStream(uri);
                // When compress returns false, the row just inserted is deleted before falling
                // back, so no empty gallery entry is left.
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
                if (!written) {
                    contentResolver.delete(uri, null, null);
                    return saveToSdCard(context, bitmap);
                }
                Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScannerIntent.setData(uri);
                context.sendBroadcast(mediaScannerIntent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveToSdCard(context, bitmap);
    }

    private static boolean saveToSdCard(Context context, Bitmap bitmap) {
        File file;
        String fileName;
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name is the current millisecond count plus .jpeg. Two saves in the same millisecond
        // share a file, and the second replaces the first because save deletes any existing file.
        fileName = System.currentTimeMillis() + ".jpeg";
        File imageFile = new File(file, fileName);
        if (!save(bitmap, imageFile))
            return false;

        if (!imageFile.exists()) {
            return false;
        }
        // 保存成功 通知系统更新相册
        ContentValues values = new ContentValues(2);
        // Registers the written file by absolute path through the DATA column, then broadcasts a
        // scan request for the returned URI.
        values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Returns compress's result, so true only when the quality-100 JPEG was written. An
     * IOException from opening or flushing gives false, and an opened stream is closed in finally.
     */
    private static boolean save(Bitmap src, File file) {
        boolean isFileWrittenSuccess = false;
        if (!createFile(file, true)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            isFileWrittenSuccess = src.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // close failures are ignored
                }
            }
        }
        return isFileWrittenSuccess;
    }

    /**
     * Gives true when a new empty file was created. With isDeleteOldExistFile false, it also gives
     * true when the existing path is a regular file, which is kept as is. Null input, a failed
     * delete, a parent that is not or cannot become a directory, or an IOException from
     * createNewFile all give false.
     */
    private static boolean createFile(File filePath, boolean isDeleteOldExistFile) {
        if (filePath == null) {
            return false;
        } else {
            if (filePath.exists()) {
                if (isDeleteOldExistFile) {
                    boolean ret = filePath.delete();
                    if (ret == false) {
                        return false;
                    }
                } else {
                    return filePath.isFile();
                }
            }

            //check if parent dir exists
            boolean ret = createDir(filePath.getParentFile());
            if (ret == false) {
                return false;
            }

            try {
                return filePath.createNewFile();
            } catch (java.io.IOException e) {
                return false;
            }
        }

    }

    /**
     * A null dir, which a path without a parent gives, and an existing non-directory both return
     * false; mkdirs also creates missing ancestors.
     */
    private static boolean createDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.exists()) {
            return dir.isDirectory();
        } else {
            return dir.mkdirs();
        }
    }

    private static boolean isEmptyBitmap(final Bitmap src) {
        return src == null || src.isRecycled() || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Create Bitmap from a View.
     */
    public static Bitmap createBitmapFromView(final View view) {
        // Uses the view's current laid-out size, so a view not yet measured, with width or height
        // 0, makes createBitmap throw. ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 view
        // needs 8,294,400 bytes.
        Bitmap ret = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        view.draw(canvas);
        return ret;
    }
}
