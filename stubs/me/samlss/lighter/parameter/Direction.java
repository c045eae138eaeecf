// Replacement for the Lighter highlight library (no registry serves it): where a tip view sits beside its highlighted view.
package me.samlss.lighter.parameter;

public final class Direction {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;

    private Direction() {
    }
}
