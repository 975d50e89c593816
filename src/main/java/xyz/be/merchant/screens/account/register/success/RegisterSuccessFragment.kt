/*
 * Shows the registration success screen, whose back-to-login button opens HomeActivity with the
 * login fragment's extras. The flags reuse an existing HomeActivity and clear the activities above
 * it, and a left-in/right-out transition plays.
 */
package xyz.be.merchant.screens.account.register.success

import android.content.Intent
import butterknife.OnClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.screens.order.home.HomeActivity

class RegisterSuccessFragment : BaseFragment() {

    override val viewModel: RegisterSuccessViewModel by viewModel()

    override val layoutResId: Int = R.layout.fragment_register_success

    @OnClick(R.id.btn_back_to_login)
    fun onClickBackToLoginPage() {
        navigateToHome()
    }

    fun navigateToHome() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            val intent = Intent(it, HomeActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtras(HomeActivity.initLoginFragment())
            }
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }
    }
}
