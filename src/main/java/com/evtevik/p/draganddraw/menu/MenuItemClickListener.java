/*
 * Click handler shared by the main-menu buttons, acting on buttonIndex. Index 0 pushes a
 * LevelSelectScene over the menu's level sets, 1 pushes a SettingsScreen for DrawStyles.settings,
 * and 2 posts an AdMobInterstitialTask to the UI thread. Every index, including any outside 0 to
 * 2, then vibrates if enabled and plays a click.
 */
package com.evtevik.p.draganddraw.menu;

import app.screen.ClickListener;
import app.screen.Widget;
import com.evtevik.p.draganddraw.levelselect.LevelSelectScene;
import com.evtevik.p.draganddraw.settings.SettingsScreen;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.p.draganddraw.cutie.DrawStyles;

class MenuItemClickListener implements ClickListener {

	final MenuScene menu;
	private final int buttonIndex;

	MenuItemClickListener(MenuScene menu, int buttonIndex) {
		this.menu = menu;
		this.buttonIndex = buttonIndex;
	}

	@Override
	public void onClick(Widget item) {
		if (buttonIndex == 0) {
			LevelSelectScene selectScene = new LevelSelectScene(menu.getController(),
					menu.levelSets
			);
			menu.getController().pushScreen(selectScene);

		} else if (buttonIndex == 1) {

			SettingsScreen settingsScreen = new SettingsScreen(
					menu.getController(), DrawStyles.settings);
			menu.getController().pushScreen(settingsScreen);

		} else if (buttonIndex == 2) {
			Activity_DragAndDraw activity = (Activity_DragAndDraw) menu.getController().getHostActivity();
			// Posting through runOnUiThread makes the ad get created and loaded on the activity's
			// UI thread.
			activity.runOnUiThread(new AdMobInterstitialTask(this, activity,
					activity.usageTracker));
		}
		Activity_DragAndDraw hostActivity = (Activity_DragAndDraw) menu.getController().getHostActivity();
		hostActivity.vibrateIfEnabled();
		hostActivity.playClick();
	}

}
