/*
 * Drives the merchant sign-up form: each edit to the name, address, email and phone fields is
 * pushed into CreateAccountViewModel, and the view model's state and city list are rendered back
 * onto the screen. In onViewCreated the city popup is built first, then the text watchers are
 * attached, then the state and city observers are registered, and only then are cities requested,
 * so every observer is in place before any result can arrive. Each state emission refreshes the
 * phone prefix and the submit button, then acts on exactly one flag chosen by priority. The email
 * and phone fields are checked when they lose focus and their errors are cleared when they gain
 * it.
 */
package xyz.be.merchant.screens.account.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.OnClick
import butterknife.OnFocusChange
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.domain.entities.City
import xyz.be.merchant.domain.utils.isValidEmail
import xyz.be.merchant.domain.utils.isValidPhoneNumber
import xyz.be.merchant.exts.goBack
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.account.register.success.RegisterSuccessActivity
import xyz.be.merchant.utils.PopupMenu

class CreateAccountFragment : BaseFragment() {
    override val viewModel: CreateAccountViewModel by viewModel()

    override val layoutResId = R.layout.fragment_register

    /**
     * Released in onDestroy rather than onDestroyView, so anything added here lives for the whole
     * fragment, across view re-creation.
     */
    private val disposables = CompositeDisposable()

    //SubComponent
    private lateinit var listCityPopupWindow: PopupMenu

    /**
     * Shows the message through BaseFragment's errorDialog; the state observer calls it when
     * account creation fails.
     */
    private val showError = { errorString: String ->
        errorDialog.show(errorString)
    }

    //Events
    //--------------------------CityList--------------------------
    private val observeCities = {
        context?.let { context ->
            viewModel.cities.observe(viewLifecycleOwner, Observer { cities ->
                if (cities.isNotEmpty()) {
                    // The first city is selected on every emission, so any non-empty list sets
                    // both the view model's city and the label; an empty list leaves both
                    // unchanged.
                    onCitySelected(cities[0])
                }

                // Replaces the popup's rows with one per city; tapping a row selects that city and
                // closes the popup.
                listCityPopupWindow.listView.removeAllViews()
                for (item in cities) {
                    // Each row's callback captures its own city, so selecting a row updates the
                    // view model and label before the popup closes.
                    listCityPopupWindow.addView(CityItemViewResolver(item) { city ->
                        onCitySelected(city)
                        listCityPopupWindow.dismiss()
                    })
                }
            })
        }
        Unit
    }

    /**
     * Sets the view model's city id together with the visible name, so the screen never shows a
     * city the view model does not hold.
     */
    private val onCitySelected = { city: City ->
        viewModel.updateCity(city.id)
        requireView().findViewById<TextView>(R.id.tvMerchantCity).text = city.cityName
    }

