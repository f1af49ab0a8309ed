package com.google.ads;

/**
 * Stand-in for the banner ad service's error code; the stand-in banner never fails.
 */
public class e_2 {
}
