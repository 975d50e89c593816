/*
 * Holds the merchant profile from a remote account response as a plain value that Gson fills from
 * the response JSON. Each @SerializedName ties a snake_case JSON key to a camelCase Kotlin
 * property, so a property can be renamed in Kotlin without touching the JSON, but changing the
 * quoted string breaks that key's mapping. The type has no methods of its own. Callers read its
 * properties directly, and data-class equality compares every one of them, so two profiles that
 * differ only in updated_at are unequal. Nothing here turns the numeric codes, such as
 * activation_status or pay_mode, into enums or booleans; they reach callers as raw integers.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.profile

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable: a key missing from the JSON, or sent as null, leaves its property
 * null instead of failing the parse, so callers must handle null for each field. Int properties
 * need whole-number JSON values: 30 parses, but 12.5 or true makes Gson fail the whole parse.
 * Latitude and longitude are Double, so 30.7 keeps its fraction. The properties typed Any? accept
 * whatever JSON shape arrives. Under Gson's default handling an object becomes a map and a number
 * becomes a Double, so reading them needs a type check first.
 */
data class ProfileModel(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("activation_status")
    val activationStatus: Int?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("applicable_payment_mode")
    val applicablePaymentMode: Int?,
    @SerializedName("auto_accept")
    val autoAccept: Int?,
    @SerializedName("calling_number")
    val callingNumber: String?,
    @SerializedName("chat_mode")
    val chatMode: Int?,
    @SerializedName("city")
    val city: Int?,
    @SerializedName("city_new_id")
    val cityNewId: Int?,
    @SerializedName("close_at")
    val closeAt: String?,
    @SerializedName("contact_list")
    val contactList: String?,
    @SerializedName("convenience_charges")
    val convenienceCharges: Int?,
    @SerializedName("cooking_time")
    val cookingTime: Int?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("delivery_amount_threshold")
    val deliveryAmountThreshold: Int?,
    @SerializedName("delivery_charges_after_threshold")
    val deliveryChargesAfterThreshold: Int?,
    @SerializedName("delivery_charges_before_threshold")
    val deliveryChargesBeforeThreshold: Int?,
    @SerializedName("delivery_display_text")
    val deliveryDisplayText: String?,
    @SerializedName("delivery_radius_threshold")
    val deliveryRadiusThreshold: Int?,
    @SerializedName("delivery_time")
    val deliveryTime: Int?,
    @SerializedName("display_address")
    val displayAddress: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("free_delivery")
    val freeDelivery: Int?,
    @SerializedName("gst_included")
    val gstIncluded: Int?,
    @SerializedName("gst_number")
    val gstNumber: String?,
    @SerializedName("gst_percent")
    val gstPercent: Int?,
    @SerializedName("has_items")
    val hasItems: Int?,
    @SerializedName("igst_included")
    val igstIncluded: Int?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("image_compressed")
    val imageCompressed: String?,
    @SerializedName("invoice_cycle")
    val invoiceCycle: Int?,
    @SerializedName("is_customizable")
    val isCustomizable: Int?,
    @SerializedName("is_test")
    val isTest: Int?,
    @SerializedName("is_tracker_enabled")
    val isTrackerEnabled: Int?,
    @SerializedName("jugnoo_commission_percent")
    val jugnooCommissionPercent: Int?,
    @SerializedName("jugnoo_commission_percent_jd")
    val jugnooCommissionPercentJd: Int?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("merchant_category_id")
    val merchantCategoryId: Int?,
    @SerializedName("min_delivery_time")
    val minDeliveryTime: Int?,
    @SerializedName("minimum_order_amount")
    val minimumOrderAmount: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("next_opening_slot")
    val nextOpeningSlot: Any?,
    @SerializedName("offer_discount")
    val offerDiscount: Int?,
    @SerializedName("opens_at")
    val opensAt: String?,
    @SerializedName("operator_id")
    val operatorId: Int?,
    @SerializedName("order_mode")
    val orderMode: Int?,
    @SerializedName("packing_charges")
    val packingCharges: Int?,
    @SerializedName("packing_charges_percent")
    val packingChargesPercent: Int?,
    @SerializedName("partner_id")
    val partnerId: Int?,
    @SerializedName("pay_mode")
    val payMode: Int?,
    @SerializedName("phone_no")
    val phoneNo: String?,
    @SerializedName("pincode")
    val pincode: Int?,
    @SerializedName("popularity")
    val popularity: Int?,
    @SerializedName("price_range")
    val priceRange: Int?,
    @SerializedName("pure_veg")
    val pureVeg: Int?,
    @SerializedName("registered_name")
    val registeredName: String?,
    @SerializedName("request_radius")
    val requestRadius: Int?,
    @SerializedName("restaurant_classification_id")
    val restaurantClassificationId: Int?,
    @SerializedName("restaurant_id")
    val restaurantId: Int?,
    @SerializedName("restaurant_type")
    val restaurantType: Int?,
    @SerializedName("review_count")
    val reviewCount: Int?,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("service_tax")
    val serviceTax: Int?,
    @SerializedName("shared_secret")
    val sharedSecret: String?,
    @SerializedName("threshold_radius")
    val thresholdRadius: Int?,
    @SerializedName("total_rating")
    val totalRating: Int?,
    @SerializedName("total_score")
    val totalScore: Int?,
    @SerializedName("tracker_api_key")
    val trackerApiKey: Any?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("value_added_tax")
    val valueAddedTax: Int?,
    @SerializedName("vat_type")
    val vatType: Int?,
    @SerializedName("vendor_id")
    val vendorId: Int?,
    @SerializedName("zid")
    val zid: Int?,
    @SerializedName("zimg")
    val zimg: Any?,
    @SerializedName("zurl")
    val zurl: Any?
)
