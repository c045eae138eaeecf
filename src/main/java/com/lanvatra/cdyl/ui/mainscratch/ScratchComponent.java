/*
 * Describes one guide-overlay tip. getView inflates guideview_scratch_1 and shows either its
 * scratch_1 or its scratch_2 child depending on the type, while the remaining methods give the
 * guide library fixed placement values.
 */
package com.lanvatra.cdyl.ui.mainscratch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.lanvatra.cdyl.R;

public class ScratchComponent implements Component {
    private int mType;

    public ScratchComponent(int type) {
        this.mType = type;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout tipGuiView = (LinearLayout) inflater.inflate(R.layout.guideview_scratch_1, null);
        // Only type 1 selects scratch_1; every other value, including 0 or negative ones, shows
        // scratch_2.
        if(mType==1){
            tipGuiView.findViewById(R.id.scratch_1).setVisibility(View.VISIBLE);
            tipGuiView.findViewById(R.id.scratch_2).setVisibility(View.GONE);
        }else{
            tipGuiView.findViewById(R.id.scratch_1).setVisibility(View.GONE);
            tipGuiView.findViewById(R.id.scratch_2).setVisibility(View.VISIBLE);
        }
        return tipGuiView;
    }

    @Override
    public int getAnchor() {
        // This must switch on the same mType == 1 test as getView, so the tip shown and its anchor
        // stay paired.
        if(mType==1){
            return 4;
        }else{
            return 2;
        }

    }

    @Override
    public int getFitPosition() {
        // The fit position and the offsets below are constants and do not depend on mType.
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
