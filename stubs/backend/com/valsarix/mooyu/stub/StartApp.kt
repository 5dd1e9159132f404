// The start (README): runs the app in its host, Robolectric, as Android would, against StubBackend.
// Not a test: surefire leaves it out unless asked for by name (-Dtest=StartApp).
package com.valsarix.mooyu.stub

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the stub backend, launches the activity that answers the launcher intent and lets the
 * main looper run for one second. It then prints the non-blank visible texts of the activity
 * window and of every other window root. Finally it draws each root centred on a white 1080×1920
 * bitmap, with a dark wash under each later root, and saves it as target/start-screen.png.
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(info.name) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launcher.setClassName(app, info.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        println("On screen: ${activity.javaClass.name}")
        val global = WindowManagerGlobal.getInstance()
        val decor = activity.window.decorView
        val roots = listOf(decor) + global.viewRootNames.map { global.getRootView(it) }.filter { it !== decor }
        roots.forEach { root -> texts(root).forEach { println("  text: $it") } }

        val width = 1080
        val height = 1920
        val screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        canvas.drawColor(Color.WHITE)
        roots.forEachIndexed { index, root ->
            // the activity fills the screen; a dialog takes 90 % of its width and the height it needs
            val rootWidth = if (index == 0) width else width * 9 / 10
            val heightMode = if (index == 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
            root.measure(View.MeasureSpec.makeMeasureSpec(rootWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, heightMode))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            if (index > 0) canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(((width - root.measuredWidth) / 2).toFloat(), ((height - root.measuredHeight) / 2).toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val png = File("target/start-screen.png")
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
