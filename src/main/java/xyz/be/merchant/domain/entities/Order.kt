/*
 * Holds one merchant order's customer, delivery, amount and item details in a form that can be
 * passed between Android components; only remainingCountDownInSec can change after construction.
 */
package xyz.be.merchant.domain.entities

import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Order(
    val orderId: Int,
    val customerId: Int,
    val customerName   : String,
    val customerEmail  : String,
    val customerPhoneNo : String,
    val orderStatus: OrderStatus,
    val deliveryAddress: String,
    val deliveryAddressType: String,
    val deliveryLat: Double,
    val deliveryLng: Double,
    val createdOrderAt: Date,
    val netAmount: Long,
    val orderItems: List<OrderItem>,
    var remainingCountDownInSec : Int = 0,
    val deliveryCharges:Int,
    val deliveryAt: String?,
    val deliveryNote: String,
    val driverPhoneNo: String,
    val subtotal: Int,
    val discount: Int,
    val commission:Int,
    val cancellable:Boolean,
    val deliveryDisplayAddress: String,
    val isAutoAccept: Boolean = false,
    val createdAt      : Long = System.currentTimeMillis(),
    val promoTitle     : String = "",
): Parcelable
