/*
 * Builds the parameter maps attached to analytics events for taps and views on the orders,
 * preparing-order, menu, promo, account and login screens. Every method returns a fresh map keyed
 * at least by "screen_name" and "component_id", adding "display_name", "index", "item_id" or
 * "source" where that event needs them. The only state is one constant source tag, so the methods
 * can be called in any order. Methods that take a list position convert it from zero-based to a
 * one-based "index", while fixed controls carry hard-coded indices.
 */
package xyz.be.merchant.data.analytics

class ParamProvider {

    /**
     * Constant "source" value shared by hsOrderDetailClicked and cardOrder; changing it changes
     * both payloads.
     */
    private val source = "p_BF"

    /**
     * The fixed indices 1, 2 and 3 in tabComing, tabActive and tabPast give the tabs' one-based
     * order, which onOrderTabChanged maps pager positions onto.
     */
    fun tabComing(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "tab_coming",
        "display_name" to "coming",
        "index" to 1
    )

    fun tabActive(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "tab_active",
        "display_name" to "active",
        "index" to 2
    )

    fun tabPast(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "tab_past",
        "display_name" to "past",
        "index" to 3
    )

    /**
     * Maps a zero-based tab position to that tab's map: 0 gives tabComing (index 1) and 1 gives
     * tabActive (index 2). Every other value, including negatives or 5, falls through to tabPast,
     * so out-of-range positions are reported as the past tab rather than rejected.
     */
    fun onOrderTabChanged(index: Int): Map<String, Any> = when (index) {
        0 -> tabComing()
        1 -> tabActive()
        else -> tabPast()
    }


    fun login(): Map<String, Any> = mapOf(
        "screen_name" to "login",
        "component_id" to "btn_login",
        "display_name" to "Đăng nhập"
    )

