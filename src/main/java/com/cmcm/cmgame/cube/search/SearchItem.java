/*
 * Holds the search card's text, filled by Gson from the card's description.
 */
package com.cmcm.cmgame.cube.search;

public class SearchItem {
    private String searchText;

    public String getSearchText() {
        return searchText;
    }
}
