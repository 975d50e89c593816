/*
 * Shows the profile detail screen by supplying ProfileDetailFragment as its root fragment.
 */
package xyz.be.merchant.screens.account.profile.details

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class ProfileDetailActivity : BaseActivity() {
    override var rootFragment: BaseFragment = ProfileDetailFragment()
}
