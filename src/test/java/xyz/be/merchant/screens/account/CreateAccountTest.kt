/*
 * Drives the registration screen from start to finish. It waits for the default city, fills the
 * form, checks that the create button enables only once the phone is typed, and submits. It then
 * expects the success screen to be started, and the reset-password call for the new email to
 * complete.
 */
package xyz.be.merchant.screens.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.screens.account.register.CreateAccountActivity
import xyz.be.merchant.screens.account.register.success.RegisterSuccessActivity

class CreateAccountTest : AppTestBase() {
    @Test
    fun createAccountRegistersMerchant() {
        val activity = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        val city = activity.findViewById<TextView>(R.id.tvMerchantCity)
        // The city is filled in after the activity starts, so the form is only typed into once it
        // shows.
        waitFor { city.text.toString() == "Hà Nội" }
        val create = activity.findViewById<View>(R.id.btnCreateAccount)
        activity.findViewById<EditText>(R.id.edtMerchantDisplayName).setText("Bún Chả Mới")
        activity.findViewById<EditText>(R.id.edtMerchantAddress).setText("5 Hàng Bạc")
        activity.findViewById<EditText>(R.id.edtMerchantEmail).setText("new@example.com")
        // Name, address and email are set but the phone is still empty, so the button must stay
        // disabled.
        assertFalse(create.isEnabled)
        // A nine-digit number with no leading 0 is enough to enable the button.
        activity.findViewById<EditText>(R.id.edtMerchantPhone).setText("987000111")
        assertTrue(create.isEnabled)
        create.performClick()
        val started = shadowOf(activity)
        // peek leaves the started intent queued, so the next line can still take it with
        // nextStartedActivity.
        waitFor { started.peekNextStartedActivity() != null }
        assertEquals(RegisterSuccessActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // the server now knows the merchant: its reset-password call accepts the new email
        GlobalContext.get().get<IAccountRepository>().resetPassword("new@example.com").blockingAwait()
    }
}
