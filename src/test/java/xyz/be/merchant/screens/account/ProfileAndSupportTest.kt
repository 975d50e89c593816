/*
 * Opens the profile and support screens after logInAsMerchant and checks what they show and what
 * they start. The profile test reads the name, the phones and the email as displayed. The support
 * test taps the phone and then the email. It inspects the dial intent, then the chooser wrapping a
 * send intent, idling the main looper between and after the taps.
 */
package xyz.be.merchant.screens.account

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.screens.account.profile.details.ProfileDetailActivity
import xyz.be.merchant.screens.support.SupportActivity

class ProfileAndSupportTest : AppTestBase() {
    @Test
    fun profileShowsCachedProfile() {
        logInAsMerchant()
        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvDisplayName)
        waitFor { name.text.isNotEmpty() }
        assertEquals("Quán Phở Hà", name.text.toString())
        // Both phone numbers appear in one view, one per line, each in +84 form.
        assertEquals("+84912345678\n+84987654321", activity.findViewById<TextView>(R.id.tvDisplayPhone).text.toString())
        assertEquals("merchant@example.com", activity.findViewById<TextView>(R.id.tvRegisteredEmail).text.toString())
    }

    @Test
    fun supportShowsContactsAndStartsDialAndEmail() {
        logInAsMerchant()
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val phone = activity.findViewById<TextView>(R.id.tvPhoneSupport)
        val email = activity.findViewById<TextView>(R.id.tvEmailSupport)
        // Waiting on the phone text means the contacts have loaded, so the email can be checked at
        // once.
        waitFor { phone.text.toString() == "+84243000111" }
        assertEquals("support@example.com", email.text.toString())
        phone.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // schemeSpecificPart drops the URI scheme, leaving just the number.
        assertEquals("+84243000111", dial.data!!.schemeSpecificPart)
        shadowOf(Looper.getMainLooper()).idle() // ends ButterKnife's click debounce (a static flag)
        email.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the dial intent it returned, so this read gets the chooser.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The send intent is nested in the chooser under EXTRA_INTENT, so the recipient is checked
        // there.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertArrayEquals(arrayOf("support@example.com"), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
