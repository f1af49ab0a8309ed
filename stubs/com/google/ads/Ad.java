/*
 * Stand-in for the banner ad service's ad type; the ad service itself is not rebuilt.
 */
package com.google.ads;

public interface Ad {
}
