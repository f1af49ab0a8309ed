/*
 * Gets the pager's position as a fractional page on each scroll.
 */
package com.evtevik.p.draganddraw.game;

public interface ScrollListener {
	public void onScroll(float currentPage);
}
