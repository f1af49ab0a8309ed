package com.evtevik.p.draganddraw.cutie;

import com.evtevik.p.draganddraw.loading.LoadingCallback;

/**
 * Loading callback; only onStart acts, and only when the activity chose an instant game.
 */
class GameListener implements LoadingCallback {

    final Activity_DragAndDraw activity;

    GameListener(Activity_DragAndDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // instantGame is null on the menu path, so no level is loaded there.
        if (Activity_DragAndDraw.instantGame != null) {
            activity.startLevel(Activity_DragAndDraw.instantGame);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onReady() {

    }

}
