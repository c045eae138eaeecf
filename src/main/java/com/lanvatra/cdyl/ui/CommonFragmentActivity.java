/*
 * Opens one shared screen that hosts a fragment chosen by an int type carried in the launching
 * intent. startActivity stores the type as an extra. initView reads it back, sets the action bar
 * title and places the matching fragment into the container view.
 */
package com.lanvatra.cdyl.ui;

import android.content.Context;
import android.content.Intent;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseActivity;
import com.lanvatra.cdyl.ui.maingame.GameFragment;
import com.lanvatra.cdyl.ui.mainidiom.IdiomFragment;
import com.lanvatra.cdyl.ui.mainscratch.ScratchFragment;

public class CommonFragmentActivity extends BaseActivity {
    public static final int IDIOM = 1;
    public static final int SCRATCH = 2;
    public static final int GAME = 3;

    private static final String PARAM_TYPE = "PARAM_TYPE";

    /**
     * Type should be IDIOM, SCRATCH or GAME; any other value opens the screen with no title and no
     * fragment.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra(PARAM_TYPE, type);
        intent.setClass(context, CommonFragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.commonfragmentactivity_main;
    }

    @Override
    public void initView() {
        super.initView();

        // A missing extra falls back to IDIOM. A present but unknown value matches no case below.
        int type = getIntent().getIntExtra(PARAM_TYPE, IDIOM);

        switch (type) {
            case IDIOM:
                setActionBarTitle("猜成语");
                // Replace keeps only one fragment in the container. commitAllowingStateLoss lets
                // the commit run even after the activity state has been saved, at the cost of the
                // change possibly being lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, IdiomFragment.newInstance()).commitAllowingStateLoss();
                break;
            case SCRATCH:
                setActionBarTitle("刮现金");
                getSupportFragmentManager().beginTransaction().replace(R.id.container, ScratchFragment.newInstance()).commitAllowingStateLoss();
                break;
            case GAME:
                setActionBarTitle("游戏中心");
                getSupportFragmentManager().beginTransaction().replace(R.id.container, GameFragment.newInstance()).commitAllowingStateLoss();
                break;
        }
    }
}
