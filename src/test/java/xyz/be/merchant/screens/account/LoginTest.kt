/*
 * Logs in through the login fragment hosted by the home activity and checks both outcomes. A
 * local-format phone reaches the home fragment, while a wrong password leaves the login fragment
 * alone on screen with the inline error. loginAs is shared by both tests and returns right after
 * the click, so each test waits for its own result.
 */
package xyz.be.merchant.screens.account

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.screens.account.login.LoginFragment
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.screens.order.home.HomeFragment

class LoginTest : AppTestBase() {
    private fun loginAs(name: String, password: String): HomeActivity {
        // The extras from initLoginFragment choose which fragment the home activity opens, so the
        // login fields below are found in it.
        val intent = android.content.Intent().putExtras(HomeActivity.initLoginFragment())
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val button = activity.findViewById<Button>(R.id.btnLogin)
        activity.findViewById<EditText>(R.id.edtLoginName).setText(name)
        // The button stays disabled until both the name and the password are filled.
        assertFalse(button.isEnabled)
        activity.findViewById<EditText>(R.id.edtPassword).setText(password)
        assertTrue(button.isEnabled)
        button.performClick()
        return activity
    }

    @Test
    fun loginWithLocalPhoneOpensHome() {
        val activity = loginAs("0912345678", "secret123")
        // Only a HomeFragment among the attached fragments counts as a successful login.
        waitFor { activity.supportFragmentManager.fragments.any { it is HomeFragment } }
    }

    @Test
    fun wrongPasswordShowsInlineError() {
        val activity = loginAs("merchant@example.com", "wrong")
        val error = activity.findViewById<TextView>(R.id.tvLoginErrorMsg)
        waitFor { error.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.lb_login_error_msg), error.text.toString())
        // single() also fails if any other fragment was added, so this shows that no navigation
        // happened.
        assertTrue(activity.supportFragmentManager.fragments.single() is LoginFragment)
    }
}
