/*
 * Page set whose items are built as DrawState objects from the menu's level set at setIndex and
 * the requested item index.
 */
package com.evtevik.p.draganddraw.menu;

import app.pages.PageItem;
import app.pages.PageSet;
import com.evtevik.draganddraw.play.DrawState;

class LevelSetAllocator extends PageSet {

	@Override
	public PageItem createItem(int index) {
		// Reads menu.levelSets when called, so the menu must already hold that array.
		DrawState drawState = new DrawState(menu.levelSets[setIndex], index,
				menu.getController().getContext());
		return drawState;
	}

	final MenuScene menu;
	private final int setIndex;

	LevelSetAllocator(MenuScene menu, String name, int capacity, int index) {
		super(name, capacity);
		this.menu = menu;
		this.setIndex = index;
	}

}
