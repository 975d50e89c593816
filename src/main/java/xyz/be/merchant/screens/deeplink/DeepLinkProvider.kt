/*
 * Builds deep-link strings whose scheme is the app's package name and whose host is a DeepLinkHost
 * value.
 */
package xyz.be.merchant.screens.deeplink

import android.content.Context

object DeepLinkProvider {
  fun build(context: Context, host: String): String {
    return String.format("%s://%s", context.packageName, host)
  }

  fun activeOrder(context: Context): String = build(context, DeepLinkHost.ACTIVE_ORDER)
  fun menu(context: Context): String = build(context, DeepLinkHost.MENU)
  /**
   * For orderId 42 this gives "<package>://order?id=42". DeepLinkHelper.navigateToOrderDetail
   * reads that id back.
   */
  fun orderDetail(context: Context, orderId: Int): String = "${build(context, DeepLinkHost.ORDER_DETAIL)}?id=$orderId"
  fun orderList(context: Context): String = build(context, DeepLinkHost.COMING_ORDER)
  fun pastOrder(context: Context): String = build(context, DeepLinkHost.PAST_ORDER)
  fun profile(context: Context): String = build(context, DeepLinkHost.PROFILE)
  fun promotion(context: Context): String = build(context, DeepLinkHost.PROMOTION)
}
