/*
 * Provides the activity host that shows the cancellation reason screen as its root fragment.
 */
package xyz.be.merchant.screens.order.reject

import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class CancelOrderReasonActivity : BaseActivity() {
    override var rootFragment: BaseFragment = CancelOrderReasonFragment()
}
