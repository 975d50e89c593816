/*
 * Converts remote response models and cached Room entities into domain objects, and login or
 * profile responses into cache entities. Profile data flows in two steps: the login response
 * builds a fresh UserProfileEntity, a later ProfileModel is merged into that cached entity, and
 * the entity is then copied into a UserProfile. Both order mappers send their raw order status,
 * delivery status and driver id through resolveOrderStatus, which hands unmatched order codes to
 * mapCancellationStatus. Nullable strings become empty strings and nullable numbers or flags
 * become 0 or false, so callers never see nulls from these mappers.
 */
package xyz.be.merchant.data.mapper

import java.util.Calendar
import xyz.be.merchant.data.datasource.cache.entities.LocalSettingEntity
import xyz.be.merchant.data.datasource.cache.entities.LoginSessionEntity
import xyz.be.merchant.data.datasource.cache.entities.UserProfileEntity
import xyz.be.merchant.data.datasource.remote.models.responses.account.login.Data
import xyz.be.merchant.data.datasource.remote.models.responses.account.profile.ProfileModel
import xyz.be.merchant.data.datasource.remote.models.responses.menu.list.Item
import xyz.be.merchant.data.datasource.remote.models.responses.menu.list.Option
import xyz.be.merchant.data.datasource.remote.models.responses.order.detail.OrderDetails
import xyz.be.merchant.data.datasource.remote.models.responses.order.list.OrderModel
import xyz.be.merchant.data.datasource.remote.models.responses.promo.PromotionModel
import xyz.be.merchant.domain.entities.CategoryItem
import xyz.be.merchant.domain.entities.City
import xyz.be.merchant.domain.entities.LocalSettings
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.entities.OrderItem
import xyz.be.merchant.domain.entities.OrderStatus
import xyz.be.merchant.domain.entities.Promotion
import xyz.be.merchant.domain.entities.RingToneMode
import xyz.be.merchant.domain.entities.ToppingOption
import xyz.be.merchant.domain.entities.UserProfile
import xyz.be.merchant.domain.utils.add
import xyz.be.merchant.domain.utils.formatCurrency
import xyz.be.merchant.domain.utils.formatHHMM
import xyz.be.merchant.domain.utils.toDateUTC

/**
 * The remote City is written with its full package name because the domain City is imported under
 * the same simple name.
 */
fun xyz.be.merchant.data.datasource.remote.models.responses.account.register.City.toBusinessEntity(): City =
    City(cityId, cityName)

fun LocalSettingEntity.toLocalSettingBusinessEntity(): LocalSettings =
    LocalSettings(appVolume, RingToneMode.fromString(ringtoneMode))


/**
 * The key is not stored: the password is kept as typed, because the cached login sends it again.
 */
@Suppress("UNUSED_PARAMETER")
fun Data.toLoginSessionRoomEntity(loginName: String, password: String, key: String): LoginSessionEntity =
    LoginSessionEntity(email = loginName, password = password, accessToken = merchantAccessToken.ifEmpty { authKey })

/**
 * businessName falls back to vendorName only when vendorBusinessName is empty.
 * isRestaurantServiceOn must be exactly 1 to count as enabled, so 0 or any other code gives false.
 */
fun Data.toUserProfileRoomEntity(): UserProfileEntity =
    UserProfileEntity(
        vendorId = vendorId,
        avatar = restaurantImage,
        phoneNumber = vendorPhoneNo,
        supportPhoneNumber = supportContact,
        registeredEmail = vendorEmail,
        supportEmail = emailContact,
        businessName = vendorBusinessName.ifEmpty { vendorName },
        vendorActivationStatus = vendorActivationStatus,
        isEnabledRestaurantService = isRestaurantServiceOn == 1,
        contactList = contactList
    )

/**
 * Only the values the server sent replace the cached ones; id, vendor and support contacts stay.
 */
fun ProfileModel.toUserProfileRoomEntity(current: UserProfileEntity): UserProfileEntity =
    current.copy(
        avatar = image ?: current.avatar,
        phoneNumber = phoneNo ?: current.phoneNumber,
        registeredEmail = email ?: current.registeredEmail,
        businessName = name ?: current.businessName,
        vendorActivationStatus = activationStatus ?: current.vendorActivationStatus,
        contactList = contactList ?: current.contactList
    )

/**
 * Every field is copied one to one; a field added to both types must also be added here or it
 * keeps UserProfile's default.
 */
fun UserProfileEntity.toMerchantAccountBusinessModel(): UserProfile {
    return UserProfile(
        vendorId = vendorId,
        avatar = avatar,
        phoneNumber = phoneNumber,
        supportPhoneNumber = supportPhoneNumber,
        registeredEmail = registeredEmail,
        supportEmail = supportEmail,
        businessName = businessName,
        vendorActivationStatus = vendorActivationStatus,
        isEnabledRestaurantService = isEnabledRestaurantService,
        contactList = contactList

    )
}

