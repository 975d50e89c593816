/*
 * Holds the `data` payload of the login response, which Gson fills by matching each snake_case
 * JSON key to the property named in its `@SerializedName` annotation. Nested objects and arrays go
 * to their own model types in this package (`Fare`, `Header`, `Menu`, `PaymentModeConfigData`,
 * `UpdatePopup`), which Gson fills the same way. No methods or shared state are declared, so no
 * call order applies. Callers only read the populated properties after deserialization.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; Gson
 * builds the object through it, and any key missing from the JSON keeps its default (empty string,
 * 0, 0.0, empty list or a fresh `UpdatePopup`). Most switches such as `is_blocked` are plain `Int`
 * values, not `Boolean`, so callers compare numbers. Properties typed `Any` or `List<Any>` get
 * Gson's generic values: a JSON number like 5 in `vehicle` becomes the Double 5.0, and a JSON
 * object becomes a map, so callers must cast or convert these before use.
 */
data class Data(
    @SerializedName("additional_cancel_reasons")
    val additionalCancelReasons: String = "",
    @SerializedName("auth_key")
    val authKey: String = "",
    @SerializedName("auth_paytm_enabled")
    val authPaytmEnabled: Int = 0,
    @SerializedName("block_reason")
    val blockReason: String = "",
    @SerializedName("cancel_reasons")
    val cancelReasons: List<String> = listOf(),
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("change_location_text_popup")
    val changeLocationTextPopup: String = "",
    @SerializedName("city_id")
    val cityId: Int = 0,
    @SerializedName("city_lat")
    val cityLat: Double = 0.0,
    @SerializedName("city_lon")
    val cityLon: Double = 0.0,
    @SerializedName("city_name")
    val cityName: String = "",
    @SerializedName("contact_list")
    val contactList: String = "",
    @SerializedName("delivery_aerial_distance")
    val deliveryAerialDistance: Int = 0,
    @SerializedName("delivery_radius")
    val deliveryRadius: Int = 0,
    @SerializedName("disable_auto_assign")
    val disableAutoAssign: Int = 0,
    @SerializedName("dodo_wallet")
    val dodoWallet: Int = 0,
    @SerializedName("driver_availability")
    val driverAvailability: Int = 0,
    @SerializedName("enable_image_order")
    val enableImageOrder: Int = 0,
    @SerializedName("fare")
    val fare: List<Fare> = listOf(),
    @SerializedName("force_assign_radius")
    val forceAssignRadius: Int = 0,
    @SerializedName("fugu_app_type")
    val fuguAppType: Int = 0,
    @SerializedName("fugu_secret_key")
    val fuguSecretKey: String = "",
    @SerializedName("fugu_user_identifier")
    val fuguUserIdentifier: String = "",
    @SerializedName("gst_number")
    val gstNumber: String = "",
    @SerializedName("has_return_amount")
    val hasReturnAmount: Int = 0,
    @SerializedName("has_return_text")
    val hasReturnText: String = "",
    @SerializedName("headers")
    val headers: List<Header> = listOf(),
    @SerializedName("ignore_debt")
    val ignoreDebt: Int = 0,
    @SerializedName("ignore_min_balance")
    val ignoreMinBalance: Int = 0,
    @SerializedName("in_app_support_panel_version")
    val inAppSupportPanelVersion: String = "",
    @SerializedName("is_access_token_in_rate_card")
    val isAccessTokenInRateCard: Int = 0,
    @SerializedName("is_account_deleted")
    val isAccountDeleted: Int = 0,
    @SerializedName("is_blocked")
    val isBlocked: Int = 0,
    @SerializedName("is_circle_enabled")
    val isCircleEnabled: Int = 0,
    @SerializedName("is_delivery_compulsory")
    val isDeliveryCompulsory: Int = 0,
    @SerializedName("is_delivery_service_applicable")
    val isDeliveryServiceApplicable: Int = 0,
    @SerializedName("is_force_assign_enabled")
    val isForceAssignEnabled: Int = 0,
    @SerializedName("is_fresh_enabled")
    val isFreshEnabled: Int = 0,
    @SerializedName("is_fugu_enabled")
    val isFuguEnabled: Int = 0,
    @SerializedName("is_has_return_applicable")
    val isHasReturnApplicable: Int = 0,
    @SerializedName("is_jd_enabled")
    val isJdEnabled: Int = 0,
    @SerializedName("is_menu_enabled")
    val isMenuEnabled: Int = 0,
    @SerializedName("is_paytm_enabled")
    val isPaytmEnabled: Int = 0,
    @SerializedName("is_payu_enabled")
    val isPayuEnabled: Int = 0,
    @SerializedName("is_restaurant_service_on")
    val isRestaurantServiceOn: Int = 0,
    @SerializedName("is_schedule_order_applicable")
    val isScheduleOrderApplicable: Int = 0,
    @SerializedName("jugnoo_express_enabled")
    val jugnooExpressEnabled: Int = 0,
    @SerializedName("max_allowed_deliveries")
    val maxAllowedDeliveries: Int = 0,
    @SerializedName("max_delivery_count")
    val maxDeliveryCount: Int = 0,
    @SerializedName("menu")
    val menu: List<Menu> = listOf(),
    @SerializedName("min_required_balance")
    val minRequiredBalance: Int = 0,
    @SerializedName("mqtt_response_time_in_seconds")
    val mqttResponseTimeInSeconds: Int = 0,
    @SerializedName("payment_mode_config_data")
    val paymentModeConfigData: List<PaymentModeConfigData> = listOf(),
    @SerializedName("paytm_enabled")
    val paytmEnabled: Int = 0,
    @SerializedName("public_access_token")
    val publicAccessToken: Any? = Any(),
    @SerializedName("reg_city_name")
    val regCityName: String = "",
    @SerializedName("restaurant_image")
    val restaurantImage: String = "",
    @SerializedName("saved_contacts")
    val savedContacts: List<Any> = listOf(),
    @SerializedName("schedule_order_min_time_in_minutes")
    val scheduleOrderMinTimeInMinutes: Int = 0,
    @SerializedName("show_driver_availability")
    val showDriverAvailability: Int = 0,
    @SerializedName("support_contact")
    val supportContact: String = "",
    @SerializedName("terms_text")
    val termsText: String = "",
    @SerializedName("update_popup")
    val updatePopup: UpdatePopup = UpdatePopup(),
    @SerializedName("user_debt")
    val userDebt: Int = 0,
    @SerializedName("vehicle")
    val vehicle: List<Any> = listOf(),
    @SerializedName("vendor_activation_status")
    val vendorActivationStatus: Int = 0,
    @SerializedName("vendor_address")
    val vendorAddress: String = "",
    @SerializedName("vendor_attributes")
    val vendorAttributes: List<Any> = listOf(),
    @SerializedName("vendor_business_name")
    val vendorBusinessName: String = "",
    @SerializedName("vendor_email")
    val vendorEmail: String = "",
    @SerializedName("vendor_id")
    val vendorId: Int = 0,
    @SerializedName("vendor_name")
    val vendorName: String = "",
    @SerializedName("vendor_phone_no")
    val vendorPhoneNo: String = "",
    @SerializedName("wallet_balance")
    val walletBalance: Int = 0,
    @SerializedName("weight_text")
    val weightText: List<Any> = listOf(),
    @SerializedName("merchant_access_token")
    val merchantAccessToken: String = "",
    @SerializedName("email_contact")
    val emailContact: String = ""
)
