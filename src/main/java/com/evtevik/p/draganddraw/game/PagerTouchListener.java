/*
 * Turns touches on a LevelPager into scrolling and into touches for the cells. A press inside the
 * pager is passed to the cell container and starts a drag. Each move of more than 10 pixels
 * scrolls by the finger's movement, records the direction and sends the container a cancel.
 * Lifting the finger ends the drag, passes the release on, and lets animate continue in the last
 * direction.
 */
package com.evtevik.p.draganddraw.game;

import android.view.MotionEvent;

import app.screen.TouchHandler;
import app.screen.Widget;

class PagerTouchListener implements TouchHandler {
	
	final LevelPager pager;
	
	PagerTouchListener(LevelPager pager){
		this.pager = pager;
	}

	@Override
	public boolean onTouch(Widget element, MotionEvent event) {
		float x = event.getX(), y = event.getY();
		boolean toReturn = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press inside the pager is claimed; any other press returns false.
			if (pager.containsPoint(x, y)) {
				// shift the event into the container's coordinates, undoing both offsets of draw
				event.offsetLocation(-pager.scrollOffset
						- (pager.getWidth() / 2 - LevelPager.cellWidth / 2),
						pager.container.getHeight() / 2 - pager.getHeight() / 2);

				event.setAction(MotionEvent.ACTION_DOWN);
				pager.container.dispatchTouch(pager, event);

				// While this is true, animate leaves the offset alone.
				pager.dragging = true;
				pager.dragStartX = x;

				toReturn = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the last handled position. Smaller moves are ignored but still
			// consumed.
			if (Math.abs(x - pager.dragStartX) > 10.0f) {
				// Moving the finger left gives a negative delta, which lowers the offset toward
				// higher pages.
				pager.scrollBy((int) (x - pager.dragStartX));

				if (x - pager.dragStartX < 0)
					pager.scrollDirection = -1;
				else if (x - pager.dragStartX > 0)
					pager.scrollDirection = 1;

				// The shift uses the offset after scrollBy, matching where draw will put the
				// container.
				event.offsetLocation(-pager.scrollOffset
						- (pager.getWidth() / 2 - LevelPager.cellWidth / 2),
						pager.container.getHeight() / 2 - pager.getHeight() / 2);
				// The container gets this move as ACTION_CANCEL rather than a move.
				event.setAction(MotionEvent.ACTION_CANCEL);
				pager.container.dispatchTouch(pager, event);

				// Resetting the anchor makes each later delta count only the movement since this
				// step.
				pager.dragStartX = x;
			}
			toReturn = true;
			break;
		case MotionEvent.ACTION_UP:
			// Cleared on every release, even one that started outside the pager.
			pager.dragging = false;

			// The release is passed on with the same coordinate shift, without a bounds check.
			event.offsetLocation(-pager.scrollOffset
					- (pager.getWidth() / 2 - LevelPager.cellWidth / 2),
					pager.container.getHeight() / 2 - pager.getHeight() / 2);
			event.setAction(MotionEvent.ACTION_UP);
			pager.container.dispatchTouch(pager, event);

			toReturn = true;
			break;
		}
		return toReturn;
	}

}
