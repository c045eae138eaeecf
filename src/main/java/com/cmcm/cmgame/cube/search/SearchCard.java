/*
 * Takes the search item to show on a search card.
 */
package com.cmcm.cmgame.cube.search;

public interface SearchCard {
    void bindItem(SearchItem item);
}
