/*
 * Stand-in for the banner ad service's ad request; setTesting(true) asks for test ads. Its error
 * code is empty, since the stand-in banner never fails.
 */
package com.google.ads;

public class AdRequest {
	boolean testing = false;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	public enum ErrorCode {
	}
}
