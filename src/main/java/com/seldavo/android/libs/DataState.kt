/*
 * Holds one UI state snapshot: an optional message, a loading flag and optional data, with message
 * and data wrapped in Event. The companion factories each build one kind of state: data() and
 * message() set loading to false, and loading() leaves both message and data null.
 */
package com.seldavo.android.libs

data class DataState<T>(

    var message: Event<StateMessage>? = null,

    var loading: Boolean = false,

    var data: Event<T>? = null

) {
    companion object {

        /**
         *  Return a "data" DataState
         */
        fun <T> data(
            message: StateMessage? = null,
            data: T? = null
        ): DataState<T> {
            // Both arguments go through Event helpers, so null message or data is handed to them
            // rather than checked here.
            return DataState(
                message = Event.messageEvent(message),
                loading = false,
                data = Event.dataEvent(data)
            )
        }

        /**
         *  Return a "loading" DataState
         */
        fun <T> loading(
            isLoading: Boolean
        ): DataState<T> {
            return DataState(
                message = null,
                loading = isLoading,
                data = null
            )
        }

        /**
         *  Return a "message" DataState
         */
        fun <T> message(
            message: StateMessage
        ): DataState<T> {
            // Unlike data(), this wraps the non-null message directly with the Event constructor.
            return DataState(
                message = Event(message),
                loading = false,
                data = null
            )
        }

    }

    override fun toString(): String {
        return "message = $message, loading = $loading" +
                " data = $data"
    }
}
