/*
 * Settings screen activity whose only code sets a new SettingFragment as its rootFragment.
 */
package xyz.be.merchant.screens.account.profile.settings

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class SettingActivity : BaseActivity() {
    override var rootFragment: BaseFragment = SettingFragment()
}
