/*
 * Loading callback that does its work in onStart. It reads the raw level file chosen by
 * DrawStyles.mode, takes the chunk at the cell's level index, and loads that data with the cell's
 * DrawState into the play scene before applying difficulty. onReady and onFinish do nothing.
 */
package com.evtevik.p.draganddraw.game;

import app.math.FileStore;
import com.evtevik.p.draganddraw.loading.LoadingCallback;
import com.evtevik.draganddraw.play.ByteUtils;
import com.evtevik.draganddraw.play.PlayScene;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.R;

class LevelStarter implements LoadingCallback {

	private final PlayScene scene;
	final ImageCell cell;

	LevelStarter(ImageCell cell, PlayScene scene) {
		this.cell = cell;
		this.scene = scene;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onStart() {
		// Pick the raw level file that matches the current mode
		int levelResId = R.raw.level_01;
		// Mode 1, and any mode other than 2, 3 or 4, keeps level_01; mode 3, for example, selects
		// level_03.
		if (DrawStyles.mode != 1) {
			if (DrawStyles.mode == 2)
				levelResId = R.raw.level_02;
			else if (DrawStyles.mode == 3)
				levelResId = R.raw.level_03;
			else if (DrawStyles.mode == 4)
				levelResId = R.raw.level_04;
		}
		byte[] levelFile = FileStore.readRawResource(
				cell.getResources(), levelResId);
		byte[] levelData = ByteUtils.getChunk(levelFile,
				cell.level.getIndex());
		scene.loadSession(cell.level, levelData);
		scene.applyDifficulty();

		// When skipIntro is set, the host activity's ad is hidden as the level starts.
		if (DrawStyles.skipIntro){
			((Activity_DragAndDraw) cell.getController()
					.getHostActivity()).hideAd();
		}
	}

}
