/*
 * Stand-in for the banner ad service's ad request; a(true) asks for test ads.
 */
package com.google.ads;

public class d_2 {
	boolean testing = false;

	public void a(boolean testing) {
		this.testing = testing;
	}
}
