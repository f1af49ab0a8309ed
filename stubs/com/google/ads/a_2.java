package com.google.ads;

/**
 * Stand-in for the banner ad service's ad type; the ad service itself is not rebuilt.
 */
public interface a_2 {
}
