/*
 * Hosts a single fragment slot that holds the current screen. Subclasses supply rootFragment, and
 * onCreate inflates the shared layout and places that fragment there. goNext and goBack swap the
 * fragment using opposite slide animations, and back presses are passed to whichever fragment is
 * current.
 */
package xyz.be.merchant.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import xyz.be.merchant.R

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Must hold a fragment by the time onCreate runs, because onCreate places it; goBack and
     * goNext overwrite it so later back presses reach the new screen.
     */
    abstract var rootFragment: BaseFragment
    private val layoutResId: Int = R.layout.activity_base

    /**
     * Replaces the current fragment instead of stacking it, so nothing goes on the fragment back
     * stack; commitAllowingStateLoss lets the swap run even after state has been saved.
     */
    fun goBack(target: BaseFragment) {
        rootFragment = target
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.left_in, R.anim.right_out)
            .replace(R.id.fragmentHolder, rootFragment)
            .commitAllowingStateLoss()
    }

    fun goNext(target: BaseFragment) {
        rootFragment = target
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.right_in, R.anim.left_out)
            .replace(R.id.fragmentHolder, rootFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Skips the default back handling, so the current fragment decides what back does.
     */
    override fun onBackPressed() {
        rootFragment.onBackPressed()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context lets the ViewPump interceptor set up by the application apply fonts
        // to this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
        } catch (ex: Exception) {
            // report the exception, with the saved state as its message when there is one
            FirebaseCrashlytics.getInstance()
                .recordException(if (savedInstanceState != null) RuntimeException(savedInstanceState.toString(), ex) else ex)
        }

        val rootView = LayoutInflater.from(this).inflate(layoutResId, null, false)
        setContentView(rootView)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentHolder, rootFragment)
            .commitAllowingStateLoss()
    }
}
