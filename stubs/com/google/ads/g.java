package com.google.ads;

/**
 * Stand-in for the banner ad service's ad sizes; b is the standard banner.
 */
public class g {
	public static final g b = new g();
}
