/*
 * Checks which screen follows the splash at launch: login when no session is cached, home after a
 * login has been cached.
 */
package xyz.be.merchant.screens

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.screens.account.login.LoginFragment
import xyz.be.merchant.screens.order.home.HomeFragment
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.screens.splash.SplashFragment

class StartTest : AppTestBase() {
    /** The launcher activity as a phone opens it; returns the screens it showed, in order. */
    private fun launch(): List<Class<*>> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE)
        val shown = mutableListOf<Class<*>>()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        val fragments = controller.get().supportFragmentManager
        // Registered before setup, so the first fragment's view creation is recorded; false limits
        // the callbacks to this manager's fragments and leaves out their children.
        fragments.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                shown += f.javaClass
            }
        }, false)
        // setup drives the activity through create, start and resume, which brings up the splash.
        controller.setup()
        // The size check waits for a second screen, because the splash can leave before the next
        // screen's view exists.
        waitFor { fragments.fragments.none { it is SplashFragment } && shown.size > 1 }
        return shown
    }

    @Test
    fun withoutCachedSessionLandsOnLogin() {
        assertEquals(listOf(SplashFragment::class.java, LoginFragment::class.java), launch())
    }

    @Test
    fun withCachedSessionLandsOnHome() {
        // Logging in first caches a session; this is the only difference from the test above.
        logInAsMerchant()
        assertEquals(listOf(SplashFragment::class.java, HomeFragment::class.java), launch())
    }
}
