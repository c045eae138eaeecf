package com.cmcm.cmgame.utils;

/**
 * Creates its instance on the first get.
 */
public abstract class LazyHolder<T> {
    private T instance;

    protected abstract T create();

    /**
     * Synchronized so create runs once. A null result makes the next get call create again.
     */
    public synchronized T get() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }
}
