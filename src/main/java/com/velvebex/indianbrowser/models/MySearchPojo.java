/*
 * Top-level body of a suggestion reply; Gson fills its gossip field with the nested
 * SearchApiParentModel.
 */
package com.velvebex.indianbrowser.models;

public class MySearchPojo {
    private SearchApiParentModel gossip;

    public SearchApiParentModel getGossip() {
        return gossip;
    }

    public void setGossip(SearchApiParentModel gossip) {
        this.gossip = gossip;
    }
}
