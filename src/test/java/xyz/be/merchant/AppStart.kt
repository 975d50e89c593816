/*
 * Launches HomeActivity with the launcher intent under Robolectric and waits up to 30 seconds for
 * the splash fragment to leave. It then saves a PNG of the window to target/start-screen.png and
 * prints the fragments shown and their visible texts. It asserts nothing; it fails only if the
 * wait times out or a step throws.
 */
package xyz.be.merchant

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import xyz.be.merchant.AppTestBase.Companion.visibleText
import xyz.be.merchant.AppTestBase.Companion.waitFor
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.screens.splash.SplashFragment
import java.io.File

/** The start (start.sh): the launcher activity as a phone opens it, against the backend named by merchant.baseUrl. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // VIBRATE is a normal permission: a phone grants it at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        // waitFor idles the main looper between checks, so fragment transactions posted by the
        // splash screen get to run.
        waitFor(30) { activity.supportFragmentManager.fragments.none { it is SplashFragment } }
        val screen = activity.window.decorView
        // Native graphics mode makes draw render real pixels into this bitmap.
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        val png = File("target/start-screen.png")
        png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: " + activity.supportFragmentManager.fragments.joinToString { it.javaClass.simpleName })
        println(visibleText(screen).joinToString("\n"))
        println("Screenshot: " + png.absolutePath)
    }
}
