/*
 * Stand-in for an ad SDK that is not served from any registry. The ad service is not rebuilt:
 * each call does nothing, so MainActivity can start without it.
 */
package cn.promo;

import android.content.Context;

public class umvegtn {

	public static void m1(Context context) {
	}

	public static void m3(Context context) {
	}

	public static void m4(Context context) {
	}
}
