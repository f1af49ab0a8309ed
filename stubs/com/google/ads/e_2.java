/*
 * Stand-in for the banner ad service's error code; the stand-in banner never fails.
 */
package com.google.ads;

public class e_2 {
}
