package app.screen;

import android.view.MotionEvent;

/**
 * TouchHandler for processing Screen's touch events
 *
 */
class ScreenTouchHandler implements TouchHandler {
    final Screen screen;
    /**
     * Creates new TouchHandler for Screen
     * @param s Screen that uses touch events
     */
    ScreenTouchHandler(Screen s) {
        screen = s;
    }

    /*
     * (non-Javadoc)
     * @see app.screen.TouchHandler#onTouch(app.screen.Widget, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(Widget sender, MotionEvent event) {
        boolean returnValue;
        // No root exists before initialize, so the touch is reported as unhandled.
        if (screen.root==null) returnValue=false;
        else {
            // Moves the event into root coordinates, matching the translation applied in draw.
            event.offsetLocation(-screen.root.getPosX(), -screen.root.getPosY()); // offset screens coordinates
            returnValue= screen.root.dispatchTouch(sender, event);
        }
        return returnValue;
    }

}
