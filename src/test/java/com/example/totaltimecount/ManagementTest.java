/*
 * Tests Management. Saving names adds up to three tasks. A row click opens dialogs that make a
 * task current or delete it, and a deletion moves later tasks' keys and day rows up. History needs
 * a current task. The helpers open the screen after MainActivity, type and save a name, and press
 * dialog buttons in turn.
 */
package com.example.totaltimecount;

import static com.example.totaltimecount.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ManagementTest {

	/**
	 * MainActivity is started first so that its static task list and preferences are in place.
	 */
	private static Management management() {
		start(MainActivity.class);
		return start(Management.class);
	}

	private static void save(Management m, String name) {
		EditText et = (EditText) m.findViewById(R.id.et_newWork);
		et.requestFocus();
		// Robolectric's Activity.getCurrentFocus reads only what a test sets.
		shadowOf(m).setCurrentFocus(et);
		et.setText(name);
		touch(m, R.id.imgBtn_save);
	}

	/** Clicks a row, then the given button of each dialog that opens in turn. */
	private static void choose(Management m, int row, int... buttons) {
		m.findViewById(row).performClick();
		for (int b : buttons) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
			// Idling after each press lets the next dialog or toast post before the following
			// button is read.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void createsUpToThreeTasks() {
		Management m = management();
		// An empty name only shows the prompt and stores no key.
		save(m, "");
		assertEquals("请先输入任务名称", ShadowToast.getTextOfLatestToast());
		assertTrue(sp().getAll().isEmpty());

		save(m, "读书");
		assertEquals("读书", text(m, R.id.tv_task1Name));
		assertEquals("读书", sp().getString("name1", ""));
		// The first task created becomes current on its own.
		assertTrue(sp().getBoolean("selected1", false));

		save(m, "跑步");
		save(m, "写作");
		// A snapshot after three tasks. The fourth save is refused and leaves the preferences
		// unchanged.
		Map<String, ?> three = new HashMap<>(sp().getAll());
		save(m, "画画");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("任务已满"));
		assertEquals(three, sp().getAll());
	}

	@Test
	public void selectingRow2MakesItCurrent() throws Exception {
		task(1, "读书", true, 0, 0);
		task(2, "跑步", false, 0, 0);
		Management m = management();
		// On row 2's dialog the negative button makes task 2 current and clears selected1.
		choose(m, R.id.secondRow, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(sp().getBoolean("selected2", false));
		assertFalse(sp().getBoolean("selected1", true));
		assertEquals("已将任务2设为当前任务", ShadowToast.getTextOfLatestToast());
		touch(m, R.id.imgBtn_back128);
		assertEquals("跑步", text(open(next(m)), R.id.tv_taskName));
	}

	@Test
	public void deletingRow1MovesTheOthersUp() {
		task(1, "读书", true, 10, 0);
		task(2, "跑步", false, 20, 0);
		task(3, "写作", false, 30, 0);
		dayRow(1, 1, day(0), 10, 10, 1);
		dayRow(2, 1, day(-1), 15, 15, 1);
		dayRow(2, 2, day(0), 20, 5, 2);
		dayRow(3, 1, day(0), 30, 30, 1);
		Management m = management();
		// Two neutral presses, one on each dialog in turn, delete task 1.
		choose(m, R.id.firstRow, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEUTRAL);

		// Task 2's keys and both of its day rows become task 1's, and task 3 becomes task 2. The
		// freed keys hold "" rather than being removed, as the "x" defaults show.
		assertEquals("跑步", sp().getString("name1", ""));
		assertEquals(20, sp().getInt("totalMinute1", 0));
		assertEquals(day(-1), sp().getString("1date_str1", ""));
		assertEquals(5, sp().getInt("1dayTotal2", 0));
		assertEquals("写作", sp().getString("name2", ""));
		assertEquals(30, sp().getInt("totalMinute2", 0));
		assertEquals(day(0), sp().getString("2date_str1", ""));
		assertEquals("", sp().getString("2date_str2", ""));
		assertEquals("", sp().getString("name3", "x"));
		assertEquals("", sp().getString("3date_str1", "x"));
		assertEquals("跑步", text(m, R.id.tv_task1Name));
		assertEquals("写作", text(m, R.id.tv_task2Name));
		assertEquals("", text(m, R.id.tv_task3Name));
	}

	@Test
	public void historyNeedsACurrentTask() {
		Management m = management();
		touch(m, R.id.thirdLayout);
		// With no tasks, history gives its own prompt. With an unselected task, it gives the
		// select prompt and starts nothing.
		assertEquals("暂无历史记录", ShadowToast.getTextOfLatestToast());

		task(1, "读书", false, 0, 0);
		m = management();
		touch(m, R.id.thirdLayout);
		assertEquals("请先选定当前任务", ShadowToast.getTextOfLatestToast());
		assertNull(next(m));
	}
}
