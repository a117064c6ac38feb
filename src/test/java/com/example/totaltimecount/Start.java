package com.example.totaltimecount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the main screen shows.
 * Run it with mvn test -Dtest=Start; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(main.getWindow().getDecorView());
	}

	private static void print(View v) {
		String id = v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
		if (v instanceof ImageButton || v instanceof Button) {
			System.out.println("button " + id);
		} else if (v instanceof TextView && id != null) {
			System.out.println(id + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
