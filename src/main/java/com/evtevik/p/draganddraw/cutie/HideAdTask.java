/*
 * Hides the ad container with GONE, so it takes no layout space; it runs when the activity's
 * hideAd posts it.
 */
package com.evtevik.p.draganddraw.cutie;

import android.view.View;

class HideAdTask implements Runnable {

    final Activity_DragAndDraw activity;

    HideAdTask(Activity_DragAndDraw activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.layout_linear_page_main_main_ad_main).setVisibility(View.GONE);
    }

}
