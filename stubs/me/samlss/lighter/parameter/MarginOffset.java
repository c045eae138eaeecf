// Replacement for the Lighter highlight library (no registry serves it): the tip view's shift from its place beside the highlight (left/top push right/down, right/bottom push left/up).
package me.samlss.lighter.parameter;

public class MarginOffset {

    private final int mLeftOffset;
    private final int mRightOffset;
    private final int mTopOffset;
    private final int mBottomOffset;

    public MarginOffset(int leftOffset, int rightOffset, int topOffset, int bottomOffset) {
        mLeftOffset = leftOffset;
        mRightOffset = rightOffset;
        mTopOffset = topOffset;
        mBottomOffset = bottomOffset;
    }

    public int getLeftOffset() {
        return mLeftOffset;
    }

    public int getRightOffset() {
        return mRightOffset;
    }

    public int getTopOffset() {
        return mTopOffset;
    }

    public int getBottomOffset() {
        return mBottomOffset;
    }
}
