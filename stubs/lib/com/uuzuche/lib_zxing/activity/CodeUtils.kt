// Stand-in for the lib_zxing library (com.uuzuche.lib_zxing, not served): QR code images made with zxing core.
package com.uuzuche.lib_zxing.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object CodeUtils {
    /** Intent extra with the scanned text in the scan screen's result. */
    const val RESULT_STRING = "result_string"

    /**
     * A [width] x [height] QR code of [text], black on white, with [logo] (if any) drawn in the
     * centre at a fifth of the size. Empty [text] gives a plain white image.
     */
    @JvmStatic
    fun createImage(text: String?, width: Int, height: Int, logo: Bitmap?): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        if (text.isNullOrEmpty()) return bitmap
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        if (logo != null) {
            val w = width / 5
            val h = height / 5
            Canvas(bitmap).drawBitmap(logo, null, Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null)
        }
        return bitmap
    }
}
