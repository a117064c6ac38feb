/*
 * Tests the history screen, reached from Management's third layout. It lists the current task's
 * day rows newest first, each showing date, rating, total, day total and streak. A second test
 * checks Item's rating at the default thresholds.
 */
package com.example.totaltimecount;

import static com.example.totaltimecount.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	/** Row i of the list as its date, rating, total, day's total and streak. */
	private static String row(Activity history, int i) {
		ListView list = (ListView) history.findViewById(R.id.listView);
		View v = list.getAdapter().getView(i, null, list);
		StringBuilder s = new StringBuilder();
		for (int id : new int[] {R.id.item_date, R.id.item_comment, R.id.item_total, R.id.item_curTotal, R.id.item_keepsDay}) {
			s.append(text(v, id)).append(' ');
		}
		return s.toString().trim();
	}

	private static String shown(String day) {
		// Turns a yyyyMMdd string into the 年/月/日 form that the list displays.
		return day.substring(0, 4) + "年" + day.substring(4, 6) + "月" + day.substring(6, 8) + "日";
	}

	@Test
	public void listsTheCurrentTasksDaysNewestFirst() throws Exception {
		task(1, "读书", true, 485, 0);
		dayRow(1, 1, day(-1), 125, 125, 1);
		dayRow(1, 2, day(0), 485, 360, 2);
		start(MainActivity.class);
		Management management = start(Management.class);
		touch(management, R.id.thirdLayout);
		Activity history = open(next(management));
		assertEquals("读书", text(history, R.id.history_taskName));
		// 485 minutes shows as 8H5' and 360 day minutes as 6H0', which reaches the default 6 hours
		// for 优. Yesterday's 125 minutes shows 2H5' and is rated 及.
		assertEquals(shown(day(0)) + " 优 8H5' 6H0' 2天", row(history, 0));
		assertEquals(shown(day(-1)) + " 及 2H5' 2H5' 1天", row(history, 1));
	}

	@Test
	public void ratingsAtTheDefaultThresholds() {
		start(MainActivity.class);
		// With no thresholds stored, 360 minutes reaches 6 hours for 优, while 239 stays below 4
		// hours and gets 及.
		assertEquals("优", new Item("", 0, 360, 0, "").getComment_str(1));
		assertEquals("及", new Item("", 0, 239, 0, "").getComment_str(1));
	}
}
