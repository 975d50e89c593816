/*
 * Pairs a menu dish with its row's selection flags; data-class equality covers all five
 * constructor properties.
 */
package xyz.be.merchant.screens.menu.adapter

import android.content.Context
import android.content.res.Resources
import xyz.be.merchant.domain.entities.MenuItem

data class RestaurantMenuViewItem(
        private val resources: Resources,
        private val context: Context?,
        var dish: MenuItem,
        var isSelected: Boolean = false,
        var selectable: Boolean = false)
