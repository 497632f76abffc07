/*
 * A value meant to be acted on once. The flag lives in the instance, so every observer that shares
 * one Event object sees the content once between them all. The companion builders wrap either
 * plain data or a StateMessage.
 */
package com.seldavo.android.libs

/**
 * Wraps a value that is to be consumed once: the first getContentIfNotHandled() returns it and
 * every later call returns null, so a LiveData redelivering the same state (e.g. after rotation)
 * does not act on it twice.
 */
class Event<T>(private val content: T) {

    /**
     * Readable from outside, so a caller can check the flag without consuming the content. Only
     * getContentIfNotHandled changes it.
     */
    var hasBeenHandled = false
        private set

    /**
     * Returns the content and marks it handled, or null if it was handled already.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            // The flag is set before the content is returned, so the next call on this instance
            // gets null.
            hasBeenHandled = true
            content
        }
    }

    override fun toString(): String {
        return "Event(content=$content, hasBeenHandled=$hasBeenHandled)"
    }

    companion object {

        /**
         * Null data gives no event at all.
         */
        fun <T> dataEvent(data: T?): Event<T>? {
            return data?.let { Event(it) }
        }

        /**
         * A null message gives no event at all.
         */
        fun messageEvent(message: StateMessage?): Event<StateMessage>? {
            return message?.let { Event(it) }
        }
    }
}
