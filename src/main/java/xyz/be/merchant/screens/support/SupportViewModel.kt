/*
 * Exposes the support phone and email from the user profile as read-only LiveData for the support
 * screen.
 */
package xyz.be.merchant.screens.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.exts.observe

class SupportViewModel(accountRepo: IAccountRepository) : BaseViewModel() {

    data class SupportDetailState(val phoneSupport: String, val emailSupport: String)

    private val supportStateData = MutableLiveData<SupportDetailState>()

    val supportState: LiveData<SupportDetailState>
        get() = supportStateData

    /**
     * Each profile emission replaces the whole state, and nothing is shown until the repository
     * emits. The project's observe extension is called with this view model as owner.
     */
    init {
        accountRepo.getUserProfile().observe(this, { profile ->
            supportStateData.value = SupportDetailState(profile.supportPhoneNumber, profile.supportEmail)
        })
    }
}
