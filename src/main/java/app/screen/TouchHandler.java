package app.screen;

import android.view.MotionEvent;

/**
 * Interface for handling incoming touch events.
 * 
 */
public interface TouchHandler
{
	/**
	 * Return true to claim the event. On a down event this makes the widget track the pointer.
	 */
	boolean onTouch(Widget sender, MotionEvent event);
}
