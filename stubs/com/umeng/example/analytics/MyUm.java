/*
 * Stand-in for an analytics wrapper that is not served from any registry. The analytics service
 * is not rebuilt: ac does nothing, so MainActivity can start without it.
 */
package com.umeng.example.analytics;

import android.content.Context;

public class MyUm {

	public static void ac(Context context) {
	}
}
