/*
 * Shows the ad container again (VISIBLE); it runs when the activity's showAd posts it.
 */
package com.evtevik.p.draganddraw.cutie;

import android.view.View;

class ShowAdTask implements Runnable {

    final Activity_DragAndDraw activity;

    ShowAdTask(Activity_DragAndDraw activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.layout_linear_page_main_main_ad_main).setVisibility(View.VISIBLE);
    }

}
