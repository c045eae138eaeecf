// Replacement for the GuideView library (no registry serves it): a tip view shown beside the guide's target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    /** Above the target. */
    int ANCHOR_TOP = 2;
    /** Below the target. */
    int ANCHOR_BOTTOM = 4;

    /** Right edges of the tip and the target in line (else left edges). */
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** In dp. */
    int getXOffset();

    /** In dp, away from the target. */
    int getYOffset();
}
