/*
 * Shows the settings panel centred over a checkerboard background, laid out in the height left
 * after the banner height is taken off. The panel's toggles edit the given SettingsData in place.
 * Leaving the screen marks its primary data as used and asks the owning PageSet to save it, so
 * this screen writes changes only on exit.
 */
package com.evtevik.p.draganddraw.settings;

import app.pages.LoadState;
import app.screen.GameView;
import app.screen.Screen;

import com.evtevik.p.draganddraw.cutie.CheckerboardSprite;
import com.evtevik.p.draganddraw.cutie.R;

public class SettingsScreen extends Screen {

	CheckerboardSprite banner;
	SettingsScene panel;

	private SettingsData settings;

	public SettingsScreen(GameView gameView, SettingsData data) {
		super(gameView);

		this.settings = data;
	}

	@Override
	protected void onSizeChanged(int width, int height) {
		int bannerHeight = (int) getResources().getDimension(R.dimen.banner_height);
		int areaHeight = height - bannerHeight;

		createRoot(width, areaHeight);

		banner = new CheckerboardSprite(getController(), width, areaHeight, 0xFFE71D73, 0xFFFF7DB4);
		this.addElement(banner);

		panel = new SettingsScene(getController(), width, areaHeight, settings);
		panel.centerAt(width / 2, areaHeight / 2);
		this.addElement(panel);

		this.resize(0, bannerHeight);

	}

	@Override
	protected void onEnter() {
	}

	@Override
	public void onExit() {
		this.settings.primaryState = LoadState.Used;
		this.settings.getOwner().savePrimary(getController().getContext());
	}

	@Override
	public void release() {

	}

	@Override
	public void update() {

	}

	@Override
	public void beforeDraw() {

	}

	@Override
	public void onSuspend(int priority) {

	}

    @Override
    public void onResume(int priority) {

    }

}
