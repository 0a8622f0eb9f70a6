/*
 * Launches the app signed out and waits up to ten seconds for a blog title to appear, so that the
 * feed has loaded. It then draws the activity's whole window into an ARGB bitmap and writes it as
 * a lossless PNG under target.
 */
package com.zaldelio.fullswinggolf

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The start command (README): opens the app on the demo data and saves its first screen as
// target/start.png. Not a test: surefire runs it only when named (-Dtest=AppStart).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    @Test
    fun start() {
        launch()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Winter Rules & Cart Paths").fetchSemanticsNodes().isNotEmpty() }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // The bitmap takes the window's laid-out size, so the activity must have been laid out
            // before this runs.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot of the first screen: target/start.png")
    }
}
