/*
 * Handles taps on one level-select button. A locked button shows a dialog naming the star target.
 * An unlocked one sets the 1-based DrawStyles.mode, pushes a GameScene built from that level's
 * PageSet, and plays the host activity's vibration and click. The locked or unlocked state is the
 * flag that LevelSelectScene.updateUnlocks writes.
 */
package com.evtevik.p.draganddraw.levelselect;

import android.app.AlertDialog;

import app.screen.ClickListener;
import app.screen.Widget;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.game.GameScene;

/**
 * Opens level `level` only after updateUnlocks has set unlocked on its button; otherwise it
 * shows the lock dialog.
 */
class LevelLockListener implements ClickListener {
    final LevelSelectScene scene;

    private final int level;

    LevelLockListener(LevelSelectScene owner, int level) {
        this.scene = owner;
        this.level = level;
    }


    @Override
    public void onClick(Widget clicked) {

        if (scene.levelButtons[level].unlocked == false) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(scene.getContext());
            dialog.setTitle("Level Lock");
            // level is the 0-based button index, so the message names the previous level by its
            // label: the button labelled Level 3 has index 2 and asks for 20 stars of Level 2.
            String message = "You have to get at least 20 stars of " + ("Level " + level) + " to unlock this level.";
            dialog.setMessage(message);
            dialog.setPositiveButton("Close", null);
            dialog.create().show();
        } else {
            //select Level
            DrawStyles.mode = (level + 1);

            GameScene levelScreen = new GameScene(scene.getController(), scene.levelSets[level]);
            scene.getController().pushScreen(levelScreen);

            Activity_DragAndDraw activity = ((Activity_DragAndDraw) scene.getController().getHostActivity());
            activity.vibrateIfEnabled();
            activity.playClick();
        }
    }

}
