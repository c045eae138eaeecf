package com.cmcm.cmgame.gameshortcut.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cmcm.cmgame.gameshortcut.ShortcutData;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.utils.ActivityHolder;

/**
 * 桌面快捷方式的入口: 打开快捷方式对应的游戏后关闭
 */
public class GameShortcutDelegateActivity extends Activity {

    public static Intent createIntent(Context context, ShortcutData.ShortcutInfo shortcut) {
        // The shortcut's uri travels as the intent data, and onCreate reads it back with getData.
        return new Intent(context, GameShortcutDelegateActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(shortcut.getUri()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A shortcut can start the game in a fresh process, before the game centre set the context.
        ActivityHolder.setActivity(this);
        GameLauncher.launch(this, getIntent().getData());
        // Finishes right after launching, so this entry leaves no screen of its own behind.
        finish();
    }
}
