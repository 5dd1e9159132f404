/*
 * Builds a PictureSelector gallery for picking one image, with Glide drawing thumbnails and Luban
 * compressing the chosen file. The caller gets the selection model back and starts it itself. The
 * selector then calls LubanEngine, whose callback maps each source to its compressed path, or to
 * null when compression fails.
 */
package com.valsarix.mooyu.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

object TakePhotoUtil {
    /** The gallery, with the camera, for picking one picture, compressed into a file of the app's own. */
    fun singlePictureSelector(context: Context): PictureSelectionModel = PictureSelector.create(context)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine)
        .setSelectionMode(SelectModeConfig.SINGLE)
        .setMaxSelectNum(1)
        .isDisplayCamera(true)
        .setCompressEngine(LubanEngine)

    /**
     * On Android 10+ a picked picture's path is a content:// uri, which the upload can't read as a
     * file. ignoreBy(0) compresses every picture, since one left as it is keeps that path.
     */
    private object LubanEngine : CompressFileEngine {
        // Luban takes the whole list and answers each picture separately through the listener.
        override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener) {
            Luban.with(context).load(source).ignoreBy(0).setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}

                override fun onSuccess(source: String, compressFile: File) = call.onCallback(source, compressFile.absolutePath)

                // A failed picture is answered with a null path rather than skipped, so each
                // source still gets an answer.
                override fun onError(source: String, e: Throwable) = call.onCallback(source, null)
            }).launch()
        }
    }

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        /**
         * Caps the decoded size at the selector's maxWidth and maxHeight, so a large picture isn't
         * loaded at full resolution.
         */
        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = loadGridImage(context, url, imageView)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            // Grid cells and album covers share this 200 by 200 centre-cropped load.
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }

        /**
         * Pausing and resuming act on all of Glide's requests for that context.
         */
        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }
}
