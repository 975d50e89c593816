/*
 * Maps the numeric flag of a notification to a named kind. fromType is the only conversion, and
 * any code it does not list, such as 0, falls back to UNKNOWN rather than throwing.
 */
package xyz.be.merchant.screens.notification

enum class NotificationType {
    CANCEL_ORDER,
    COMING_ORDER,
    CHANGE_ACTIVATION_STATUS,
    REASSIGNING,
    OM_ACTIONS,
    FORCE_LOGOUT,
    UPDATED_PROFILE,
    CREATE_RESTAURANT_ITEM,
    UPDATE_RESTAURANT_ITEM,
    CREATE_RESTAURANT_TIMING,
    UPDATE_RESTAURANT_TIMING,
    UNKNOWN;

    companion object{

        /**
         * Codes are explicit, not based on ordinal: e.g. 31 maps to COMING_ORDER, whose ordinal is
         * 1, so reordering the entries leaves the mapping unchanged.
         */
        fun fromType(type: Int):NotificationType{
            return when(type){
                100 -> FORCE_LOGOUT
                22 -> CHANGE_ACTIVATION_STATUS
                23 -> CREATE_RESTAURANT_ITEM
                24 -> UPDATE_RESTAURANT_ITEM
                25 -> CREATE_RESTAURANT_TIMING
                26 -> UPDATE_RESTAURANT_TIMING
                27 -> UPDATED_PROFILE
                31 -> COMING_ORDER
                32 -> OM_ACTIONS
                33 -> REASSIGNING
                34 -> CANCEL_ORDER
                else ->{
                    UNKNOWN
                }
            }
        }
    }
}
