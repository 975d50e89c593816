/*
 * Two ring tone playback modes, with a lenient parser from a stored name.
 */
package xyz.be.merchant.domain.entities

enum class RingToneMode {
    PLAY_IN_TEN_SECONDS,
    PLAY_CONTINUOUS;

    companion object {
        /**
         * Only an exact, case-sensitive match of PLAY_IN_TEN_SECONDS picks that mode. Null or any
         * other text falls back to PLAY_CONTINUOUS, so, unlike valueOf, this never throws.
         */
        fun fromString(rt: String?): RingToneMode {
            return if (rt != null) {
                if (rt == PLAY_IN_TEN_SECONDS.name) PLAY_IN_TEN_SECONDS
                else PLAY_CONTINUOUS
            } else {
                PLAY_CONTINUOUS
            }
        }
    }
}
