/*
 * Holds one mutable menu item id, which is zero when none is given.
 */
package xyz.be.merchant.di.bus

class RestaurantMenuBus(var menuItemId: Int = 0)
