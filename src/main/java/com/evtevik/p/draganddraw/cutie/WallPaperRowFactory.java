/*
 * Builds the items of one level set for the wallpaper: each slot becomes a DrawState bound to the
 * service and to cells[index], which the caller fills with this same set.
 */
package com.evtevik.p.draganddraw.cutie;

import app.pages.PageItem;
import app.pages.PageSet;

import com.evtevik.draganddraw.play.DrawState;

class WallPaperRowFactory extends PageSet {

    final Service_WallPaper paper;
    private final int index;
    private final PageSet[] cells;

    WallPaperRowFactory(Service_WallPaper paper, String key, int size, PageSet[] cells, int index) {
        super(key, size);
        this.paper = paper;
        this.cells = cells;
        this.index = index;
    }

    @Override
    public PageItem createItem(int index) {
        // this.index is the set's position and the parameter index is the slot within it.
        return new DrawState(cells[this.index], index, paper);
    }

}
