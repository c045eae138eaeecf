/*
 * Shows the main cube's cards as a vertical list inside a frame layout. inflate must be called
 * with the host activity before anything is shown. It stores that activity statically, builds the
 * RecyclerView and fills it with the cached cards of cube "main". HomeListenerHub is notified
 * whenever the window becomes visible or the list stops scrolling, so rows waiting for visibility
 * can act.
 */
package com.cmcm.cmgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;
import com.cmcm.cmgame.home.HomeListenerHub;
import com.cmcm.cmgame.utils.ActivityHolder;

/**
 * The game centre: the cards of the main cube page in a list.
 */
public class GameView extends FrameLayout {
    private static final String CUBE_ID = "main";
    /**
     * Static so that other code can reach the host through getActivity; it keeps the activity last
     * passed to inflate until another replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Activity getActivity() {
        return activity;
    }

    public void inflate(Activity activity) {
        GameView.activity = activity;
        ActivityHolder.setActivity(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        CubeAdapter adapter = new CubeAdapter();
        // The context uses "main" as both its cube id and its tab id.
        adapter.setCards(GameDataCache.getInstance().loadCube(activity, CUBE_ID), new CubeContext(CUBE_ID, CUBE_ID));
        recyclerView.setAdapter(adapter);
        // Rows that wait for the list to be on screen load their icons when it shows or scrolls
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Notifies only when a scroll settles to idle, not while dragging or settling, so
                // each gesture gives one notification.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HomeListenerHub.getInstance().notifyVisible();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Posted to the view's message queue, so listeners run after this visibility change
            // has finished dispatching rather than inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    HomeListenerHub.getInstance().notifyVisible();
                }
            });
        }
    }
}
