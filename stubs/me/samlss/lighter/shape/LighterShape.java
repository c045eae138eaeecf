// Replacement for the Lighter highlight library (no registry serves it): the outline of a lit area.
package me.samlss.lighter.shape;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class LighterShape {

    private final float mBlurRadius;

    protected LighterShape(float blurRadius) {
        mBlurRadius = blurRadius;
    }

    public float getBlurRadius() {
        return mBlurRadius;
    }

    /**
     * Adds the outline of the lit area around bounds to path.
     */
    public abstract void addTo(Path path, RectF bounds);
}
