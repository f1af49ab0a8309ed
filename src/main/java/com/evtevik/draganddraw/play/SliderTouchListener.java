/*
 * Converts touches on a ProgressSlider into values rounded to multiples of 50 and passes them to
 * setValue.
 */
package com.evtevik.draganddraw.play;

import android.view.MotionEvent;

import app.screen.TouchHandler;
import app.screen.Widget;

class SliderTouchListener implements TouchHandler {
    final ProgressSlider slider;

    SliderTouchListener(ProgressSlider _slider) {
        slider = _slider;
    }

    @Override
    public boolean onTouch(Widget sender, MotionEvent event) {
        boolean handled = false;
        float tx = event.getX();
        float ty = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press must land on the slider, but later ACTION_MOVE events are taken wherever the
            // finger goes.
            if (slider.containsPoint(tx, ty)) {
                // x maps linearly onto min..max; with width 300, min 0, max 400 and x 100 this
                // gives 133, which snaps to 150.
                int val = (int) (tx / slider.getWidth() * (slider.max - slider.min) + slider.min);
                // snap to the nearest multiple of 50
                if (val % 50 >= 25)
                    val = 1 + val / 50;
                else
                    val = val / 50;
                val *= 50;
                slider.setValue(slider, val);
                handled = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int val = (int) (tx / slider.getWidth() * (slider.max - slider.min) + slider.min);
            // snap to the nearest multiple of 50
            if (val % 50 >= 25)
                val = 1 + val / 50;
            else
                val = val / 50;
            // Same mapping and rounding as for a press; for example, 120 rounds down to 100.
            val *= 50;
            slider.setValue(slider, val);
            handled = true;
        }
        return handled;
    }
}
