package com.example.totaltimecount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** What the tests share: the "task" preferences, dates from the app's clock, touches and screens. */
class Screens {

	static SharedPreferences sp() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("task", Context.MODE_PRIVATE);
	}

	/** The day offset days from now, as yyyyMMdd, read from the clock that the app reads. */
	static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
	}

	/** Stores task n with a total, last timed on the day offset days from now. */
	static void task(int n, String name, boolean selected, int total, int lastDayOffset) {
		sp().edit().putString("name" + n, name).putBoolean("selected" + n, selected)
				.putInt("totalMinute" + n, total).putInt("lastMinute" + n, 30).putInt("maxKeepingDays" + n, 3)
				.putString("lastDate" + n, day(lastDayOffset) + "/" + day(lastDayOffset)).commit();
	}

	/** Stores day row k of task n. */
	static void dayRow(int n, int k, String date, int total, int dayTotal, int keepsDay) {
		sp().edit().putString(n + "date_str" + k, date).putInt(n + "total" + k, total)
				.putInt(n + "dayTotal" + k, dayTotal).putInt(n + "keepsDay" + k, keepsDay).commit();
	}

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/** Starts the screen that a started intent names, as the system would. */
	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static void touch(Activity a, int id) {
		View v = a.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
