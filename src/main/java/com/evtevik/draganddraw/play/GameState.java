/*
 * States of a level's play; DrawState saves the constant name as text.
 */
package com.evtevik.draganddraw.play;

public enum GameState {
	Playing,
	Pause,
	Complete
}
