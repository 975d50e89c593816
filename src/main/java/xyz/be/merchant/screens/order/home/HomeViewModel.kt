/*
 * Keeps the merchant home screen state as LiveData that the screen can only read. The repositories
 * are the source, and private mutable fields are updated from them. In the init block the model
 * subscribes to the profile, the restaurant on/off value, the auto accept value and the force stop
 * ring tone signal. After that, each stream's updates overwrite the matching state. The two update
 * methods first publish an "updating" state and then rely on repository results to replace it.
 */
package xyz.be.merchant.screens.order.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.entities.UserProfile
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.exts.observe

/**
 * The [HomeViewModel], holds the merchant profile, the auto accept state,
 * the restaurant service state and the force stop ring tone signal
 */
class HomeViewModel(
        accountRepo: IAccountRepository,
        orderRepo: IOrderRepository
) : BaseViewModel() {

    data class ProfileState(
        val avatar: String,
        val merchantName: String,
        val merchantPhoneNumber: String
    )

    data class RestaurantServiceState(
        val isUpdating: Boolean = false,
        val isEnabled: Boolean = false,
        val hasError: Boolean = false,
        val errorMessage: String = ""
    )


    data class AutoAcceptState(
        val isUpdating: Boolean = false,
        val isAccepted: Boolean = false,
        val hasError: Boolean = false,
        val errorMessage: String = ""
    )

    private val accountRepository = accountRepo
    private val orderRepository = orderRepo

    private val profileState = MutableLiveData<ProfileState>()
    private val autoAcceptState = MutableLiveData<AutoAcceptState>()
    private val restaurantServiceState = MutableLiveData<RestaurantServiceState>()
    private val forceStopRingTone = MutableLiveData<Boolean>()

    val stateAutoAccept: LiveData<AutoAcceptState> get() = autoAcceptState
    val stateForceStopRingTone: LiveData<Boolean> get() = forceStopRingTone
    val stateProfile: LiveData<ProfileState> get() = profileState
    val stateRestaurantService: LiveData<RestaurantServiceState> get() = restaurantServiceState

    fun enableRestaurantService(isEnable: Boolean) {
        // A whole new state object is built, so isEnabled falls back to false and any earlier
        // error is cleared. This call has no result callback, so the updating state is replaced
        // only when the on/off observer in init delivers a value.
        restaurantServiceState.value = RestaurantServiceState(isUpdating = true)
        accountRepository.enableRestaurantService(isEnable).observe(this)
    }

    fun loadUserProfile() {
        // The profile's businessName is shown as the merchant name.
        accountRepository.getUserProfile().observe(this, { it: UserProfile ->
            profileState.value = ProfileState(it.avatar, it.businessName, it.phoneNumber)
        })
    }

    fun updateAutoAcceptOrder(autoAccept: Boolean) {
        // For example, updateAutoAcceptOrder(true) first publishes isUpdating=true with
        // isAccepted=false.
        autoAcceptState.value = AutoAcceptState(isUpdating = true)
        orderRepository.updateAutoAcceptOrder(autoAccept).observe(this, {
            // Once the call emits, the state becomes isAccepted=true. The emitted value is not
            // read; the requested flag is used instead.
            autoAcceptState.value = AutoAcceptState(isAccepted = autoAccept)
        })
    }





    /**
     * These subscriptions start at construction. Each emission replaces the whole state object, so
     * the isUpdating and error fields go back to their defaults.
     */
    init {
        loadUserProfile()

        accountRepo.getRestaurantServiceOnOff().observe(this, {
            restaurantServiceState.value = RestaurantServiceState(isEnabled = it)
        })

        orderRepo.autoAcceptOrder().observe(this, {
            autoAcceptState.value = AutoAcceptState(isAccepted = it)
        })

        orderRepo.forceStopRingTone().observe(this, {
            forceStopRingTone.value = it
        })


    }
}
