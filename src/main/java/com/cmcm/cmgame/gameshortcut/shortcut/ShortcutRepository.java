/*
 * A lazily created singleton over ShortcutDataStore that finds and saves per-game shortcut
 * records. Its methods are marked for worker threads.
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.gameshortcut.ShortcutData;
import com.cmcm.cmgame.gameshortcut.db.ShortcutDataStore;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.LazyHolder;

public class ShortcutRepository {

    private final ShortcutDataStore dataStore;

    private static final LazyHolder<ShortcutRepository> FACTORY = new LazyHolder<ShortcutRepository>() {
        @Override
        protected ShortcutRepository create() {
            return new ShortcutRepository();
        }
    };

    private ShortcutRepository() {
        // The store is built with whatever context ActivityHolder returns at the first getInstance
        // call.
        this.dataStore = new ShortcutDataStore(ActivityHolder.getContext());
    }

    public static ShortcutRepository getInstance() {
        return FACTORY.get();
    }

    @WorkerThread
    public ShortcutData.Record queryShortcut(String gameId) {
        return dataStore.find(gameId);
    }

    @WorkerThread
    public void recordShortcut(String gameId) {
        // Each call builds a new record stamped with the current time and the value 1, then passes
        // it to save.
        ShortcutData.Record record =
                new ShortcutData.Record(gameId, System.currentTimeMillis(), 1);
        dataStore.save(record);
    }
}