    //--------------------------InputField--------------------------
    //Text Watcher
    private val attachTextWatchers = {
        requireView().findViewById<EditText>(R.id.edtMerchantDisplayName)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Reads the field again instead of using s and sends its full text on every
                    // change, so the view model always holds the current value.
                    viewModel.updateAccountName(requireView().findViewById<EditText>(R.id.edtMerchantDisplayName).text.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        requireView().findViewById<EditText>(R.id.edtMerchantAddress)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Sends the full address text after every edit.
                    viewModel.updateAddress(requireView().findViewById<EditText>(R.id.edtMerchantAddress).text.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        requireView().findViewById<EditText>(R.id.edtMerchantEmail)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Sends the raw text; format checks happen only in onFocusChangeEmail.
                    viewModel.updateEmail(requireView().findViewById<EditText>(R.id.edtMerchantEmail).text.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        requireView().findViewById<EditText>(R.id.edtMerchantPhone)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Sends the digits exactly as typed, without the leading "0" that
                    // onFocusChangePhone adds before validating.
                    viewModel.updatePhone(requireView().findViewById<EditText>(R.id.edtMerchantPhone).text.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
    }

    @OnClick(R.id.btnTitleBarBack)
    fun onClickBack() {
        goBack()
    }

    /**
     * One Butter Knife handler serves two views and dispatches on view.id.
     */
    @OnClick(R.id.btnCreateAccount, R.id.flMerchantCity)
    fun onCreateAccount(view: View) {
        when (view.id) {
            R.id.btnCreateAccount -> viewModel.createAccount()
            // Anchors the popup to the city frame and gives it the same width, so the list lines
            // up under the field.
            R.id.flMerchantCity -> listCityPopupWindow.show(
                requireView().findViewById<FrameLayout>(R.id.flMerchantCity),
                requireView().findViewById<FrameLayout>(R.id.flMerchantCity).width
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose cancels everything held and blocks later additions; clear then runs on a
        // container that is already empty.
        disposables.dispose()
        disposables.clear()
    }

    /**
     * Gaining focus always resets the field's background and hides the error. On losing focus,
     * blank input, including whitespace-only text such as "  ", shows the empty-email message. Any
     * other text that fails isValidEmail shows the invalid message. A valid address keeps the
     * reset look from when focus was gained.
     */
    @OnFocusChange(R.id.edtMerchantEmail)
    fun onFocusChangeEmail(hasFocus: Boolean) {
        if (hasFocus) {
            requireView().findViewById<EditText>(R.id.edtMerchantEmail)
                .setBackgroundResource(R.drawable.bg_input_normal)
            requireView().findViewById<TextView>(R.id.tvErrorEmailInvalid).visibility = View.GONE
        } else {
            if (requireView().findViewById<EditText>(R.id.edtMerchantEmail).text.toString()
                    .isBlank()
            ) {
                requireView().findViewById<EditText>(R.id.edtMerchantEmail)
                    .setBackgroundResource(R.drawable.bg_input_error)

                requireView().findViewById<TextView>(R.id.tvErrorEmailInvalid).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvErrorEmailInvalid)
                    .setText(R.string.lb_register_account_error_empty_email)
            } else if (!requireView().findViewById<EditText>(R.id.edtMerchantEmail).text.toString()
                    .isValidEmail()
            ) {
                requireView().findViewById<EditText>(R.id.edtMerchantEmail)
                    .setBackgroundResource(R.drawable.bg_input_error)

                requireView().findViewById<TextView>(R.id.tvErrorEmailInvalid).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvErrorEmailInvalid)
                    .setText(R.string.lb_register_account_invalid_email)
            }
        }
    }

    @OnFocusChange(R.id.edtMerchantPhone)
    fun onFocusChangePhone(hasFocus: Boolean) {
        if (hasFocus) {
            requireView().findViewById<LinearLayout>(R.id.llMerchantPhone)
                .setBackgroundResource(R.drawable.bg_input_normal)
            requireView().findViewById<TextView>(R.id.tvErrorPhoneInvalid).visibility = View.GONE
        } else {
            // The error background goes on the llMerchantPhone container rather than the EditText.
            // Validation prepends "0", so typing "912345678" is checked as "0912345678". Blank
            // input is caught first and shows its own message.
            if (requireView().findViewById<EditText>(R.id.edtMerchantPhone).text.toString()
                    .isBlank()
            ) {
                requireView().findViewById<LinearLayout>(R.id.llMerchantPhone)
                    .setBackgroundResource(R.drawable.bg_input_error)

                requireView().findViewById<TextView>(R.id.tvErrorPhoneInvalid).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvErrorPhoneInvalid)
                    .setText(R.string.lb_register_account_error_empty_phone)
            } else if (!"0${requireView().findViewById<EditText>(R.id.edtMerchantPhone).text}".isValidPhoneNumber()) {
                requireView().findViewById<LinearLayout>(R.id.llMerchantPhone)
                    .setBackgroundResource(R.drawable.bg_input_error)

                requireView().findViewById<TextView>(R.id.tvErrorPhoneInvalid).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvErrorPhoneInvalid)
                    .setText(R.string.lb_register_account_invalid_phone)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeCities, since the city observer uses this lateinit popup and
        // would throw if it were still unset.
        listCityPopupWindow = PopupMenu(context)

        requireView().findViewById<TextView>(R.id.tvTitleBarLabel).setText(R.string.lb_register_account_title)

        attachTextWatchers.invoke()

        // The loading dialog is dismissed on every emission, so it stays open only while
        // isCreatingAccount is the flag that wins in the when below.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            loadingDialog.dismiss()
            requireView().findViewById<TextView>(R.id.tvPhonePrefix).text = state.country.countryCode
            requireView().findViewById<Button>(R.id.btnCreateAccount).isEnabled = state.isEnableCreateAccount
            // Only the first true branch runs. If isLoadingCities and isCreatingAccount are both
            // set, only the loading label is shown and no dialog appears.
            when {
                state.isLoadingCities -> requireView().findViewById<TextView>(R.id.tvMerchantCity).setText(R.string.lb_register_account_city_loading)
                state.isCreatingAccount -> loadingDialog.show()
                // Runs on every emission in which the success flag wins, so repeated emissions
                // call goNext again.
                state.isCreatedAccountSuccess -> goNext(RegisterSuccessActivity::class.java)
                state.isCreateAccountFailed -> showError(state.errorMessage)
            }
        })

        observeCities.invoke()

        // Called last, after both observers are registered.
        viewModel.loadCities()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
