// Stand-in for the lib_zxing library (com.uuzuche.lib_zxing, not served): scan screen without a camera.
package com.uuzuche.lib_zxing.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

/** Shows that no camera scanner is available; back finishes with RESULT_CANCELED. */
class CaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "QR scanner stand-in: no camera"
            gravity = Gravity.CENTER
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
