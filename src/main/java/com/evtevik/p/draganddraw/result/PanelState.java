/*
 * Phases of ResultPanel. advanceState moves through None, Sliding, Suspending, then Stop.
 */
package com.evtevik.p.draganddraw.result;

public enum PanelState {
		None,
		Sliding,
		Suspending,
		ShowPlayScore,
		ShowRank,
		Stop
}
