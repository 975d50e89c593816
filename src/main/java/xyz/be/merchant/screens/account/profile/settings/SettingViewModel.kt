/*
 * Backs the settings screen with two LiveData streams: account state from the profile and logout
 * flow, and local settings state. Both repositories are subscribed in init, so each emitted
 * profile or settings value replaces the matching state. doLogout publishes a loading state, then
 * chains remote logout with clearing local settings; on completion orders are cleared and logout
 * success is published, while an error publishes an error state instead. Each account update is a
 * fresh AccountSettingState, so fields not passed revert to their defaults.
 */
package xyz.be.merchant.screens.account.profile.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.entities.LocalSettings
import xyz.be.merchant.domain.entities.UserProfile
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.ILocalSettingsRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.exts.observe

class SettingViewModel(
    private val accountRepo: IAccountRepository,
    private val localSettingRepo: ILocalSettingsRepository,
    private val orderRepository: IOrderRepository
) : BaseViewModel() {

    private val mutableAccountState = MutableLiveData<AccountSettingState>()
    val accountState: LiveData<AccountSettingState>
        get() = mutableAccountState

    private val mutableLocalSettingState = MutableLiveData<LocalSettingsState>()
    val localSettingState: LiveData<LocalSettingsState>
        get() = mutableLocalSettingState

    init {
        accountRepo.getUserProfile().observe(this, ProfileObserver())
        localSettingRepo.getLocalSettings().observe(this, LocalSettingsObserver())
    }

    fun doLogout() {
        // The whole state is replaced, so the loaded userProfile is not carried into this loading
        // state.
        mutableAccountState.value = AccountSettingState(isLoading = true)
        // Local settings are cleared only after the remote logout completes
        accountRepo.logout()
            .concatWith(Completable.create {
                localSettingRepo.clearAll()
                it.onComplete()
            })
            .observe(this, LogoutSuccessAction(), LogoutErrorHandler())
    }

    fun updateRingtoneSetting(ringtoneSettings: LocalSettings) {
        // No state is set here; new values reach localSettingState only through the observer
        // subscribed in init.
        localSettingRepo.updateLocalSettings(ringtoneSettings).observe(this)
    }

    private inner class ProfileObserver : (UserProfile) -> Unit {
        override fun invoke(profile: UserProfile) {
            onProfileLoaded(profile)
        }

        private fun onProfileLoaded(profile: UserProfile) {
            mutableAccountState.value = AccountSettingState(userProfile = profile)
        }
    }

    private inner class LocalSettingsObserver : (LocalSettings) -> Unit {
        override fun invoke(localSettings: LocalSettings) {
            onLocalSettingsLoaded(localSettings)
        }

        private fun onLocalSettingsLoaded(localSettings: LocalSettings) {
            mutableLocalSettingState.value = LocalSettingsState(localSettings)
        }
    }

    private inner class LogoutSuccessAction : () -> Unit {
        override fun invoke() {
            onLogoutSuccess()
        }

        private fun onLogoutSuccess() {
            // Orders are cleared only on this success path, after local settings.
            orderRepository.clearAll()
            mutableAccountState.value = AccountSettingState(isLogoutSuccess = true)
        }
    }

    private inner class LogoutErrorHandler : ((Throwable) -> Unit) {
        override fun invoke(it: Throwable) {
            mutableAccountState.value = AccountSettingState(
                isError = true,
                errorMessage = it.message ?: ""
            )
        }
    }

    data class AccountSettingState(
        val userProfile: UserProfile? = null,
        val isLogoutSuccess: Boolean = false,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val errorMessage: String = ""
    )

    data class LocalSettingsState(val localSettings: LocalSettings)
}
