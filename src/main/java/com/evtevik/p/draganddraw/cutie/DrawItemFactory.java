package com.evtevik.p.draganddraw.cutie;

import app.pages.PageItem;
import app.pages.PageSet;

import com.evtevik.p.draganddraw.settings.SettingsData;

/**
 * Settings set; every item it creates is a SettingsData bound to the activity's config.
 */
class DrawItemFactory extends PageSet {

    final Activity_DragAndDraw activity;

    DrawItemFactory(Activity_DragAndDraw activity, String key, int size) {
        super(key, size);
        this.activity = activity;
    }

    @Override
    public PageItem createItem(int index) {
        // Relies on activity.config already holding this set when items are created.
        return new SettingsData(activity.config, index);
    }

}
