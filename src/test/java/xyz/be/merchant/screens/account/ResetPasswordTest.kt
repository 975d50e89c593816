/*
 * Submits the reset-password form twice on one screen. The first try uses an address the server
 * does not know, and the second uses the merchant's. It checks that the error line shows first,
 * then the success line with the error hidden.
 */
package xyz.be.merchant.screens.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.screens.account.reset.ResetPasswordActivity

class ResetPasswordTest : AppTestBase() {
    @Test
    fun unknownEmailShowsErrorKnownEmailShowsSuccess() {
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        val email = activity.findViewById<EditText>(R.id.edtEmailReset)
        val error = activity.findViewById<TextView>(R.id.tvResetPasswordErrorMsg)
        val success = activity.findViewById<TextView>(R.id.tvResetPasswordSuccess)
        email.setText("nobody@example.com")
        val button = activity.findViewById<View>(R.id.btnResetPassword)
        // The button is already enabled for the unknown address, so the click goes out and the
        // error appears only after it.
        assertTrue(button.isEnabled)
        button.performClick()
        waitFor { error.visibility == View.VISIBLE }
        // The shown error is compared with this literal text, not with a string resource.
        assertEquals("Email not found", error.text.toString())
        email.setText("merchant@example.com")
        button.performClick()
        waitFor { success.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.lb_reset_password_success), success.text.toString())
        // After the success, the error from the first try is no longer shown.
        assertEquals(View.GONE, error.visibility)
    }
}