/**
 * isAutoAccept is the only value not taken from the response; it defaults to false unless the
 * caller supplies it.
 */
fun OrderModel.toOrderBusinessEntity(isAutoAccept: Boolean = false): Order {
    val orderStatus =
        resolveOrderStatus(
            deliveryStatus = deliveryStatus,
            orderStatus = orderStatus,
            driverId = driverId
        )
    // deliveryAt is the UTC creation time plus cookingTime minutes, formatted as hours and
    // minutes; for example, an order created at 10:15 with cookingTime 25 gives 10:40. Flags such
    // as cancellable are true only when the server sends exactly 1.
    return Order(
        orderId = orderId,
        customerId = userId,
        customerName = userName ?: "",
        customerEmail = userEmail ?: "",
        customerPhoneNo = phoneNo ?: "",
        orderStatus = orderStatus,
        deliveryAddress = deliveryAddress,
        deliveryAddressType = deliveryAddressType,
        deliveryLat = deliveryLat,
        deliveryLng = deliveryLong,
        createdOrderAt = orderCreatedAt.toDateUTC(),
        netAmount = netOrderAmount.toLong(),
        orderItems = orderItems.map {
            // Item amounts are narrowed with toInt, and a missing customisation or note becomes an
            // empty string.
            OrderItem(
                orderItemId = it.orderItemId,
                totalAmount = it.itemAmount.toInt(),
                unitAmount = it.unitAmount.toInt(),
                quantity = it.itemQuantity,
                itemName = it.itemName,
                itemDetail = it.customiseObject ?: "",
                note = it.itemNotes ?: ""
            )
        },
        remainingCountDownInSec = remainingTime,
        deliveryCharges = deliveryCharges,
        deliveryAt = orderCreatedAt.toDateUTC().add(
            Calendar.MINUTE,
            this@toOrderBusinessEntity.cookingTime
        )
            .formatHHMM(),
        deliveryNote = deliveryNotes ?: "",
        driverPhoneNo = driverPhoneNo ?: "",
        subtotal = subTotal.toInt(),
        discount = discount.toInt(),
        commission = jugnooCommission,
        cancellable = cancellable == 1,
        deliveryDisplayAddress = deliveryDisplayAddress ?: "",
        isAutoAccept = isAutoAccept,
    )
}

// Maps the server's numeric order and delivery status codes to an OrderStatus.
fun resolveOrderStatus(deliveryStatus: Int, orderStatus: Int, driverId: Int): OrderStatus =
    when {
        // Branch order matters: deliveryStatus 1 is checked before any order code, so an order
        // with orderStatus 2 and deliveryStatus 1 resolves to DELIVERING, not DELIVERED.
        deliveryStatus == 1 -> OrderStatus.DELIVERING
        // Both 2 and 22 count as delivered by the normal flow.
        orderStatus == 2 || orderStatus == 22 -> OrderStatus.DELIVERED
        orderStatus == 18 -> OrderStatus.FAILED_DELIVERY
        orderStatus == 23 -> OrderStatus.DELIVERED_BY_ADMIN
        orderStatus == 24 -> OrderStatus.FAILED_DELIVERY_BY_ADMIN
        // Order code 5 is split by deliveryStatus. A deliveryStatus of 7 or 17 gives finding
        // driver, 19 gives DELIVERED, 20 gives FAILED_DELIVERY, and any other value, including 0,
        // gives driver found. A deliveryStatus of 1 never reaches this branch because the first
        // branch catches it.
        orderStatus == 5 -> {
            when (deliveryStatus) {
                DeliveryStatus.ASSIGNING, DeliveryStatus.REASSIGNING -> OrderStatus.MCH_PREPARED_FINDING_DRIVER
                DeliveryStatus.MARK_COMPLETED -> OrderStatus.DELIVERED
                DeliveryStatus.MARK_FAILED -> OrderStatus.FAILED_DELIVERY
                else -> OrderStatus.MCH_PREPARED_DRIVER_FOUND
            }
        }

        // A driverId of 0 is treated as no driver assigned yet; any non-zero id means the driver
        // has accepted as well.
        orderStatus == 8 -> {
            if (driverId == 0) {
                OrderStatus.MCH_ACCEPTED_NOT_PREPARED_FINDING_DRIVER
            } else {
                OrderStatus.MCH_AND_DRIVER_ACCEPTED
            }
        }

        else -> mapCancellationStatus(orderStatus)
    }

