/*
 * Game screen fragment that hosts a GameView, which initView inflates into the hosting activity.
 * Its lifecycle callbacks pair up: event-bus registration lasts from onCreate to onDestroy, the
 * analytics page "game" is opened in onResume and closed in onPause, and the light status bar is
 * reapplied each time the fragment is shown.
 */
package com.lanvatra.cdyl.ui.maingame;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cmcm.cmgame.GameView;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseMvpFragment;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.util.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameFragment extends BaseMvpFragment<GamePresenter, GameModel> implements GameContract.IView {

    @BindView(R.id.game_view)
    GameView gameView;


    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before any view exists, so an event handler cannot
        // assume gameView is bound yet.
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("game");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs only when the fragment becomes visible through a show transaction, which does
            // not pass through onResume, so the light status bar has to be applied here.
            StatusBarUtils.setMStatusBarLightMode(mActivity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("game");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, and only between the register call in onCreate
     * and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getType();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Relies on gameView already being filled from R.id.game_view by the view binding.
        gameView.inflate(mActivity);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        // This layout must contain a GameView with id game_view, or the binding lookup throws.
        return R.layout.fragment_game;
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

}
