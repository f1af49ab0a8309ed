/*
 * Phases of the result image animation, which BitmapFlashView.advance moves through in declaration
 * order.
 */
package com.evtevik.p.draganddraw.result;

enum BitmapFlashState {	
	
	None,
	Animating,
	Waiting,
	Stop;
	
}
