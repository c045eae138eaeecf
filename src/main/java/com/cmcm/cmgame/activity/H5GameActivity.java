/*
 * Runs one H5 game in a full-screen WebView and surrounds it with ads and exit prompts.
 * showGameWithGameInfo starts the activity with the game's URL, id and name as extras. onCreate
 * loads the page, then startInGameJobs lays the overlay over it, picks one ad source for the whole
 * session (the optional GDT adapter or GameAdManager), loads the ads and exposes them to the page
 * as window.cmgame. Page calls hop to the UI thread and go to the chosen source, and the reward
 * listener returns the outcome by calling the page's onRewardAdClose. A back press leads to the
 * shortcut prompt or a quit dialog, and onDestroy releases the chosen ad source.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.IGameAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.express.GameAdManager;
import com.cmcm.cmgame.ad2.FeedAdManager;
import com.cmcm.cmgame.adnew.AdLoaderChain;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.common.dialog.GameMoreDialog;
import com.cmcm.cmgame.common.dialog.GameQuitDialog;
import com.cmcm.cmgame.common.dialog.QuitGameDialog;
import com.cmcm.cmgame.common.menu.MoreMenuPopup;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.shortcut.ShortcutNotifyHandler;
import com.cmcm.cmgame.report.core.ReportCallback;
import com.cmcm.cmgame.utils.ClickHelper;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen: the game's H5 page in a WebView.
 */
public class H5GameActivity extends Activity {
    public static final String EXTRA_GAME_URL = "game_url";
    public static final String EXTRA_GAME_ID = "game_id";
    public static final String EXTRA_GAME_NAME = "game_name";

    private boolean clearTTRewardFlag;
    private WebView webView;
    private GameInfo gameInfo;
    private GameAdManager gameAdManager;
    /**
     * Set only when the GDT adapter was created. When it is null, gameAdManager is the source, so
     * after startInGameJobs exactly one of the two is in use.
     */
    private IGameAd gdtGameAd;
    private ShortcutNotifyHandler shortcutNotifyHandler;

    /**
     * Tells the page whether the video was watched to the end when it closes, or false when it fails.
     */
    private final RewardAdListener rewardAdListener = new RewardAdListener() {
        // Reset on each show and set when playback ends, so a close before the end reports false.
        private boolean completed;

        @Override
        public void setAdChannel(String adChannel) {
        }

        @Override
        public void onAdShow() {
            completed = false;
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
            // Passes a JS boolean literal: a video watched to the end calls onRewardAdClose(true),
            // and an early close calls onRewardAdClose(false).
            webView.evaluateJavascript("onRewardAdClose(" + completed + ")", null);
        }

        @Override
        public void onAdPlayComplete() {
            completed = true;
        }

        @Override
        public void onAdError() {
            webView.evaluateJavascript("onRewardAdClose(false)", null);
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    public static void showGameWithGameInfo(Context context, GameInfo gameInfo, ReportCallback reportCallback) {
        Log.d("gamesdk_h5game", "open " + gameInfo.getGameId() + " from " + reportCallback);
        Intent intent = new Intent(context, H5GameActivity.class);
        // Requires gameInfo to carry its H5 game part, which supplies the URL the activity loads.
        intent.putExtra(EXTRA_GAME_URL, gameInfo.getH5Game().getH5_game_url());
        intent.putExtra(EXTRA_GAME_ID, gameInfo.getGameId());
        intent.putExtra(EXTRA_GAME_NAME, gameInfo.getName());
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        setTitle(getIntent().getStringExtra(EXTRA_GAME_NAME));
        webView = new WebView(this);
        // JavaScript must be on, both for the game page itself and for the window.cmgame bridge to
        // be callable.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every page finish, including reloads from the menus. reportLoaded logs
                // only while a start time is set and then clears it, so later finishes log
                // nothing.
                LoadCostReporter.getInstance().reportLoaded(gameId);
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_GAME_URL));
        startInGameJobs(gameId);
    }

