/*
 * Each new instance overwrites the static event, which is thus one shared value holding the latest
 * home event.
 */
package com.seldavo.android.libs.models;

public class HomeEvent {
    public static Event event;

    public HomeEvent(Event event) {
        HomeEvent.event = event;
    }


    public enum Event {
        ASK_STORAGE_PERMISSION,
        ASK_PHONE_STATE_PERMISSION,
        HIDE_HOME_SHIMMER,
    }

}
