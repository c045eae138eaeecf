/*
 * Runs each named task on one shared cached thread pool, first renaming the worker thread to the
 * task's name; pooled threads are reused, so a thread keeps the last name given.
 */
package com.cmcm.cmgame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(final NamedTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(task.name);
                task.run();
            }
        });
    }

    public abstract static class NamedTask implements Runnable {
        private final String name;

        public NamedTask(String name) {
            this.name = name;
        }
    }
}
