/*
 * Logs in, expires the server's tokens and then opens the home screen, expecting the invalid-token
 * dialog to appear. Pressing its positive button must lead to the login fragment.
 */
package xyz.be.merchant.screens.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.screens.account.login.LoginFragment
import xyz.be.merchant.screens.order.home.HomeActivity

class SessionExpiryTest : AppTestBase() {
    @Test
    fun expiredTokenShowsDialogThenLogin() {
        logInAsMerchant()
        server.expireTokens()
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtras(HomeActivity.initHomeFragment())).setup().get()
        val expired = activity.getString(R.string.msg_invalid_access_token)
        // Finds the dialog by its message text among the shown dialogs, skipping any other dialog;
        // the lambda repeats the search on each call.
        val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tvDialogMessage)?.text?.toString() == expired } }
        waitFor { dialog() != null }
        // The dialog is searched for again rather than reused, since it may only now be attached.
        dialog()!!.findViewById<View>(R.id.btnDialogPositive).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is LoginFragment } }
    }
}
