/*
 * Opens the settings screen as the logged-in merchant and checks two behaviours. Logging out must
 * wipe the stored session and start the home activity with currentFragment 1. The ringtone mode
 * and the volume must each be written to local settings without overwriting the other.
 * openSettings waits for the merchant name, so both tests start from a loaded screen.
 */
package xyz.be.merchant.screens.account

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.domain.entities.RingToneMode
import xyz.be.merchant.domain.repositories.ILocalSettingsRepository
import xyz.be.merchant.screens.account.profile.settings.SettingActivity
import xyz.be.merchant.screens.account.profile.settings.SettingFragment
import xyz.be.merchant.screens.order.home.HomeActivity

class SettingsTest : AppTestBase() {
    /**
     * Declared as a getter, so each use reads the Koin context that is current at that moment.
     */
    private val koin get() = GlobalContext.get()

    private fun openSettings(): SettingActivity {
        logInAsMerchant()
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvMerchantName)
        waitFor { name.text.isNotEmpty() }
        assertEquals("Quán Phở Hà", name.text.toString())
        return activity
    }

    @Test
    fun logoutClearsSessionAndOpensLogin() {
        val activity = openSettings()
        activity.findViewById<View>(R.id.tvLogout).performClick()
        // Logout asks for confirmation first; the latest dialog is that prompt.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogPositive).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // 1 is the value expected after logout, and 0 is only the fallback used when the extra is
        // missing.
        assertEquals(1, next.getIntExtra("currentFragment", 0))
        // With the session deleted, the read fails instead of returning a row, and runCatching
        // turns that failure into the checked result.
        assertTrue(runCatching { koin.get<LoginSessionDao>().getLoginSession().subscribeOn(Schedulers.io()).blockingGet() }.isFailure)
    }

    @Test
    fun ringtoneModeAndVolumeAreBothSaved() {
        val activity = openSettings()
        val settings = koin.get<ILocalSettingsRepository>()
        val screen = activity.supportFragmentManager.fragments.first { it is SettingFragment } as SettingFragment
        // The clicks below are made only after the view model holds its first settings state.
        waitFor { screen.viewModel.localSettingState.value != null }
        // Robolectric plays media only with given media info; a phone plays res/raw/notification
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Reads from storage on an IO thread each time, so the checks see what was saved, not what
        // the screen holds.
        val stored = { settings.getLocalSettings().subscribeOn(Schedulers.io()).blockingGet() }
        activity.findViewById<View>(R.id.rlRingtonePlay10Second).performClick()
        waitFor { stored().ringtoneMode == RingToneMode.PLAY_IN_TEN_SECONDS }
        val slider = activity.findViewById<SeekBar>(R.id.sbRingtone)
        // Stays within 1..max and differs from the current progress whenever max is above 1, e.g.
        // progress 5 of max 10 gives 6, and progress 10 gives 1.
        val volume = slider.progress % slider.max + 1
        slider.progress = volume
        // An ACTION_UP event follows the programmatic change, as a finished touch on the slider
        // would.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor { stored().appVolume == volume }
        // Saving the volume must keep the mode chosen before it.
        assertEquals(RingToneMode.PLAY_IN_TEN_SECONDS, stored().ringtoneMode)
        activity.findViewById<View>(R.id.rdRingtonePlayContinuous).performClick()
        waitFor { stored().ringtoneMode == RingToneMode.PLAY_CONTINUOUS }
        // Changing the mode must in turn keep the saved volume.
        assertEquals(volume, stored().appVolume)
    }
}
