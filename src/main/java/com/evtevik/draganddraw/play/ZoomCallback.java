package com.evtevik.draganddraw.play;

import app.screen.Widget;

/**
 * Listener for the board's zoom: a zoom set by the slider or the buttons, and a pinch.
 */
public interface ZoomCallback
{
	/**
	 * zoomLevel is the viewport's zoom percent after it was applied.
	 */
	public void onZoomSet(Widget panel, int zoomLevel);
	/**
	 * percent is the new finger distance as a percentage of the previous one.
	 */
	public void onPinch(Widget panel, int percent);
}
