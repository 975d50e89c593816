/*
 * Names the URI hosts the deep-link code dispatches on and decides which of them are accepted.
 */
package xyz.be.merchant.screens.deeplink

object DeepLinkHost {
  const val PROFILE = "profile"
  const val PROMOTION = "promotion"
  const val MENU = "menu"
  const val COMING_ORDER = "orderlist"
  const val ACTIVE_ORDER = "orderactive"
  const val PAST_ORDER = "orderpast"
  const val ORDER_DETAIL = "order"
  const val OPENING_HOUR = "openinghour"

  fun isNormal(host: String?): Boolean {
    // PROMOTION and OPENING_HOUR are not in this list, so isWhiteList returns false for them. A
    // null host also never matches.
    val normalWhiteList = arrayListOf(PROFILE, COMING_ORDER, ACTIVE_ORDER, PAST_ORDER, ORDER_DETAIL, MENU)
    return normalWhiteList.contains(host)
  }

  fun isWhiteList(host: String?): Boolean {
    return (isNormal(host))
  }
}
