package com.evtevik.draganddraw.play;

import app.screen.Widget;

/**
 * Listener for piece events
 *
 */
public interface DragCallback
{
	/**
	 * zoomLevel is the viewport's zoom percent after it was applied.
	 */
	public void onDragStart(Widget panel, int zoomLevel);
	public void onDragEnd(Widget panel, int zoomLevel);
}
