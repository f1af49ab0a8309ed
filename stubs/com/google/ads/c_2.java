/*
 * Stand-in for the banner ad service's listener: received, presented, failed, dismissed and left
 * the application, in the order that app.math.AdListenerAdapter forwards them.
 */
package com.google.ads;

public interface c_2 {
	void a(a_2 ad);
	void b(a_2 ad);
	void a(a_2 ad, e_2 error);
	void c(a_2 ad);
	void d(a_2 ad);
}
