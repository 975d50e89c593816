/*
 * Holds scope names as compile-time string constants, giving each one a single spelling.
 */
package xyz.be.merchant.di

object ScopeNames {

    const val SCOPE_AFTER_LOGIN = "afterLoginScope"

    const val SCOPE_RESTAURANT_MENU = "RestaurantMenu"
}
