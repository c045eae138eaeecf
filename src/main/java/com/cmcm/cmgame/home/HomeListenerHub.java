/*
 * Single shared registry of visibility listeners, which notifyVisible calls in the order they were
 * added.
 */
package com.cmcm.cmgame.home;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the game centre's rows when the home list became visible or scrolled.
 */
public class HomeListenerHub {
    private static final HomeListenerHub INSTANCE = new HomeListenerHub();
    private final List<HomeVisibilityListener> listeners = new ArrayList<>();

    public static HomeListenerHub getInstance() {
        return INSTANCE;
    }

    public void addListener(HomeVisibilityListener listener) {
        // Ignores a listener that is already registered, so each listener is called once per
        // notifyVisible.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HomeVisibilityListener listener) {
        listeners.remove(listener);
    }

    public void notifyVisible() {
        // Iterates over a copy, so a listener may add or remove listeners inside onVisible without
        // a ConcurrentModificationException.
        for (HomeVisibilityListener listener : new ArrayList<>(listeners)) {
            listener.onVisible();
        }
    }

    public interface HomeVisibilityListener {
        void onVisible();
    }
}
