/*
 * Runs the merchant account settings screen: it shows the profile from the view model's account
 * state, binds ringtone mode and volume to the local settings state, and confirms logout through a
 * dialog. onViewCreated creates the ringtone player, subscribes to both LiveData states and builds
 * the logout dialog. The localSettings field is first filled by the local settings observer. After
 * that, each slider touch, mode click or system volume change replaces it with a copy and sends it
 * back through updateRingtoneSetting. A system settings ContentObserver is registered while
 * observing local settings and unregistered in onDestroy, and any ringtone preview is stopped on
 * pause.
 */
package xyz.be.merchant.screens.account.profile.settings

import android.database.ContentObserver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.Observer

import butterknife.OnClick

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.fragment_settings.*

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

import xyz.be.merchant.R
import xyz.be.merchant.base.BaseDeepLinkFragment
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.entities.LocalSettings
import xyz.be.merchant.domain.entities.RingToneMode
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goBack
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.account.profile.details.ProfileDetailActivity
import xyz.be.merchant.screens.dialogs.YesNoDialog
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.utils.RingtoneUtils

class SettingFragment : BaseDeepLinkFragment() {
    /**
     * These lazy delegates resolve the view model and Koin dependencies on first access, not when
     * the fragment is constructed.
     */
    private val viewModelDelegate  = lazy { getViewModel<SettingViewModel>() }
    private val paramProviderDelegate  = lazy { this.getKoin().get<ParamProvider>() }
    private val analyticsDelegate  = lazy { this.getKoin().get<IAnalyticsRepository>() }

    override val viewModel
        get() = viewModelDelegate.value

    private val paramProvider
        get() = paramProviderDelegate.value

    private val analytics
        get() = analyticsDelegate.value

