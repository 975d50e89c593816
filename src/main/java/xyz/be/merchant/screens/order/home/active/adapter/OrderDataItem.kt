/*
 * Wraps one order for the list, with a mutable expanded flag.
 */
package xyz.be.merchant.screens.order.home.active.adapter

import xyz.be.merchant.domain.entities.Order

data class OrderDataItem(val order: Order, var isExpanded: Boolean = false)
