/*
 * Whether PlayScene runs live play or shows a saved result.
 */
package com.evtevik.draganddraw.play;

public enum ViewMode {
	Play, ViewBest, ViewLast
}
