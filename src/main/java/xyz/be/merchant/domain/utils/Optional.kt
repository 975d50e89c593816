/*
 * A holder whose value may be null, so it can be emitted where RxJava 2 forbids null. ifPresent
 * runs the action only when the value is non-null, and the value stays mutable.
 */
package xyz.be.merchant.domain.utils

import io.reactivex.annotations.NonNull

class Optional<T : Any>(var value: T? = null) {

    fun ifPresent(action: (T) -> Unit) {
        if (value != null) {
            action(value!!)
        }
    }

    companion object {
        fun <T : Any> empty() = Optional<T>()
        fun <T : Any> of(@NonNull value: T) = Optional(value)
    }
}
