// Replacement for the Lighter highlight library (no registry serves it): one highlight (view, shape, tip layout and its placement).
package me.samlss.lighter.parameter;

import me.samlss.lighter.shape.LighterShape;
import me.samlss.lighter.shape.RectShape;

public class LighterParameter {

    private int mHighlightedViewId;
    private int mTipLayoutId;
    private float mShapeXOffset;
    private float mShapeYOffset;
    private LighterShape mLighterShape = new RectShape(0, 0, 0);
    private int mTipViewRelativeDirection = Direction.BOTTOM;
    private MarginOffset mTipViewRelativeOffset = new MarginOffset(0, 0, 0, 0);

    public int getHighlightedViewId() {
        return mHighlightedViewId;
    }

    public int getTipLayoutId() {
        return mTipLayoutId;
    }

    public float getShapeXOffset() {
        return mShapeXOffset;
    }

    public float getShapeYOffset() {
        return mShapeYOffset;
    }

    public LighterShape getLighterShape() {
        return mLighterShape;
    }

    public int getTipViewRelativeDirection() {
        return mTipViewRelativeDirection;
    }

    public MarginOffset getTipViewRelativeOffset() {
        return mTipViewRelativeOffset;
    }

    public static class Builder {

        private final LighterParameter mParameter = new LighterParameter();

        public Builder setHighlightedViewId(int highlightedViewId) {
            mParameter.mHighlightedViewId = highlightedViewId;
            return this;
        }

        public Builder setTipLayoutId(int tipLayoutId) {
            mParameter.mTipLayoutId = tipLayoutId;
            return this;
        }

        /**
         * Grows (negative) or shrinks (positive) the lit area on the left and right, in px.
         */
        public Builder setShapeXOffset(float shapeXOffset) {
            mParameter.mShapeXOffset = shapeXOffset;
            return this;
        }

        /**
         * Grows (negative) or shrinks (positive) the lit area at the top and bottom, in px.
         */
        public Builder setShapeYOffset(float shapeYOffset) {
            mParameter.mShapeYOffset = shapeYOffset;
            return this;
        }

        public Builder setLighterShape(LighterShape lighterShape) {
            mParameter.mLighterShape = lighterShape;
            return this;
        }

        /**
         * One of {@link Direction}.
         */
        public Builder setTipViewRelativeDirection(int direction) {
            mParameter.mTipViewRelativeDirection = direction;
            return this;
        }

        public Builder setTipViewRelativeOffset(MarginOffset offset) {
            mParameter.mTipViewRelativeOffset = offset;
            return this;
        }

        public LighterParameter build() {
            return mParameter;
        }
    }
}
