/*
 * Each new instance replaces the single static event value.
 */
package com.seldavo.android.libs.models;

public class RateUsEvent {
    public static Event event;

    public RateUsEvent(Event event) {
        RateUsEvent.event = event;
    }


    public enum Event {
        REWARDED_VIDEO,
        DISABLE_RATE_US
    }
}
