/*
 * Stand-in for the banner ad service's ad sizes; BANNER is the standard banner.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
