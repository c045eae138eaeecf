/*
 * Plays a video inside a frame, under a center-cropped preview image that covers it until the
 * player is prepared. Callers set the ids, the preview image and the URL, place the view with
 * setRootView, then call start. Once prepared, the media player loops silently and the preview is
 * hidden. The game, tab and template ids are used only in the debug log line.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.common.view.RatioFrameLayout;

/**
 * Plays a game's preview video, muted and looping, over its preview image.
 */
public class VideoPlayerView extends FrameLayout {
    private final VideoView videoView;
    private final ImageView previewView;
    private String gameId;
    private String tabId;
    private String templateId;

    public VideoPlayerView(Context context) {
        super(context);
        videoView = new VideoView(context);
        previewView = new ImageView(context);
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the video view, so the image draws on top and hides the video until
        // preparation ends.
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    // Replaces the root's content with this player
    public void setRootView(RatioFrameLayout root) {
        // Clears whatever the root held before, so each call leaves only this player in it.
        root.removeAllViews();
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPreviewImage(Drawable drawable) {
        previewView.setImageDrawable(drawable);
    }

    public void setVideoUrl(String url) {
        videoView.setVideoURI(Uri.parse(url));
    }

    public void start() {
        GameLog.d("VideoPlayerView", "play game=" + gameId + " tab=" + tabId + " template=" + templateId);
        // The listener is set before start so it is in place when preparation finishes. Volume 0,
        // 0 mutes both channels.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setVolume(0, 0);
            previewView.setVisibility(View.GONE);
        });
        videoView.start();
    }
}
