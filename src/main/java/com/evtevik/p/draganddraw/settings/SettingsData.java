/*
 * Holds six integer settings and converts them to and from the primary text of a PageSet item, one
 * key/value pair per setting, each followed by a comma. Loading reads each key with the field's
 * current value as the default, so keys missing from the text keep the values set here. The item
 * has no secondary text.
 */
package com.evtevik.p.draganddraw.settings;

import android.content.Context;

import app.pages.PageItem;
import app.pages.PageSet;

public class SettingsData extends PageItem {

	public int music = 1;
	public int sound = 1;
	public int controlSize = 1;
	public int hand = 1;
	public int offset = 1;
	public int vibration = 0;

	public SettingsData(PageSet owner, int slot) {
		super(owner, slot);
	}

	/**
	 * Maps a field name to its short saved key, for example mOffset to os. Changing a key leaves
	 * earlier saved values unread under the new key, so those fields fall back to their defaults.
	 */
	public String keyFor(String key) {
		return key.equals("mMusic") ? "m"
				: key.equals("mSound") ? "s"
						: key.equals("mControlSize") ? "cz"
								: key.equals("mHand") ? "h"
										: key.equals("mOffset") ? "os"
												: key.equals("mVibration") ? "vi"
														: "";
	}

	@Override
	public String getPrimaryText(Context context) {
		String txt = "";

		txt += PageSet.formatPair(keyFor("mMusic"), music) + ",";
		txt += PageSet.formatPair(keyFor("mSound"), sound) + ",";
		txt += PageSet.formatPair(keyFor("mControlSize"), controlSize) + ",";
		txt += PageSet.formatPair(keyFor("mHand"), hand) + ",";
		txt += PageSet.formatPair(keyFor("mOffset"), offset) + ",";
		txt += PageSet.formatPair(keyFor("mVibration"), vibration) + ",";

		return txt;
	}

	@Override
	protected void setPrimaryText(Context context, String text) {

		music = PageSet.readInt(text, keyFor("mMusic"), music);
		sound = PageSet.readInt(text, keyFor("mSound"), sound);
		controlSize = PageSet.readInt(text, keyFor("mControlSize"), controlSize);
		hand = PageSet.readInt(text, keyFor("mHand"), hand);
		offset = PageSet.readInt(text, keyFor("mOffset"), offset);
		vibration = PageSet.readInt(text, keyFor("mVibration"), vibration);

	}

	@Override
	public String getSecondaryText(Context context) {
		return null;
	}

	@Override
	protected void setSecondaryText(Context context, String text) {

	}

}
