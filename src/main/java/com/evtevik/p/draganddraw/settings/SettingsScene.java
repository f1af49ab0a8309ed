/*
 * Lays out the settings panel as six rows, with a label cell on the left and a tappable
 * LabelSprite toggle beside it, sized from the given area. Each toggle's listener edits the shared
 * SettingsData and then calls refreshToggles, which maps the current values back to label indices.
 * The constructor calls refreshToggles once, so the toggles start out matching the loaded data.
 */
package com.evtevik.p.draganddraw.settings;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;
import app.screen.WidgetGroup;

import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.LabelSprite;

public class SettingsScene extends WidgetGroup {

	/**
	 * Number of rows; the label switch in SettingRow and the label arrays here cover indexes 0 to
	 * 5.
	 */
	private int count = 6;
	private SettingsData settings;

	private LabelSprite[] toggles;

	public SettingsScene(GameView gameView, float width, float height, SettingsData data) {
		super(gameView, 0, 0);

		this.settings = data;

		Marker style = DrawStyles.defaultStyle;
		int rowHeight = (int) (((height) / 12));
		int pad = (int) (height / 20);
		// For a height of 1200: rowHeight 100, pad 60, blockHeight 6*100 + 5*60 = 900.
		int blockHeight = (rowHeight * count + ((count - 1) * pad));

		// For a width of 1000: blockWidth 800, labelWidth 533, toggleWidth 267, blockLeft 100.
		int blockWidth = (int) ((8 * width) / 10);
		int labelWidth = 2 * blockWidth / 3;
		int toggleWidth = (blockWidth - labelWidth);

		int blockLeft = (int) ((width - blockWidth) / 2);

		// The group spans the full width but only the height of the rows, so SettingsScreen can
		// centre it vertically.
		this.setSize(width, blockHeight);

		TextWidget cells[] = new TextWidget[count];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new SettingRow(this, gameView, labelWidth, rowHeight, style, i);

			cells[i].setPosition(blockLeft, i * (rowHeight + pad));
			this.addChild(cells[i]);
		}

		String labels[] = null;

		toggles = new LabelSprite[count];

		for (int i = 0; i < toggles.length; i++) {
			if (i == 0)
				labels = new String[] { "On", "Off" };
			else if (i == 1)
				labels = new String[] { "On", "Off" };
			else if (i == 2)
				labels = new String[] { "On", "Off" };
			else if (i == 3)
				labels = new String[] { "Large", "Medium", "Small" };
			else if (i == 4)
				labels = new String[] { "Left", "Right" };
			else if (i == 5)
				labels = new String[] { "Large", "Medium", "Small", "Off" };

			toggles[i] = new LabelSprite(getController(), toggleWidth, rowHeight, labels, 0);
			toggles[i].setClickListener(new SettingToggleListener(this, i, data));
			// Each toggle starts at its label cell's right edge and top, which forms the right
			// column.
			toggles[i].setPosition(cells[i].getRight(), cells[i].getPosY());
			this.addChild(toggles[i]);
		}

		this.refreshToggles();
	}

	/**
	 * Labels do not always follow value order: controlSize 2, 1, 0 show Large, Medium, Small, and
	 * offset 2, 1, 0, 3 show Large, Medium, Small, Off. Vibration 0 shows the first label. A value
	 * outside these cases leaves that toggle's labelIndex unchanged.
	 */
	public void refreshToggles() {

		if (settings.sound == 1)
			toggles[0].labelIndex = 0;
		else if (settings.sound == 0)
			toggles[0].labelIndex = 1;

		if (settings.music == 1)
			toggles[1].labelIndex = 0;
		else if (settings.music == 0)
			toggles[1].labelIndex = 1;

		if (settings.vibration == 0)
			toggles[2].labelIndex = 0;
		else if (settings.vibration == 1)
			toggles[2].labelIndex = 1;

		if (settings.controlSize == 2)
			toggles[3].labelIndex = 0;
		else if (settings.controlSize == 1)
			toggles[3].labelIndex = 1;
		else if (settings.controlSize == 0)
			toggles[3].labelIndex = 2;

		if (settings.hand == 0)
			toggles[4].labelIndex = 0;
		else if (settings.hand == 1)
			toggles[4].labelIndex = 1;

		if (settings.offset == 2)
			toggles[5].labelIndex = 0;
		else if (settings.offset == 1)
			toggles[5].labelIndex = 1;
		else if (settings.offset == 0)
			toggles[5].labelIndex = 2;
		else if (settings.offset == 3)
			toggles[5].labelIndex = 3;
	}
}
