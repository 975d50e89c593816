/*
 * Picks which screen the merchant app opens on and sends the user back to login when they are
 * signed out. Callers build a launch Bundle with the companion helpers, which store a
 * "currentFragment" code: 0 for splash, 1 for login, 2 for home. The activity reads that code in
 * onCreate and again in onNewIntent to choose rootFragment. A broadcast receiver is registered in
 * onCreate and unregistered in onDestroy; while registered, an unauthenticated broadcast moves the
 * user to a new LoginFragment.
 */
package xyz.be.merchant.screens.order.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.screens.account.login.LoginFragment
import xyz.be.merchant.screens.notification.NotificationReceiver
import xyz.be.merchant.screens.splash.SplashFragment

class HomeActivity : BaseActivity() {


    companion object {
        fun initHomeFragment() = Bundle().apply {
            putInt("currentFragment", 2)
        }

        fun initSplashFragment() = Bundle().apply {
            putInt("currentFragment", 0)
        }

        fun initLoginFragment() = Bundle().apply {
            putInt("currentFragment", 1)
        }
    }


    override var rootFragment: BaseFragment = LoginFragment()


    private val unauthenticatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver acts only when the extra is true. Any exception from goNext is printed
            // and swallowed.
            if (intent.getBooleanExtra(NotificationReceiver.INTENT_UNAUTHENTICATED, false)) {
                try {
                    goNext(LoginFragment())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing or unknown code reads as 0 and so opens SplashFragment; for example, code 2
        // gives HomeFragment.
        val currentFragmentValue = intent.getIntExtra("currentFragment", 0)
        rootFragment = when (currentFragmentValue) {
            1 -> LoginFragment()
            2 -> HomeFragment()
            else -> SplashFragment()
        }
        // rootFragment is assigned before super.onCreate runs.
        super.onCreate(savedInstanceState)
        NotificationReceiver.registerUnAuthenticatedBroadCast(this, unauthenticatedReceiver)
    }

    override fun onDestroy() {
        NotificationReceiver.unRegisterBroadCast(this, unauthenticatedReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only code 1 swaps the root for a fresh LoginFragment. Other codes keep the current root.
        if (intent != null && intent.getIntExtra("currentFragment", 0) == 1) {
            rootFragment = LoginFragment()
            goNext(rootFragment)
        }

        // The intent is always forwarded to whichever fragment is root after the check above,
        // including the new login fragment.
        rootFragment.onNewIntend(intent)
    }
}