    /**
     * Only assigned when localSettingState first emits; the touch listener, mode clicks and volume
     * observer all read it, so any of them running before that emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localSettings: LocalSettings
    lateinit var ringtone: RingtoneUtils
    /**
     * Assigned by buildLogoutDialog during onViewCreated; onClickLogout needs that to have run.
     */
    lateinit var logoutConfirmDialog: YesNoDialog
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in observeLocalSettings, so system setting changes stop
        // reaching this fragment once it is destroyed.
        context?.contentResolver?.unregisterContentObserver(systemVolumeObserver)
    }

    override fun onPause() {
        super.onPause()
        // Stops any preview started from this screen so it does not keep playing after the user
        // leaves.
        ringtone.stop()
    }

    // Keeps the slider and the stored volume in sync with the system media volume
    private val systemVolumeObserver = object : ContentObserver(Handler()) {
        // Fires for any change under Settings.System, not only volume, and always re-reads
        // STREAM_MUSIC; for example, pressing a volume key down to 7 of 15 moves the slider to 7
        // and saves appVolume = 7.
        override fun onChange(selfChange: Boolean) {
            val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            sbRingtone.progress = volume
            localSettings = localSettings.copy(appVolume = volume)
            viewModel.updateRingtoneSetting(localSettings)
        }
    }

    override val layoutResId = R.layout.fragment_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitleBarLabel.setText(R.string.lb_account_detail)
        ringtone = RingtoneUtils(context)
        observeAccountState(viewModel)
        observeLocalSettings(viewModel)
        buildLogoutDialog()
    }

    /**
     * A property holding a lambda, invoked like a method in onViewCreated. The positive button
     * starts logout; its result comes back through accountState, where isLogoutSuccess leads to
     * openHome.
     */
    val buildLogoutDialog = fun() {
        with(YesNoDialog(context)) {
            setTitle(getString(R.string.lb_btn_logout))
            setMessage(getString(R.string.lb_btn_logout_message))
            setNegativeButton(R.string.btn_cancel) { dismiss() }
            setPositiveButton(R.string.btn_ok) {
                dismiss()
                viewModel.doLogout()
                ringtone.stop()
            }
            logoutConfirmDialog = this
        }
    }

    fun openHome() {
        activity?.let {
            val itn = Intent(it, HomeActivity::class.java)
            // SINGLE_TOP with CLEAR_TOP reuses an existing HomeActivity and removes activities
            // above it instead of stacking a new instance; it receives the extras from
            // initLoginFragment.
            itn.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            itn.putExtras(HomeActivity.initLoginFragment())
            it.startActivity(itn)
            it.overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }
    }

    fun observeAccountState(viewModel: SettingViewModel) {
        viewModel.accountState.observe(viewLifecycleOwner, Observer<SettingViewModel.AccountSettingState> {
            // Every emission first hides the loading dialog, so only the current state shows. The
            // branches are checked in order: loading, then logout success, then error; the profile
            // is bound only when none of these flags is set and userProfile is non-null.
            loadingDialog.dismiss()
            when {
                it.isLoading -> loadingDialog.show()
                it.isLogoutSuccess -> {
                    openHome()
                }
                it.isError -> {
                    errorDialog.show(it.errorMessage)
                }
                else -> it.userProfile?.run {
                    context?.let { context ->
                        Glide.with(context).load(avatar).into(imgMerchantAvatar)
                    }
                    tvMerchantName.text = businessName
                    tvMerchantEmail.text = registeredEmail
                    tvMerchantPhone.text = phoneNumber
                }
            }
        })
    }

    fun observeLocalSettings(viewModel: SettingViewModel) {
        viewModel.localSettingState.observe(viewLifecycleOwner, Observer<SettingViewModel.LocalSettingsState> { state ->
            localSettings = state.localSettings
            bindRingtoneSlider(localSettings)
            // Any mode other than PLAY_CONTINUOUS shows the 10-second option as selected;
            // selection is drawn by swapping drawables, not through the radio checked state.
            if (localSettings.ringtoneMode == RingToneMode.PLAY_CONTINUOUS) {
                rdRingtonePlay10Second.setButtonDrawable(R.drawable.ic_radio_unchecked)
                rdRingtonePlayContinuous.setButtonDrawable(R.drawable.ic_radio_checked)
            } else {
                rdRingtonePlay10Second.setButtonDrawable(R.drawable.ic_radio_checked)
                rdRingtonePlayContinuous.setButtonDrawable(R.drawable.ic_radio_unchecked)
            }
        })
        // With notifyForDescendants true, changes to any system setting, volume or not, trigger
        // systemVolumeObserver.
        context?.contentResolver?.registerContentObserver(Settings.System.CONTENT_URI, true, systemVolumeObserver)
    }

    fun bindRingtoneSlider(settings: LocalSettings) {
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The slider range matches the media stream range, so progress maps one to one to the
        // stream volume index used by the observer.
        sbRingtone.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        sbRingtone.progress = settings.appVolume
        // Returning false lets the SeekBar still handle the drag. The volume is saved on every
        // touch event into the current localSettings.
        sbRingtone.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ringtone.stop()
            }
            if (event.action == MotionEvent.ACTION_UP) {
                // Progress 0 means silence, so releasing the slider at 0 plays no preview but
                // still logs the analytics event.
                if (sbRingtone.progress > 0) {
                    ringtone.playSound(sbRingtone.progress)
                }
                analytics.logSelect(paramProvider.accSlideVolume())
            }
            // This runs for every touch event, including moves, so the view model gets an update
            // per event. A touch listener runs before the SeekBar's own handling, so this progress
            // is the value from before the current event.
            localSettings = localSettings.copy(appVolume = sbRingtone.progress)
            viewModel.updateRingtoneSetting(localSettings)
            false
        }
    }

    override fun handleDeepLink(itn: Intent?) {
        if (itn != null) {
            val uri: Uri? = itn.data
            // Only the host "profile" is acted on; intents with no data or another host do
            // nothing.
            if (uri?.host == "profile") {
                goNext(ProfileDetailActivity::class.java)
            }
        }
    }

    @OnClick(
        R.id.rdRingtonePlay10Second, R.id.rlRingtonePlay10Second,
        R.id.rdRingtonePlayContinuous, R.id.rlRingtonePlayContinuous
    )
    /**
     * The radio and its surrounding row map to the same choice. Both drawables are cleared first,
     * then the chosen one is checked, saved, previewed at the stored volume and logged.
     */
    fun onChooseRingtone(v: View) {
        rdRingtonePlay10Second.setButtonDrawable(R.drawable.ic_radio_unchecked)
        rdRingtonePlayContinuous.setButtonDrawable(R.drawable.ic_radio_unchecked)
        if (v.id == R.id.rlRingtonePlay10Second || v.id == R.id.rdRingtonePlay10Second) {
            rdRingtonePlay10Second.setButtonDrawable(R.drawable.ic_radio_checked)
            localSettings = localSettings.copy(ringtoneMode = RingToneMode.PLAY_IN_TEN_SECONDS)
            viewModel.updateRingtoneSetting(localSettings)
            ringtone.playSound(localSettings.appVolume, false)
            analytics.logSelect(paramProvider.accLimitNotificationTime())
            // Returning here leaves the continuous branch below for the two continuous ids only.
            return
        }
        rdRingtonePlayContinuous.setButtonDrawable(R.drawable.ic_radio_checked)
        localSettings = localSettings.copy(ringtoneMode = RingToneMode.PLAY_CONTINUOUS)
        viewModel.updateRingtoneSetting(localSettings)
        ringtone.playSound(localSettings.appVolume, false)
        analytics.logSelect(paramProvider.accUnLimitNotificationTime())
    }

    @OnClick(R.id.btnBack)
    fun onClickBack() {
        goBack()
    }

    @OnClick(R.id.tvLogout)
    fun onClickLogout() {
        // The logout analytics event is logged when the dialog opens, before the user confirms.
        logoutConfirmDialog.show()
        analytics.logSelect(paramProvider.accLogOut())
    }

    @OnClick(R.id.lnProfileHeader)
    fun onClickProfileHeader() {
        goNext(ProfileDetailActivity::class.java)
        // Logs whatever name and phone the header currently shows, which is the placeholder text
        // if the profile has not loaded yet.
        analytics.logSelect(paramProvider.accProfileDetail(
            tvMerchantName.text.toString(),
            tvMerchantPhone.text.toString()
        ))
    }
}
