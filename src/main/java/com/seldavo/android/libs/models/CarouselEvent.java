/*
 * Constructing an event stores it in a static field, so the newest one overwrites the value shared
 * by all readers.
 */
package com.seldavo.android.libs.models;

public class CarouselEvent {
    public static Event event;

    public CarouselEvent(Event event) {
        CarouselEvent.event = event;
    }


    public enum Event  {
        SHARE_ON_FACEBOOK,
        RATE_US,
        REFER_A_FRIEND,
        XLOAD_SWIPE,
    }
}
