/*
 * Requests the user profile once, when the view model is created. On success it maps the profile
 * into a ProfileDetailState and exposes that through accountState. Until then, accountState has no
 * value.
 */
package xyz.be.merchant.screens.account.profile.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.exts.observe

class ProfileDetailViewModel constructor(
    accountRepo: IAccountRepository
) : BaseViewModel() {
    private val state = MutableLiveData<ProfileDetailState>()
    val accountState: LiveData<ProfileDetailState> get() = state

    init {
        // Only the success callback is handled here. The supportEmail and registeredEmail fields
        // of the profile are stored as emailSupport and emailRegistered.
        accountRepo.getUserProfile().observe(this, onSuccess = {
            state.value = ProfileDetailState(
                businessName = it.businessName,
                phoneNumber = it.phoneNumber,
                emailSupport = it.supportEmail,
                emailRegistered = it.registeredEmail,
                contactList = it.contactList
            )
        })
    }

    data class ProfileDetailState(
        val businessName: String,
        val phoneNumber: String,
        val emailSupport: String,
        val emailRegistered: String,
        val contactList: String
    )
}
