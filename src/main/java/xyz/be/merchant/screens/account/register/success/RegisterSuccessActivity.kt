/*
 * Hosts RegisterSuccessFragment as the screen's root fragment through BaseActivity.
 */
package xyz.be.merchant.screens.account.register.success

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class RegisterSuccessActivity : BaseActivity() {
    override var rootFragment: BaseFragment = RegisterSuccessFragment()
}
