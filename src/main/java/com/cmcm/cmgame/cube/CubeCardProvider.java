package com.cmcm.cmgame.cube;

/**
 * A card holder that is itself the view of its presenter.
 */
public interface CubeCardProvider {
}