    /**
     * itemId and index are stored unchanged, without the +1 shift used by list-position methods,
     * so the caller must pass the index in the form it wants logged. For equal arguments this
     * yields the same entries as cardOrder, and since Kotlin map equality ignores insertion order
     * the two results compare equal.
     */
    fun hsOrderDetailClicked(itemId: Int, index: Int): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "card_order",
        "index" to index,
        "item_id" to itemId,
        "source" to source
    )

    fun acceptAll(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "btn_accept_all",
        "display_name" to "Accept all"
    )

    /**
     * acceptOrder and rejectOrder share source "coming_order" and use indices 2 and 1, so the two
     * buttons are told apart by component_id and index.
     */
    fun acceptOrder(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "btn_accept",
        "display_name" to "Chấp nhận",
        "index" to 2,
        "source" to "coming_order"
    )

    /**
     * Records only which dialog was shown, with no display name or index.
     */
    fun rejectOrderScreen(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "dialog_reject_order"
    )

    fun rejectOrder(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "btn_reject",
        "display_name" to "Bỏ qua",
        "index" to 1,
        "source" to "coming_order"
    )

    fun sideBar(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "list_side_bar"
    )

    fun sbSupport(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "button_support",
        "display_name" to "Hỗ trợ"
    )

    fun sbMenu(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "button_menu",
        "display_name" to "Thực đơn"
    )

    fun sbPromo(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "btn_promo",
        "display_name" to "Khuyến mại."
    )

    fun sbToggleOpen(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "switch_open",
        "display_name" to "Mở cửa"
    )
    fun toggleAutoAccept(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "switch_auto_accept",
        "display_name" to "Auto Accept"
    )

    fun dgToggleRestro(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "dialog_open_resto"
    )

    /**
     * Cancel in the open/close dialog gets index 1 and dgToggleRestroClose gets index 2, matching
     * the buttons' order.
     */
    fun dgToggleRestroCancel(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "button_cancel",
        "display_name" to "Hủy",
        "index" to 1
    )

    fun dgToggleRestroClose(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "button_close",
        "display_name" to "Đóng cửa",
        "index" to 2
    )

    /**
     * display_name joins both arguments with " - ": merchantName "A" and phoneNo "0901" give "A -
     * 0901". Empty arguments still leave the separator.
     */
    fun sideBarInfoClicked(merchantName : String, phoneNo : String): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "btn_view_profile",
        "display_name" to  "$merchantName - $phoneNo"
    )

    /**
     * index is the zero-based position in the reason list and is logged one-based, so the first
     * reason (0) logs 1. The map is built with mutableMapOf but returned as Map, so callers see it
     * read-only through this type.
     */
    fun rejectReason(index: Int, reason: String): Map<String, Any> = mutableMapOf(
        "screen_name" to "orders",
        "source" to "coming_order",
        "component_id" to "radio_btn_cancelation_reasons",
        "display_name" to reason,
        "index" to index + 1
    )

    /**
     * Shares component_id "btn_submit" with prSubmitReason; the two events differ by screen_name
     * and source.
     */
    fun cmSubmitReason(): Map<String, Any> = mutableMapOf(
        "screen_name" to "orders",
        "source" to "coming_order",
        "component_id" to "btn_submit",
        "display_name" to "Gửi"
    )

    fun cmOrderDetail(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "dialog_order_detail"
    )

    fun hamburger(): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "btn_navigator"
    )

    /**
     * preparedOrder, prCallDriver and prCancelOrder use fixed indices 1, 2 and 3 on the same
     * screen with the same source.
     */
    fun preparedOrder(): Map<String, Any> = mapOf(
        "screen_name" to "preparing_order_detail",
        "component_id" to "btn_prepared",
        "display_name" to "Đã chuẩn bị",
        "index" to 1,
        "source" to "preparing_order"
    )

    fun prCancelOrder(): Map<String, Any> = mapOf(
        "screen_name" to "preparing_order_detail",
        "component_id" to "btn_cancel",
        "display_name" to "Hủy đơn",
        "index" to 3,
        "source" to "preparing_order"
    )

    fun prCallDriver(): Map<String, Any> = mapOf(
        "screen_name" to "preparing_order_detail",
        "component_id" to "btn_call_driver",
        "display_name" to "Gọi tài xế",
        "index" to 2,
        "source" to "preparing_order"
    )

    /**
     * Its component_id differs from rejectReason's, so anything reading the two reason pickers
     * must match each string exactly. The position is shifted to one-based, so 2 logs 3.
     */
    fun prCancelReason(index: Int, displayName: String): Map<String, Any> = mapOf(
        "screen_name" to "cancel_preparing_order",
        "component_id" to "radio_btn_cancelation_reason",
        "display_name" to displayName,
        "index" to index + 1,
        "source" to "preparing_order"
    )

    fun prSubmitReason(): Map<String, Any> = mapOf(
        "screen_name" to "cancel_preparing_order",
        "component_id" to "btn_submit",
        "display_name" to "Gửi",
        "source" to "preparing_order"
    )

    /**
     * promoId goes into item_id as an Int; unlike the order card events, no source key is added.
     */
    fun pmItemClick(promoName: String, promoId: Int): Map<String, Any> = mapOf(
        "screen_name" to "promo",
        "component_id" to "card_promo",
        "display_name" to promoName,
        "item_id" to promoId
    )

    fun hsNeedHelp(): Map<String, Any> = mapOf(
        "screen_name" to "past_order_detail",
        "component_id" to "btn_need_help"
    )

    fun mnMassSelect(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_select"
    )

    /**
     * Position is shifted to one-based, as in rejectReason: the dish at position 4 logs index 5.
     */
    fun mnSelectDish(index: Int): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "check_box_list_of_dish",
        "index" to index + 1
    )

    fun mnMassSelectAll(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_select_all"
    )

    fun mnMassAction(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_mass_action"
    )

    /**
     * mnTurnOff and mnTurnOn are the only menu-screen events that carry a source key.
     */
    fun mnTurnOff(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_turn_off",
        "source" to "menu"
    )

    fun mnTurnOn(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_turn_on",
        "source" to "menu"
    )

    fun mnToggleDish(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "switch_btn_on_off"
    )

    fun mnSearchClick(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_search"
    )

    fun mnSearchFocus(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "tex_field_search_menu"
    )

    fun mnFilterSide(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "sheet_side_filter"
    )

    fun mnSaveFilter(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_save"
    )

    fun mnClearedFilter(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_delete"
    )

    fun mnFilterClick(): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "btn_filter"
    )

    /**
     * The filter option at position 0 logs index 1.
     */
    fun mnChangedFilter(index: Int): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "check_box_list",
        "index" to index + 1
    )

    /**
     * Uses screen_name "dish_detail" rather than the "menu" value used by the other mn methods.
     */
    fun mnToggleTopping(): Map<String, Any> = mapOf(
        "screen_name" to "dish_detail",
        "component_id" to "switch_turn_on"
    )

    fun accProfileDetail(merchantName: String, phoneNo: String): Map<String, Any> = mapOf(
        "screen_name" to "account_info",
        "component_id" to "btn_profile_detail",
        "display_name" to "$merchantName - $phoneNo"
    )

    /**
     * The two notification-length radio buttons use fixed indices 1 and 2. This component_id
     * contains a space, which readers of the event must match exactly.
     */
    fun accLimitNotificationTime(): Map<String, Any> = mapOf(
        "screen_name" to "account_info",
        "component_id" to "radio_btn_noti_in 10s",
        "display_name" to "Phát trong 10 giây",
        "index" to 1
    )

    fun accUnLimitNotificationTime(): Map<String, Any> = mapOf(
        "screen_name" to "account_info",
        "component_id" to "radio_btn_endless_noti",
        "display_name" to "Phát liên tục",
        "index" to 2
    )

    fun accSlideVolume(): Map<String, Any> = mapOf(
        "screen_name" to "account_info",
        "component_id" to "slider_volume"
    )

    /**
     * Fixed index 2 on the account screen, while accProfileDetail carries no index.
     */
    fun accLogOut(): Map<String, Any> = mapOf(
        "screen_name" to "account_info",
        "component_id" to "btn_log_out",
        "display_name" to "Đăng xuất",
        "index" to 2
    )

    /**
     * dishName becomes display_name, and the position is logged one-based.
     */
    fun mnItemClick(dishName: String, index: Int): Map<String, Any> = mapOf(
        "screen_name" to "menu",
        "component_id" to "card_dish",
        "display_name" to dishName,
        "index" to index + 1
    )

    /**
     * The login input events share screen_name "login" with login and forgotPassword, and carry
     * the field label as display_name.
     */
    fun inputEmail(): Map<String, Any> = mapOf(
        "screen_name" to "login",
        "component_id" to "textfeild_email_phone",
        "display_name" to "Email/Số điện thoại"
    )

    fun inputPassword(): Map<String, Any> = mapOf(
        "screen_name" to "login",
        "component_id" to "textfeild_password",
        "display_name" to "Mật khẩu"
    )

    /**
     * Holds the same entries as hsOrderDetailClicked in a different key order, with index passed
     * through unshifted and the shared source constant.
     */
    fun cardOrder(itemId: Int, index: Int): Map<String, Any> = mapOf(
        "screen_name" to "orders",
        "component_id" to "card_order",
        "source" to  source,
        "index" to index,
        "item_id" to itemId
    )

    fun forgotPassword(): Map<String, Any> = mapOf(
        "screen_name" to "login",
        "component_id" to "text_btn_forgot_pw",
        "display_name" to "Quên mật khẩu?"
    )

}
