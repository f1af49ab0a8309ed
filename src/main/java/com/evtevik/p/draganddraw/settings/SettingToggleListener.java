/*
 * Steps one setting in the shared SettingsData when its toggle is tapped. It then has
 * SettingsScene.refreshToggles update every toggle label and plays the host activity's vibration
 * and click. index picks the field and follows the row order of SettingRow.
 */
package com.evtevik.p.draganddraw.settings;

import app.screen.ClickListener;
import app.screen.Widget;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;

class SettingToggleListener implements ClickListener {
    final SettingsScene scene;

    private final int index;
    private final SettingsData settings;

    SettingToggleListener(SettingsScene owner, int index, SettingsData data) {
        this.scene = owner;
        this.index = index;
        this.settings = data;
    }

    @Override
    public void onClick(Widget clicked) {
        // Sound and music flip between 1 and 0; any value other than 1 becomes 1.
        if (index == 0) {
            if (settings.sound == 1)
                settings.sound = 0;
            else
                settings.sound = 1;
        } else if (index == 1) {
            if (settings.music == 1)
                settings.music = 0;
            else
                settings.music = 1;
        } else if (index == 2) {

            // Vibration, and hand below, go from 0 to 1; any other value goes to 0.
            if (settings.vibration == 0)
                settings.vibration = 1;
            else
                settings.vibration = 0;
        } else if (index == 3) {
            // controlSize cycles 0, 1, 2, 0 and offset cycles 0, 1, 2, 3, 0; a value outside these
            // cycles falls back to 0.
            if (settings.controlSize == 0)
                settings.controlSize = 1;
            else if (settings.controlSize == 1)
                settings.controlSize = 2;
            else
                settings.controlSize = 0;
        } else if (index == 4) {
            if (settings.hand == 0)
                settings.hand = 1;
            else
                settings.hand = 0;
        } else if (index == 5) {
            if (settings.offset == 0)
                settings.offset = 1;
            else if (settings.offset == 1)
                settings.offset = 2;
            else if (settings.offset == 2)
                settings.offset = 3;
            else
                settings.offset = 0;
        }

        scene.refreshToggles();

        Activity_DragAndDraw activity = ((Activity_DragAndDraw) scene.getController().getHostActivity());
        activity.vibrateIfEnabled();
        activity.playClick();
    }

}
