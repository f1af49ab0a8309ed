package app.screen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener for screenview's touch events
 *
 */
class ScreenTouchListener implements View.OnTouchListener {
    final  GameView screenView;

    /**
     * Creates new instance of touch listener
     * @param v The screenview to use
     */
    ScreenTouchListener(GameView v) {
        screenView = v;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no current screen, the view reports the touch as unhandled.
        if (screenView.currentScreen==null) return false;
        else {
            // The event is still in view coordinates here. The screen's handler applies the root
            // offset.
            return screenView.currentScreen.dispatchTouch(null, event);
        }
    }

}
