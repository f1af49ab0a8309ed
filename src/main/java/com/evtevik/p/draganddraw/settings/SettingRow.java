/*
 * Draws the label for one settings row, chosen by index 0 to 5; any other index draws nothing.
 * SettingsScene places each row in the left column beside its matching toggle.
 */
package com.evtevik.p.draganddraw.settings;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;

class SettingRow extends TextWidget {
    final SettingsScene scene;

    private final Marker textStyle;
    private final int index;

    SettingRow(SettingsScene owner, GameView gameView, float width, float height, Marker style, int index) {
        super(gameView, width, height);
        this.scene = owner;

        this.textStyle = style;
        this.index = index;
    }

    @Override
    public void draw(Canvas canvas) {
        // The Marker passed in is DrawStyles.defaultStyle, which StarBadge also recolours, so both
        // colours are set again on each draw.
        textStyle.color = Color.BLACK;
        textStyle.index = Color.WHITE;
        if (index == 0)
            this.drawText(canvas, "Sound", textStyle, 0.7f, -3);
        else if (index == 1)
            this.drawText(canvas, "Music", textStyle, 0.7f, -3);
        else if (index == 2)
            this.drawText(canvas, "Vibrate", textStyle, 0.7f, -3);
        else if (index == 3)
            this.drawText(canvas, "Controls Size", textStyle, 0.7f, -3);
        else if (index == 4)
            this.drawText(canvas, "Hand", textStyle, 0.7f, -3);
        else if (index == 5)
            this.drawText(canvas, "Pointer Offset", textStyle, 0.7f, -3);
    }

}
