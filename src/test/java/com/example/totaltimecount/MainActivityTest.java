/*
 * Tests the main screen. It shows the selected task's name, total, last session and streak from
 * the preferences. Start opens CountingActivity with a notification, or shows a prompt when no
 * task exists or none is current. Add opens Management, whose back button returns here.
 */
package com.example.totaltimecount;

import static com.example.totaltimecount.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsTheSelectedTask() {
		task(1, "读书", true, 125, 0);
		MainActivity main = start(MainActivity.class);
		assertEquals("读书", text(main, R.id.tv_taskName));
		// 125 minutes shows as 2时5分, and task() stores 30 last minutes and a streak of 3.
		assertEquals("2时5分", text(main, R.id.tv_total));
		assertEquals("0时30分", text(main, R.id.tv_last));
		assertEquals("3天", text(main, R.id.tv_maxDays));
	}

	@Test
	public void figuresByTheLastDayTimed() {
		// After a day's gap the last-session minutes show and store 0 while the streak of 3 is
		// kept. After a two-day gap the streak shows 0.
		task(1, "读书", true, 125, -1);
		MainActivity main = start(MainActivity.class);
		assertEquals("0时0分", text(main, R.id.tv_last));
		assertEquals("3天", text(main, R.id.tv_maxDays));
		assertEquals(0, sp().getInt("lastMinute1", -1));

		task(1, "读书", true, 125, -2);
		main = start(MainActivity.class);
		assertEquals("0天", text(main, R.id.tv_maxDays));
	}

	@Test
	public void startOpensTheTimerAndPostsItsNotification() {
		task(1, "读书", true, 0, 0);
		MainActivity main = start(MainActivity.class);
		touch(main, R.id.imgBtn_start);
		assertEquals(CountingActivity.class.getName(), next(main).getComponent().getClassName());
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 carries FLAG_NO_CLEAR, and its content intent reopens
		// CountingActivity.
		Notification notification = shadowOf(manager).getNotification(0);
		assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
		assertEquals(CountingActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void startNeedsACurrentTask() {
		MainActivity main = start(MainActivity.class);
		touch(main, R.id.imgBtn_start);
		// With no tasks at all, start gives the add prompt. With a task that is not current, it
		// gives the select prompt and starts no activity.
		assertEquals("请先添加至少一个任务", ShadowToast.getTextOfLatestToast());

		task(1, "读书", false, 0, 0);
		main = start(MainActivity.class);
		touch(main, R.id.imgBtn_start);
		assertEquals("请先选定当前任务", ShadowToast.getTextOfLatestToast());
		assertNull(next(main));
	}

	@Test
	public void addOpensManagementAndItsBackButtonReturns() throws Exception {
		MainActivity main = start(MainActivity.class);
		touch(main, R.id.imgBtn_add);
		Activity management = open(next(main));
		assertEquals(Management.class, management.getClass());
		touch(management, R.id.imgBtn_back128);
		assertEquals(MainActivity.class.getName(), next(management).getComponent().getClassName());
	}
}
