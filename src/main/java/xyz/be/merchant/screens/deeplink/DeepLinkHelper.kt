/*
 * Routes a deep-link URI to a screen from the home screen. The URI host picks the destination. For
 * order or promotion details, an "id" query parameter is parsed to an Int. The hosts are the
 * DeepLinkHost values that DeepLinkProvider builds into links. Parse failures are caught and
 * printed, so a bad link does nothing.
 */
package xyz.be.merchant.screens.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.account.profile.settings.SettingActivity
import xyz.be.merchant.screens.menu.RestaurantMenuActivity
import xyz.be.merchant.screens.order.detail.OrderDetailActivity
import xyz.be.merchant.screens.order.home.HomeFragment
import xyz.be.merchant.screens.promo.PromoActivity
import xyz.be.merchant.screens.promo.detail.PromoDetailActivity

object DeepLinkHelper {
  fun navigateToDestination(fragment: HomeFragment, resultIntent: Intent?) {
    val uridata = resultIntent?.data
    val destination = uridata?.host
    Log.d("DeepLinkHelper", "navigateToDestination: $uridata ")
    // A URI with no host stops here. A host that matches no branch falls through the when, and
    // nothing happens.
    if (uridata == null || destination.isNullOrEmpty()) return
    when (destination) {
      DeepLinkHost.PROMOTION -> fragment.goNext(PromoActivity::class.java, uridata)
      DeepLinkHost.ORDER_DETAIL -> navigateToOrderDetail(fragment, uridata)
      DeepLinkHost.ACTIVE_ORDER -> fragment.showTabActive()
      DeepLinkHost.COMING_ORDER -> fragment.showTabComing()
      DeepLinkHost.PAST_ORDER -> fragment.showTabPass()
      DeepLinkHost.PROFILE -> fragment.goNext(SettingActivity::class.java, uridata)
      DeepLinkHost.MENU -> fragment.goNext(RestaurantMenuActivity::class.java)
      DeepLinkHost.OPENING_HOUR -> {
      }
    }
  }

  fun navigateToOrderDetail(fragment: BaseFragment, uridata: Uri) {
    // A missing id skips the block. A non-numeric id such as "abc" makes toInt throw, and the
    // catch below absorbs it.
    uridata.getQueryParameter("id")?.let {
      if (it.isEmpty()) return
      try {
        val intentToOrder = OrderDetailActivity.newInstance(fragment.requireContext(), it.toInt())
        fragment.goNext(intentToOrder)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  fun navigateToPromotionDetail(fragment: BaseFragment, resultIntent: Intent?, context: Context?) {
    val uridata = resultIntent?.data
    if (uridata == null || context == null) {
      return
    }
    uridata.getQueryParameter("id")?.let {
      // isDigitsOnly rejects ids such as "-5" or "12a" early. An id above the Int range still
      // throws in toInt and is caught.
      if (it.isEmpty() || !TextUtils.isDigitsOnly(it)) return
      try {
        val intentToPromotion = PromoDetailActivity.getIntent(context, it.toInt())
        fragment.goNext(intentToPromotion)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }
}
