/*
 * Builds the screen that shows one order: the activity hosts an OrderDetailFragment, and
 * newInstance puts the order id into the intent under the key that fragment defines.
 */
package xyz.be.merchant.screens.order.detail

import android.content.Context
import android.content.Intent
import xyz.be.merchant.base.BaseActivity
import xyz.be.merchant.base.BaseFragment

class OrderDetailActivity : BaseActivity() {
    override var rootFragment: BaseFragment = OrderDetailFragment()

    companion object {
        fun newInstance(context: Context, orderId: Int): Intent {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(OrderDetailFragment.ORDER_ID, orderId)
            return intent
        }
    }
}
