/*
 * Builds the level-selection screen. Each size change rebuilds three parts: a checkerboard
 * backdrop, a LevelPager with one ImageCell per item of levelSet, and a ProgressSlider beneath it.
 * GridScaleListener and PanelListener link the pager and slider both ways, so scrolling the pager
 * moves the slider, and dragging the slider scrolls the pager and then snaps it to a page. onEnter
 * and beforeDraw act on grid, which only onSizeChanged creates.
 */
package com.evtevik.p.draganddraw.game;

import app.pages.PageSet;
import app.screen.GameView;
import app.screen.Screen;
import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.p.draganddraw.cutie.CheckerboardSprite;
import com.evtevik.p.draganddraw.cutie.R;

/**
 * Menu screen to allow player to select level.
 */
public class GameScene extends Screen {

	/**
	 * Backdrop pattern
	 */
	CheckerboardSprite background;
	/**
	 * Represents grid of levels
	 */
	LevelPager grid;
	/**
	 * Progress slider that facilitates traversal of level grid
	 */
	ProgressSlider panel;

	/**
	 * Supplies the levels; its size sets the number of cells and slider steps, and each item is
	 * cast to DrawState.
	 */
	PageSet levelSet;

	/**
	 * @param controller
	 *            GUI controller for this screen
	 */
	public GameScene(GameView controller, PageSet levelSet) {
		super(controller);
		this.levelSet = levelSet;
	}

	@Override
	protected void onEnter() {
		grid.linkCells();
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight) {

		int bannerSize = (int) getResources().getDimension(R.dimen.banner_height);

		// The banner height is removed from the layout height here, and the same amount is passed
		// to resize at the end.
		newHeight -= bannerSize;

		createRoot(newWidth, newHeight);
		background = new CheckerboardSprite(getController(), newWidth, newHeight,
				0xFFE71D73, 0xFFFF7DB4);
		addElement(background);

		// size and t both end up as the smaller of five sixths of the width and half the height,
		// so each cell is square; for 1200 by 800 that is min(1000, 400) = 400.
		int size = newWidth * 5 / 6, t;
		t = newHeight / 2;
		if (size < t)
			t = size;
		else
			size = t;

		// One cell per level of the set
		ImageCell[] cells = new ImageCell[levelSet.getSize()];

		for (int i = 0; i < cells.length; i++) {

			cells[i] = new ImageCell(
					getController(),
					size, t,
					(DrawState) levelSet.getItem(i),
					i);
		}

		// The pager gets the full width and three quarters of the height; the slider gets seven
		// eighths of the width, one sixteenth of the height and one step per cell.
		grid = new LevelPager(getController(), newWidth, 6 * newHeight / 8,
				cells);
		grid.pageListener = new GridScaleListener(this);
		addElement(grid);

		panel = new ProgressSlider(getController(), 7 * newWidth / 8, 
				newHeight / 16, cells.length, 0);
		panel.listener = new PanelListener(this);
		addElement(panel);

		int h = (int) (grid.getHeight() + panel.getHeight() + newHeight / 20);
		int gridY;
		// gridY centres the grid, slider and a height/20 gap vertically.
		gridY = newHeight / 2 - h / 2;

		int centerY = newHeight / 2;
		// panelY puts the slider's bottom at the bottom of the centred block; with height 800, a
		// grid 600 tall and a slider 50 tall, the block is 690, so the grid starts at 55 and the
		// slider at 695.
		int panelY = (int) (centerY + h / 2 - panel.getHeight());
		
		grid.setPosition(0f, gridY);
		panel.setPosition((
		(newWidth - panel.getWidth()) / 2.0f), panelY);

		resize(0, bannerSize);

	}

	@Override
	public void update() {
	}

	@Override
	public void beforeDraw() {
		grid.animate();
	}

	@Override
	public void onExit() {
	}

	@Override
	public void release() {
	}

	@Override
	public void onSuspend(int priority) {

	}

	@Override
	public void onResume(int priority) {

	}

}