    private void startInGameJobs(String gameId) {
        // The overlay holds the banner and interstitial containers and the more and menu buttons;
        // their ids resolve only after it is added over the WebView.
        addContentView(getLayoutInflater().inflate(R.layout.cmgame_sdk_h5_game_overlay, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gameInfo = GameInfoRepository.getGameInfo(gameId);
        ViewGroup bannerContainer = findViewById(R.id.cmgame_sdk_banner_container);
        ViewGroup interactionContainer = findViewById(R.id.cmgame_sdk_interaction_container);
        // The GDT quota of the SDK settings picks the ad source of this game
        if (!TextUtils.isEmpty(AdIdConfig.getGdtAppId()) && RandomUtils.nextInt(100) < AdIdConfig.getGdtQuota()) {
            gdtGameAd = createGdtGameAd();
        }
        // Also covers the case where the GDT module is absent: createGdtGameAd returned null, so
        // GameAdManager takes over.
        if (gdtGameAd != null) {
            gdtGameAd.initAd(this, gameInfo, bannerContainer, interactionContainer);
            gdtGameAd.loadRewardAd();
            gdtGameAd.loadBannerAd();
            gdtGameAd.loadInteractionAd();
        } else {
            gameAdManager = new GameAdManager(this, gameInfo, bannerContainer, interactionContainer);
            gameAdManager.loadRewardAd();
            gameAdManager.loadBannerAd();
            gameAdManager.preloadAds();
        }
        FeedAdManager.getInstance().loadAd();
        // Loads one interstitial through the loader chain for this game and shows the first result
        // as soon as it arrives; a failed load shows nothing.
        new AdLoaderChain("游戏加载模板插屏", this, AdParams.createBuild().setGameId(gameId).build(), new IAdLoadListener() {
            @Override
            public void onAdLoaded(List<AbstractAdResult<?>> adResults) {
                adResults.get(0).bindAd(H5GameActivity.this, null, null);
                adResults.get(0).show(H5GameActivity.this);
            }

            @Override
            public void onAdFailed(String adId, int errCode, String errMsg) {
            }
        }).start();
        // Started here and checked in onBackPressed to decide whether the shortcut prompt comes
        // before quitting.
        shortcutNotifyHandler = new ShortcutNotifyHandler(this, gameId);
        shortcutNotifyHandler.start();
        // Registered under the name cmgame, so the page calls window.cmgame.showRewardAd() and the
        // other GameJsInterface methods.
        webView.addJavascriptInterface(new GameJsInterface(), "cmgame");
        findViewById(R.id.cmgame_sdk_more_btn).setOnClickListener(v -> showMoreDialog());
        findViewById(R.id.cmgame_sdk_menu_btn).setOnClickListener(this::showMenu);
    }

    // The GDT adapter is an optional module, reached by name
    private IGameAd createGdtGameAd() {
        try {
            return (IGameAd) Class.forName("com.talrario.gdtfit.GDTGameAd").newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private void showMoreDialog() {
        GameMoreDialog dialog = new GameMoreDialog(this, gameInfo.getGameId(), 0);
        dialog.setListener(new GameMoreDialog.GameMoreListener() {
            @Override
            public void onReload() {
                // Reloads only the page; the ad source and the shortcut handler keep running.
                webView.reload();
            }

            @Override
            public void onBind() {
            }

            @Override
            public void onFeedback() {
            }

            @Override
            public void onShareSuccess() {
            }
        });
        dialog.show();
    }

    private void showMenu(View anchor) {
        MoreMenuPopup popup = new MoreMenuPopup(this);
        popup.setMenuListener(new MoreMenuPopup.MenuListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onRefresh() {
                webView.reload();
            }

            @Override
            public void onFeedback() {
            }

            @Override
            public void onExit() {
                onBackPressed();
            }
        });
        popup.measureContent();
        // The x offset lines up the popup's right edge with the anchor's: a 120 px anchor and a
        // 300 px popup give an offset of -180.
        popup.showAsDropDown(anchor, anchor.getWidth() - popup.getPopupWidth(), 0);
        popup.slideIn(1);
    }

    /**
     * After long play the shortcut prompt comes first; otherwise the quit dialog: with the game-exit
     * feed ad when its switch is on, else the one without ad.
     */
    @Override
    public void onBackPressed() {
        if (shortcutNotifyHandler.shouldNotify()) {
            shortcutNotifyHandler.show();
            return;
        }
        List<GameInfo> games = GameInfoRepository.search("");
        // The current game is removed from the searched list, so neither quit dialog offers it.
        games.remove(gameInfo);
        if (GameAdUtils.getAdConfig(gameInfo.getGameId(), "game_end_feed_ad_switch", true, boolean.class)) {
            GameQuitDialog dialog = new GameQuitDialog(this, games);
            // This dialog has no callbacks here, so the activity finishes on any dismissal,
            // whatever closed the dialog.
            dialog.setOnDismissListener(d -> finish());
            dialog.show();
            return;
        }
        List<String> gameIds = new ArrayList<>();
        for (GameInfo game : games) {
            gameIds.add(game.getGameId());
        }
        // This dialog takes game ids rather than GameInfo objects. Quitting finishes the activity,
        // and cancelling keeps the game running. A suggested game is launched through ClickHelper
        // without finishing this activity.
        new QuitGameDialog(this, 1, gameIds, gameInfo.getName(), gameInfo.getGameId(), new QuitGameDialog.QuitCallback() {
            @Override
            public void onQuit() {
                finish();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onGameClicked(String gameId) {
                ClickHelper.launch(GameInfoRepository.getGameInfo(gameId), null);
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Releases whichever source startInGameJobs chose, since gameAdManager is non-null exactly
        // when gdtGameAd is null.
        if (gdtGameAd != null) {
            gdtGameAd.destroyAd();
        } else {
            gameAdManager.release();
        }
        // Stops the shortcut handler that startInGameJobs started.
        shortcutNotifyHandler.dismiss();
        super.onDestroy();
    }

    public boolean getClearTTRewardFlag() {
        return clearTTRewardFlag;
    }

    public void setClearTTRewardFlag(boolean clearTTRewardFlag) {
        this.clearTTRewardFlag = clearTTRewardFlag;
    }

    /**
     * The ads the game page calls through window.cmgame; calls arrive off the main thread.
     */
    public class GameJsInterface {
        @JavascriptInterface
        public void showRewardAd() {
            runOnUiThread(() -> {
                boolean shown;
                if (gdtGameAd != null) {
                    shown = gdtGameAd.showRewardAd(rewardAdListener);
                } else {
                    shown = gameAdManager.showRewardAd(rewardAdListener);
                }
                // No reward video to show fails as one that errs
                if (!shown) {
                    rewardAdListener.onAdError();
                }
            });
        }

        @JavascriptInterface
        public void showBannerAd() {
            runOnUiThread(() -> {
                if (gdtGameAd != null) {
                    gdtGameAd.showBannerAd();
                } else {
                    gameAdManager.showBannerAd();
                }
            });
        }

        @JavascriptInterface
        public void hideBannerAd() {
            runOnUiThread(() -> {
                if (gdtGameAd != null) {
                    gdtGameAd.hideBannerAd();
                } else {
                    gameAdManager.hideBannerAd();
                }
            });
        }

        @JavascriptInterface
        public void showInteractionAd() {
            runOnUiThread(() -> {
                if (gdtGameAd != null) {
                    gdtGameAd.showInteractionAd();
                } else {
                    gameAdManager.showInteractionAd();
                }
            });
        }
    }
}
