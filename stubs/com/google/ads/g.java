/*
 * Stand-in for the banner ad service's ad sizes; b is the standard banner.
 */
package com.google.ads;

public class g {
	public static final g b = new g();
}
