/*
 * Tests CountingActivity's timing and saving. session() starts MainActivity and then the timer,
 * advances Robolectric's system clock, and touches give-up. That is expected to store minutes, day
 * rows and the streak in the "task" preferences and return to MainActivity. The cases cover
 * totals, a session that is too short, the streak rules, repeat sessions on one day, and
 * gapDateNum's calendar-day counting.
 */
package com.example.totaltimecount;

import static com.example.totaltimecount.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CountingActivityTest {

	/** Opens the main screen, then times one session of the given length and gives up. */
	private static CountingActivity session(int seconds) {
		start(MainActivity.class);
		CountingActivity counting = start(CountingActivity.class);
		// The clock advance is the time the activity measures. 125 seconds counts as 2 whole
		// minutes.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		touch(counting, R.id.img_giveup);
		return counting;
	}

	@Test
	public void showsTheTaskAndSwallowsBackAndMenu() {
		task(1, "读书", true, 0, 0);
		start(MainActivity.class);
		CountingActivity counting = start(CountingActivity.class);
		assertEquals("读书", text(counting, R.id.tv_task));
		// Both keys return true and the activity is not finishing, so neither one leaves the
		// timer.
		assertTrue(counting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(counting.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(counting.isFinishing());
	}

	@Test
	public void givingUpSavesTheSession() {
		sp().edit().putString("name1", "读书").putBoolean("selected1", true)
				.putInt("totalMinute1", 100).putInt("lastMinute1", 10).commit();
		CountingActivity counting = session(125);
		// 125 s adds 2 minutes: the total goes from 100 to 102 and the last session from 10 to 12.
		// Day row 1 is dated today with total 102, day total 12 and streak 1, and lastDate holds
		// today twice, joined by "/".
		assertEquals(102, sp().getInt("totalMinute1", 0));
		assertEquals(12, sp().getInt("lastMinute1", 0));
		assertEquals(day(0), sp().getString("1date_str1", ""));
		assertEquals(102, sp().getInt("1total1", 0));
		assertEquals(12, sp().getInt("1dayTotal1", 0));
		assertEquals(1, sp().getInt("1keepsDay1", 0));
		assertEquals(1, sp().getInt("maxKeepingDays1", 0));
		assertEquals(day(0) + "/" + day(0), sp().getString("lastDate1", ""));
		assertEquals(MainActivity.class.getName(), next(counting).getComponent().getClassName());
	}

	@Test
	public void aSessionUnderAMinuteWritesNoDayRow() {
		sp().edit().putString("name1", "读书").putBoolean("selected1", true).commit();
		// 59 s is under one whole minute, so no day row is created and lastDate stays absent.
		session(59);
		assertFalse(sp().contains("1date_str1"));
		assertEquals("", sp().getString("lastDate1", ""));
	}

	@Test
	public void theStreakFollowsTheLastDayTimed() {
		// {last day timed, days from now; streak after a session today}, the stored streak being 3.
		for (int[] c : new int[][] {{-1, 4}, {-2, 1}, {0, 3}}) {
			// task() rewrites only its own keys, so any day rows written in an earlier round are
			// still there.
			task(1, "读书", true, 0, c[0]);
			session(125);
			assertEquals(c[1], sp().getInt("maxKeepingDays1", 0));
		}
	}

	@Test
	public void aSecondSessionOnTheSameDayUpdatesItsRow() {
		task(1, "读书", true, 50, -1);
		dayRow(1, 1, day(-1), 50, 50, 1);
		session(125);
		session(185);
		assertEquals(day(0), sp().getString("1date_str2", ""));
		// The two sessions add 2 + 3 = 5 minutes to today's row, and the total becomes 50 + 5 =
		// 55. Today's row is updated in place, so no row 3 appears.
		assertEquals(5, sp().getInt("1dayTotal2", 0));
		assertEquals(55, sp().getInt("1total2", 0));
		assertFalse(sp().contains("1date_str3"));
	}

	@Test
	public void gapDateNumCountsCalendarDays() {
		Calendar late = Calendar.getInstance();
		late.set(Calendar.HOUR_OF_DAY, 23);
		late.set(Calendar.MINUTE, 50);
		Calendar nextDay = (Calendar) late.clone();
		nextDay.add(Calendar.MINUTE, 20);
		// 23:50 and 00:10 the next day are only 20 minutes apart but count as 1 day, and -1 when
		// reversed, so the gap follows dates, not 24-hour spans.
		assertEquals(1, CountingActivity.gapDateNum(late.getTime(), nextDay.getTime()));
		assertEquals(-1, CountingActivity.gapDateNum(nextDay.getTime(), late.getTime()));
	}
}
