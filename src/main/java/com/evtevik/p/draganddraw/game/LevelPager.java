package com.evtevik.p.draganddraw.game;

import app.screen.GameView;
import app.screen.TextWidget;
import app.screen.WidgetGroup;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class LevelPager extends TextWidget {

	ImageCell[] cells;
	Paint paint;

	/**
	 * Ranges from 0 on the first page down to -(cells.length - 1) * (cellWidth + gap) on the last;
	 * scrollTo and scrollBy keep it there.
	 */
	int scrollOffset = 0;
	int gap;
	boolean dragging = false;
	float dragStartX;
	/**
	 * -1 moves toward higher pages, 1 toward lower ones, and 0 means still; animate only moves the
	 * pager while this is nonzero and no drag is active.
	 */
	public int scrollDirection = 0;

	public ScrollListener pageListener;

	WidgetGroup container;

	/**
	 * Static so that PagerTouchListener can read it; each new pager overwrites it.
	 */
	public static int cellWidth = 0;
	public static int cellHeight = 0;

	public LevelPager(GameView controller, float width, float height,
			ImageCell[] cells) {
		super(controller, width, height);

		// Example: width 480 gives a gap of 60 between cells.
		gap = (int) (width / 8.0f);
		this.cells = cells;

		// Every cell is taken to be the size of the first one, so the array must not be empty.
		cellWidth = (int) cells[0].getWidth();
		cellHeight = (int) cells[0].getHeight();

		// The pager's height becomes the cell height plus a tenth of the requested height; the
		// container below still uses the requested height.
		setHeight(cellHeight + height / 10.0f);

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);

		// Wide enough for every cell plus the gaps between them; for example, 3 cells of 230 with
		// gap 60 give 690 + 120 = 810.
		container = new WidgetGroup(getController(), cellWidth * cells.length
				+ gap * (cells.length - 1), height);
		container.setHasHandler(true);

		for (int i = 0; i < cells.length; i++) {

			// Cell i starts at x = i * (cellWidth + gap), so one page step is always cellWidth +
			// gap, and each cell is centered vertically.
			cells[i].setPosition((cellWidth + gap) * i,
					height / 2 - cellHeight / 2);
			container.addChild(cells[i]);
		}

		// pageListener cannot be set yet, so this only sets the offset to 0.
		scrollToPage(0);
		this.setHasHandler(true);
		this.setTouchHandler(new PagerTouchListener(this));
	}

	@Override
	public void draw(Canvas canvas) {

		// Centers page p when scrollOffset is -p * (cellWidth + gap). Example: width 480 and
		// cellWidth 230 give 240 - 115 + scrollOffset = 125 + scrollOffset.
		float offsetx = getWidth() / 2 + scrollOffset - cellWidth / 2;
		float offsety = getHeight() / 2 - container.getHeight()/2;

		// Translating back keeps later drawing on the same canvas unshifted.
		canvas.translate(offsetx, offsety);
		container.draw(canvas);
		canvas.translate(-offsetx, -offsety);
	}

	/**
	 * Moves the pager one step of cellWidth / 8 per call toward the next page boundary, then snaps
	 * onto that page. It does nothing while a finger is dragging.
	 */
	public void animate() {

		if (scrollDirection != 0 && !dragging) {

			if (scrollDirection < 0) {
				int prevOffset = scrollOffset;
				// With cellWidth 230 the step is 28, so -280 becomes -308.
				scrollOffset -= cellWidth / 8;

				int prevPage = (int) Math
						.floor(-(float) prevOffset / (cellWidth + gap));
				// In the example the stride is 290, so -280 is page 0 and -308 is page 1; the page
				// changes, the offset snaps to -290 and the scroll stops.
				int currentPage = (int) Math
						.floor(-(float) scrollOffset / (cellWidth + gap));
				// stop once the scroll crosses into the next page, or at once on the last page,
				// where scrollTo clamps it back
				if (currentPage != prevPage || currentPage >= cells.length - 1) {
					scrollOffset = -currentPage * (cellWidth + gap);
					scrollDirection = 0;
				}
			} else if (scrollDirection > 0) {
				int prevOffset = scrollOffset;
				scrollOffset += cellWidth / 8;

				// The +1 makes the page number change as soon as the offset rises past a boundary.
				// From -300 (page 2), one step reaches -272 (page 1), which snaps to -290. From 0,
				// the page drops to 0 and snaps back to 0.
				int prevPage = (int) Math
						.floor(-(float) prevOffset / (cellWidth + gap)) + 1;
				int currentPage = (int) Math
						.floor(-(float) scrollOffset / (cellWidth + gap)) + 1;
				if (currentPage != prevPage) {
					scrollOffset = -currentPage * (cellWidth + gap);
					scrollDirection = 0;
				}
			}

			// Clamps the offset and reports the fractional page to the listener on every animation
			// step.
			scrollTo(scrollOffset);
		}
	}

	/**
	 * Sets an absolute offset, clamps it to the valid range and reports the new position.
	 */
	public void scrollTo(int offset) {
		scrollOffset = offset;

		if (scrollOffset > 0) {
			scrollOffset = 0;
		} else if (scrollOffset < -(cells.length - 1) * (cellWidth + gap)) {
			scrollOffset = -(cells.length - 1) * (cellWidth + gap);
		}

		if (pageListener != null) {
			// The value is fractional while between pages; for example, -435 with a stride of 290
			// gives 1.5.
			float currentPage = -(float) scrollOffset / (cellWidth + gap);
			pageListener.onScroll(currentPage);
		}
	}

	/**
	 * Same as scrollTo, except the offset is added to the current position.
	 */
	public void scrollBy(int offset) {
		scrollOffset += offset;

		if (scrollOffset > 0) {
			scrollOffset = 0;
		} else if (scrollOffset < -(cells.length - 1) * (cellWidth + gap)) {
			scrollOffset = -(cells.length - 1) * (cellWidth + gap);
		}

		if (pageListener != null) {
			float currentPage = -(float) scrollOffset / (cellWidth + gap);
			pageListener.onScroll(currentPage);
		}
	}

	/**
	 * Clamps the page to 0 through cells.length - 1. A fractional page is allowed, and the
	 * resulting offset is truncated to an int.
	 */
	public void scrollToPage(float page) {
		if (page < 0) {
			page = 0;
		} else if (page >= cells.length) {
			page = cells.length - 1;
		}

		scrollTo((int) (-page * (cellWidth + gap)));
	}

	/**
	 * Does not move the pager itself. It rounds to the nearest page and sets scrollDirection, and
	 * animate then does the moving. Example: -160 with a stride of 290 rounds to page 1 (target
	 * -290), and -160 > -290 gives direction -1.
	 */
	public void snapToPage() {
		int currentPage = Math.round(-(float) scrollOffset
				/ (cellWidth + gap));
		int targetOffset = -currentPage * (cellWidth + gap);

		if (scrollOffset < targetOffset) {
			scrollDirection = 1;
		} else if (scrollOffset > targetOffset) {
			scrollDirection = -1;
		} else {
			scrollDirection = 0;
		}
	}

	/**
	 * Cell 0 has no predecessor and gets null, so it is never locked; cells with a null level are
	 * not refreshed here.
	 */
	public void linkCells() {
		for (int i = cells.length - 1; i >= 0; i--) {
			if (cells[i].level != null) {
				if (i == 0) {
					cells[i].refresh(null);
				} else {
					cells[i].refresh(cells[i - 1].level);
				}
			}
		}
	}

}
