/*
 * Holds up to three items and drops each one after 35 minutes, checked lazily only when peek runs.
 * Timestamps are keyed by hashCode rather than by item, so items with equal hash codes share the
 * timestamp from the latest add. All public methods lock on the pool, and eviction runs under that
 * same lock.
 */
package com.cmcm.cmgame.ad.pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ExpiringPool<T> {

    /**
     * An item added at t=0 is still returned at 34 min 59 s and is evicted at exactly 35 min,
     * because the test uses >=.
     */
    private static final long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(35);

    private List<T> items = new ArrayList<>();
    private Map<Integer, Long> timestamps = new HashMap<>();

    // Accepts a new item only while the pool holds at most three entries.
    public synchronized void add(T item) {
        // Because the test is size > 2, adds succeed at sizes 0, 1 and 2, and a fourth add is
        // silently dropped.
        if (item == null || items.size() > 2) {
            return;
        }
        this.items.add(item);
        timestamps.put(item.hashCode(), System.currentTimeMillis());
    }

    public synchronized void remove(T item) {
        if (item == null) {
            return;
        }
        // List.remove drops only the first element that is equal by equals.
        this.items.remove(item);
        // The shared timestamp stays while another item with this hash code is held.
        for (T other : items) {
            if (other.hashCode() == item.hashCode()) {
                return;
            }
        }
        timestamps.remove(item.hashCode());
    }

    public synchronized T peek() {
        // Evicting before reading keeps an expired item from being returned as the head.
        evictExpired();
        return items.size() > 0 ? items.get(0) : null;
    }

    private void evictExpired() {
        if (items == null || items.size() == 0) {
            return;
        }
        final List<T> expired = new ArrayList<>();
        for (final T item : items) {
            final Long timestamp = timestamps.get(item.hashCode());
            // An item without a timestamp is never evicted.
            if (timestamp != null && System.currentTimeMillis() - timestamp >= EXPIRY_MILLIS) {
                expired.add(item);
            }
        }

        for (final T item : expired) {
            // Expired items are collected first and removed afterwards, since removing while
            // iterating items would throw ConcurrentModificationException. The synchronized remove
            // re-enters the lock already held.
            remove(item);
        }

    }
}
