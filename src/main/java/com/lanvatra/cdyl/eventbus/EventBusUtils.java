/*
 * Static helpers over the default EventBus that make register and unregister safe to repeat and
 * forward posts.
 */
package com.lanvatra.cdyl.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * A second register of the same subscriber is ignored instead of throwing.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Unregistering a subscriber that is not registered does nothing.
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Delivers the event to subscribers of its type on the default bus.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
