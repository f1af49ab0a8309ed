/*
 * Stroke lifecycle: untouched, being traced, traced awaiting paint, painted.
 */
package com.evtevik.draganddraw.play;

public enum PathState {
	None, Collecting, WaitToDrawBrush, Finish
}