// Maps the remaining order status codes, mostly cancellations; unknown codes fall back to CANCELLED_BY_DRIVER.
fun mapCancellationStatus(orderStatus: Int): OrderStatus =
    when (orderStatus) {
        // Codes 2, 5, 8, 18, 22, 23 and 24 never arrive here, because resolveOrderStatus handles
        // them first.
        3 -> OrderStatus.CANCELLED_BY_CUSTOMER
        9 -> OrderStatus.CANCELLED_BY_MERCHANT
        16 -> OrderStatus.CANCELLED_BY_DRIVER
        10 -> OrderStatus.CANCELLED_BY_ADMIN
        // All three codes map to the same system cancellation. The trailing comma before the arrow
        // is allowed by Kotlin's when syntax.
        17,
        20,
        21,
            -> OrderStatus.CANCELLED_BY_SYSTEM

        // This 7 is an order status code and is not related to DeliveryStatus.ASSIGNING, which is
        // also 7 but is compared only against deliveryStatus.
        7 -> OrderStatus.RETURNED
        -1 -> OrderStatus.REJECT_BY_MERCHANT
        else -> OrderStatus.CANCELLED_BY_DRIVER
    }


/**
 * The price is turned into a display string by formatCurrency, so ToppingOption carries formatted
 * text rather than a number.
 */
fun Option.toBusinessEntity(): ToppingOption =
    ToppingOption(
        id = this.id,
        name = this.customizeOption,
        price = this.price.formatCurrency()
    )


/**
 * Only the category id and name are kept from the menu item.
 */
fun Item.toBusinessEntity(): CategoryItem =
    CategoryItem(
        categoryId = categoryId,
        categoryName = categoryName
    )


/**
 * Each missing field is replaced with false, 0 or an empty string, so a missing maximumDiscount
 * cannot be told apart from a real discount of 0 once mapped.
 */
fun PromotionModel.toBusinessEntity(): Promotion =
    Promotion(
        active = active ?: false,
        autoApply = autoApply ?: false,
        cityId = cityId ?: 0,
        couponId = couponId ?: 0,
        couponType = couponType ?: "",
        createdAt = createdAt ?: "",
        description = description ?: "",
        descriptionEn = descriptionEn ?: "",
        endOn = endOn ?: "",
        isCombinable = isCombinable ?: false,
        maxUserAllow = maxUserAllow ?: 0,
        maximumApplicableAmount = maximumApplicableAmount ?: 0,
        maximumDiscount = maximumDiscount ?: 0,
        merchantId = merchantId ?: 0,
        minimumAmount = minimumAmount ?: 0,
        minimumApplicableAmount = minimumApplicableAmount ?: 0,
        note = note ?: "",
        numRedeemed = numRedeemed ?: 0,
        perUserLimit = perUserLimit ?: 0,
        percentageDiscount = percentageDiscount ?: 0,
        priority = priority ?: 0,
        specialTag = specialTag ?: "",
        specialTagEn = specialTagEn ?: "",
        startFrom = startFrom ?: "",
        subtitle = subtitle ?: "",
        subtitleEn = subtitleEn ?: "",
        teamBudget = teamBudget ?: "",
        title = title ?: "",
        titleEn = titleEn ?: "",
        unlimitedUse = unlimitedUse ?: false,
    )

/**
 * Builds the same status and totals as the list mapping. remainingCountDownInSec and isAutoAccept are not
 * passed here, so Order's defaults apply. Only this path sets promoTitle.
 */
fun OrderDetails.toOrderBusinessEntity(): Order {
    // Uses the same status resolver as the list mapping, so one pair of codes gives the same
    // OrderStatus on both screens.
    val orderStatus =
        resolveOrderStatus(
            deliveryStatus = deliveryStatus,
            orderStatus = orderStatus,
            driverId = driverId
        )
    // Unlike the list mapping, deliveryAddress and deliveryAddressType are null-checked here and
    // default to empty strings.
    return Order(
        orderId = orderId,
        customerId = userId,
        customerName = userName ?: "",
        customerEmail = userEmail ?: "",
        customerPhoneNo = phoneNo ?: "",
        orderStatus = orderStatus,
        deliveryAddress = deliveryAddress ?: "",
        deliveryAddressType = deliveryAddressType ?: "",
        deliveryLat = deliveryLat,
        deliveryLng = deliveryLong,
        createdOrderAt = orderCreatedAt.toDateUTC(),
        netAmount = netOrderAmount.toLong(),
        orderItems = orderItems.map {
            // Items are mapped exactly as in the list version; a change to one mapping should be
            // made in both.
            OrderItem(
                orderItemId = it.orderItemId,
                totalAmount = it.itemAmount.toInt(),
                unitAmount = it.unitAmount.toInt(),
                quantity = it.itemQuantity,
                itemName = it.itemName,
                itemDetail = it.customiseObject ?: "",
                note = it.itemNotes ?: ""
            )
        },
        deliveryCharges = deliveryCharges,
        deliveryAt = orderCreatedAt.toDateUTC().add(
            Calendar.MINUTE,
            this@toOrderBusinessEntity.cookingTime
        ).formatHHMM(),
        deliveryNote = deliveryNotes ?: "",
        driverPhoneNo = driverPhoneNo ?: "",
        subtotal = subTotal.toInt(),
        discount = discount.toInt(),
        commission = jugnooCommission,
        cancellable = cancellable == 1,
        deliveryDisplayAddress = deliveryDisplayAddress ?: "",
        promoTitle = promoTitle ?: ""
    )
}
