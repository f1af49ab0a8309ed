/*
 * Builds the main menu on each size change. When ads are enabled it first posts the interstitial
 * ad task. It then creates four level sets of capacity eight and lays out a checkerboard
 * background and three vertically stacked buttons wired to MenuItemClickListener. isClickable
 * shows a yes/no exit dialog, and release frees any ad that the task stored.
 */
package com.evtevik.p.draganddraw.menu;

import android.app.AlertDialog;

import app.pages.PageSet;
import app.screen.GameView;
import app.screen.Screen;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.p.draganddraw.cutie.ButtonSprite;
import com.evtevik.p.draganddraw.cutie.CheckerboardSprite;
import com.evtevik.p.draganddraw.cutie.R;
import libs.ads.InterstitialAd;

/**
 * Represents screen which displays main menu
 */
public class MenuScene extends Screen {

	/**
	 * Four page sets, one per LevelSetAllocator index 0 to 3, passed whole to the level-select
	 * screen.
	 */
	PageSet[] levelSets;

	CheckerboardSprite banner;

	ButtonSprite[] buttons;

	InterstitialAd interstitialAd;

	/**
	 * Read only in onSizeChanged, where it decides whether AdInterstitialTask is posted.
	 */
	boolean adsEnabled = true;

	public MenuScene(GameView controller, boolean adsEnabled) {
		super(controller);
		this.adsEnabled = adsEnabled;
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight) {

		Activity_DragAndDraw activity = (Activity_DragAndDraw) (getController()
				.getHostActivity());
		if (adsEnabled)
			activity.runOnUiThread(new AdInterstitialTask(this, activity,
					activity.usageTracker));

		int bannerSize = (int) getResources().getDimension(
				R.dimen.banner_height);

		newHeight -= bannerSize;
		
		createRoot(newWidth, newHeight);

		// The sets are recreated on every size change, each named "set " plus its index.
		levelSets = new PageSet[4];
		for (int i = 0; i < levelSets.length; i++) {
			levelSets[i] = new LevelSetAllocator(this, "set "+i, 
					8,i);
			levelSets[i].restoreSecondary(getController().getContext());
		}

		banner = new CheckerboardSprite(getController(), newWidth, newHeight,
				0xFFE71D73, 0xFFFF7DB4);
		addElement(banner);

		int buttonGap = newHeight / 16;

		// newWidth * 2 / 3 and newHeight / 7 use integer division before widening to float, so for
		// 1000 by 800 each button is 666 by 114.
		float width = newWidth * 2 / 3, height;
		height = newHeight / 7;

		float itemX;
		float itemY;
		String text = "";

		buttons = new ButtonSprite[3];

		for (int i = 0; i < buttons.length; i++) {
			// textScale is reset to .9 on each pass, so only the "More Apps" label gets the
			// smaller .7.
			float textScale = .9f;

			if (i == 0)
				text = "Play";
			else if (i == 1) {
				text = "Settings";
			} else if (i == 2) {
				text = "More Apps";
				textScale = .7f;
			}
			
			buttons[i] = new ButtonSprite(getController(), width, height,

					newWidth, text,
					textScale
					);
			buttons[i].setClickListener(new MenuItemClickListener(this, i));
			// Buttons are stacked vertically around the screen centre
			itemX = newWidth / 2 - buttons[i].getWidth() / 2f;
			// The buttons are stacked as one block centred vertically, with a gap of buttonGap.
			// Example: height 100, buttonGap 40 and a centre of 350 give tops at 160, 300 and 440.
			itemY = newHeight / 2 - (buttons[i].getHeight()+buttonGap )* buttons.length
					/ 2f + buttonGap / 2
					+ (buttons[i].getHeight()+buttonGap) * i;

			buttons[i].setPosition(itemX, itemY);
			addElement(buttons[i]);
		}

		resize(0, bannerSize);
	}

	@Override
	public boolean isClickable() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("Would you like to exit this app?");
		builder.setPositiveButton("Yes",
		new ExitDialogListener(this)
		);
		builder.setNegativeButton("No",null);
		
		AlertDialog dialog = builder.create();
		dialog.show();
		// After the dialog is shown, false is returned; exiting happens only if Yes runs
		// ExitDialogListener.
		return false;
	}

	@Override
	protected void onEnter() {

	}

	@Override
	public void update() {

	}

	@Override
	public void beforeDraw() {

	}

	@Override
	public void onExit() {

	}

	@Override
	public void release() {
		if (interstitialAd != null)
			interstitialAd.release(getContext());
		// The field is cleared after release, so a second release call skips the release step.
		interstitialAd = null;
	}

	@Override
	public void onSuspend(int priority) {

	}

	@Override
	public void onResume(int priority) {

	}
}
