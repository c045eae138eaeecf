// Replacement for the Lighter highlight library (no registry serves it): a rounded-rectangle lit area.
package me.samlss.lighter.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class RectShape extends LighterShape {

    private final float mXRadius;
    private final float mYRadius;

    public RectShape(float xRadius, float yRadius, float blurRadius) {
        super(blurRadius);
        mXRadius = xRadius;
        mYRadius = yRadius;
    }

    @Override
    public void addTo(Path path, RectF bounds) {
        path.addRoundRect(bounds, mXRadius, mYRadius, Path.Direction.CW);
    }
}
