package com.evtevik.p.draganddraw.levelselect;

import app.math.MathUtil;
import app.math.RatePrompt;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;

/**
 * Posted to the UI thread by LevelSelectScene. It builds a RatePrompt using the host activity's
 * usageTracker and shows it.
 */
class RateAppTask implements Runnable {
    final LevelSelectScene scene;

    private final Activity_DragAndDraw activity;

    RateAppTask(LevelSelectScene scene, Activity_DragAndDraw host) {
        this.scene = scene;
        this.activity = host;
    }


    @Override
    public void run() {
        RatePrompt prompt = new RatePrompt("market://details?id=com.example.draganddraw"
                , MathUtil.rgba(0, 0, 0, 1)
                , MathUtil.rgba(1, 0, 0, 0)

                , "If you like this app, please support me by rate it."

                , activity.usageTracker);

        prompt.show(activity);
    }

}
