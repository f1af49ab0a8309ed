/*
 * Two interaction modes that a drag piece switches between: drawing strokes or moving.
 */
package com.evtevik.draganddraw.play;

public enum DragMode {
	Draw,
	Move
}
