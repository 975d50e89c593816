/*
 * Keeps the in-progress registration as an immutable RegisterAccountInfo, which each update*
 * setter replaces by copy and then re-validates, and publishes one CreateAccountViewState through
 * state. loadCities and createAccount first raise a progress flag, then observe repository calls
 * whose callbacks publish the cities or mark the account as created. Failures reach onError, which
 * reacts only to CreateAccountException, clearing progress and storing the message; other errors
 * leave the state unchanged. init must seed the state before any copy runs, because every update
 * copies the current value.
 */
package xyz.be.merchant.screens.account.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.entities.City
import xyz.be.merchant.domain.entities.Country
import xyz.be.merchant.domain.entities.RegisterAccountInfo
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.utils.isValidEmail
import xyz.be.merchant.domain.utils.isValidPhoneNumber
import xyz.be.merchant.exts.observe

class CreateAccountViewModel(accountRepo: IAccountRepository) : BaseViewModel() {

    private val accountRepository = accountRepo
    private val _state = MutableLiveData<CreateAccountViewState>()
    private val _cities = MutableLiveData<List<City>>()
    var accountInfo = RegisterAccountInfo()
    /**
     * Read once at construction, and the same country fills the initial state, prefixes every
     * phone number and is carried into the failure state.
     */
    private val country = accountRepo.getCurrentCountry()

    init {
        _state.value = CreateAccountViewState(country = country)
    }

    val state: LiveData<CreateAccountViewState>
        get() = _state
    val cities: LiveData<List<City>>
        get() = _cities

    fun updateEnableState() {
        // All five checks must pass: for example, a valid email, phone, address and name with
        // cityId 0 still leave creation disabled.
        val isEnable = accountInfo.email.isValidEmail()
                && accountInfo.phone.isValidPhoneNumber()
                && !accountInfo.address.isBlank()
                && !accountInfo.restaurantName.isBlank()
                && accountInfo.cityId > 0

        // Every edit also clears the progress and failure flags, so typing after a failed attempt
        // hides the earlier error.
        _state.value = _state.value?.copy(
            isLoadingCities = false,
            isCreatingAccount = false,
            isEnableCreateAccount = isEnable,
            isCreateAccountFailed = false
        )
    }

    fun createAccount() {
        // Set before the request so the view can show progress. onCompleted clears it and marks
        // success.
        _state.value = _state.value?.copy(isCreatingAccount = true)
        accountRepository.registerAccount(accountInfo).observe(
            this,
            onCompleted = {
                _state.value = _state.value?.copy(isCreatingAccount = false, isCreatedAccountSuccess = true)
            }
        )
    }

    fun loadCities() {
        _state.value = _state.value?.copy(isLoadingCities = true)

        accountRepository.getCities().observe(
            this,
            onSuccess = { cities ->
                _cities.value = cities
                _state.value = _state.value!!.copy(isLoadingCities = false)
            }
        )
    }

    override fun onError(error: AppException) {
        when (error) {
            is AppException.BusinessException.CreateAccountException -> {
                _state.value = _state.value!!.copy(
                    isLoadingCities = false,
                    isCreatingAccount = false,
                    isCreateAccountFailed = true,
                    errorMessage = error.message,
                    country = country
                )
            }
            else -> {}
        }
    }

    fun updateAccountName(merchantName: String) {
        accountInfo = accountInfo.copy(restaurantName = merchantName)
        updateEnableState()
    }

    fun updateAddress(address: String) {
        accountInfo = accountInfo.copy(address = address)
        updateEnableState()
    }

    fun updateCity(cityId: Int) {
        accountInfo = accountInfo.copy(cityId = cityId)
        updateEnableState()
    }

    fun updateEmail(email: String) {
        accountInfo = accountInfo.copy(email = email)
        updateEnableState()
    }

    fun updatePhone(phone: String) {
        // The stored phone is the country code followed by the typed text, and updateEnableState
        // validates that combined string.
        accountInfo = accountInfo.copy(phone = country.countryCode + phone)
        updateEnableState()
    }

    /**
     * Only createAccount's completion sets isCreatedAccountSuccess, and updateEnableState's reset
     * leaves that flag as it is.
     */
    data class CreateAccountViewState(
        val isLoadingCities: Boolean = false,
        val isCreatingAccount: Boolean = false,
        val isEnableCreateAccount: Boolean = false,
        val isCreatedAccountSuccess: Boolean = false,
        val isCreateAccountFailed: Boolean = false,
        val isShowPassword: Boolean = false,
        val errorMessage: String = "",
        val country: Country
    )
}
