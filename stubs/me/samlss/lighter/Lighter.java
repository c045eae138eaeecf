// Replacement for the Lighter highlight library (no registry serves it): dims the screen except the highlighted views and shows their tip layouts until tapped.
package me.samlss.lighter;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.samlss.lighter.parameter.LighterParameter;

public class Lighter {

    private final ViewGroup mRootView;
    private final List<LighterParameter> mParameters = new ArrayList<>();
    private int mBackgroundColor = 0xB2000000;

    private Lighter(ViewGroup rootView) {
        mRootView = rootView;
    }

    /**
     * rootView holds the views to highlight; the overlay covers the whole window it is in.
     */
    public static Lighter with(ViewGroup rootView) {
        return new Lighter(rootView);
    }

    public Lighter setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public Lighter addHighlight(LighterParameter parameter) {
        mParameters.add(parameter);
        return this;
    }

    public void show() {
        ViewGroup decorView = (ViewGroup) mRootView.getRootView();
        decorView.addView(new LighterView(mRootView, mBackgroundColor, mParameters),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
