/*
 * Shows the account profile. When the view is created, it sets the title bar and observes the view
 * model's accountState, copying the name, contacts and registered email into text views. Tapping
 * the back button calls goBack.
 */
package xyz.be.merchant.screens.account.profile.details

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import butterknife.OnClick
import kotlinx.android.synthetic.main.fragment_profile_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.exts.goBack

class ProfileDetailFragment : BaseFragment() {

    override val layoutResId: Int = R.layout.fragment_profile_details
    /**
     * Koin supplies the view model lazily when this property is first read.
     */
    override val viewModel: ProfileDetailViewModel by viewModel()

    @OnClick(R.id.cvBackButton)
    fun onClickBack() {
        goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitleBarLabel.setText(R.string.lb_profile_detail_title)
        // Updates stop with the view's lifecycle. The contact list is comma-separated and each
        // comma becomes a line break, so "a,b" shows as two lines.
        viewModel.accountState.observe(viewLifecycleOwner, Observer {
            // account name
            tvDisplayName.text = it.businessName
            // account contacts
            tvDisplayPhone.text = it.contactList.replace(",", "\n")
            // account registered email
            tvRegisteredEmail.text = it.emailRegistered
        })
    }

}
