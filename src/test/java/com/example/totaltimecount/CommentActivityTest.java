/*
 * Robolectric tests of the thresholds screen. The first test reaches it through Management with
 * task 2 current, saves new thresholds, checks that the history rating follows them, and checks
 * that a blank field stores nothing. The second test opens the screen with no current task, then
 * checks the save prompt and where Back goes.
 */
package com.example.totaltimecount;

import static com.example.totaltimecount.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

	@Test
	public void savesTheCurrentTasksThresholds() throws Exception {
		// Task 2 is current, so its keys end in 2. Its one day row has a 200-minute day total.
		task(1, "读书", false, 0, 0);
		task(2, "跑步", true, 200, 0);
		dayRow(2, 1, day(0), 200, 200, 1);
		start(MainActivity.class);
		Management management = start(Management.class);
		touch(management, R.id.management_img_forward);
		Activity comment = open(next(management));
		assertEquals(CommentActivity.class, comment.getClass());
		assertEquals("跑步", text(comment, R.id.comment_taskName));
		// This is the default 6, because no "excellent2" is stored yet.
		assertEquals("6", text(comment, R.id.et_excellent));

		((EditText) comment.findViewById(R.id.et_excellent)).setText("5");
		((EditText) comment.findViewById(R.id.et_good)).setText("3");
		((EditText) comment.findViewById(R.id.et_soso)).setText("1");
		comment.findViewById(R.id.btn_save).performClick();
		assertEquals(5, sp().getInt("excellent2", 0));
		assertEquals(3, sp().getInt("good2", 0));
		assertEquals(1, sp().getInt("soso2", 0));
		HistoryActivity history = start(HistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.listView);
		TextView rating = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_comment);
		// A 200-minute day is 3 whole hours, which is at least 3 and below 5 under the new
		// thresholds, giving 良. Under the defaults 6/4/2 it would have been 及.
		assertEquals("良", rating.getText().toString());

		((EditText) comment.findViewById(R.id.et_good)).setText("");
		((EditText) comment.findViewById(R.id.et_excellent)).setText("9");
		// Clearing good while changing excellent must be refused, and the earlier 5 and 3 stay
		// stored.
		comment.findViewById(R.id.btn_save).performClick();
		assertEquals("请填写优、良、及的小时数", ShadowToast.getTextOfLatestToast());
		assertEquals(5, sp().getInt("excellent2", 0));
		assertEquals(3, sp().getInt("good2", 0));
	}

	@Test
	public void savesNothingWithoutACurrentTaskAndBackOpensManagement() {
		task(1, "读书", false, 0, 0);
		start(MainActivity.class);
		// Started directly with no current task, so task_num stays 0.
		CommentActivity comment = start(CommentActivity.class);
		for (int id : new int[] {R.id.et_excellent, R.id.et_good, R.id.et_soso}) {
			((EditText) comment.findViewById(id)).setText("5");
		}
		comment.findViewById(R.id.btn_save).performClick();
		assertEquals("请先选定当前任务", ShadowToast.getTextOfLatestToast());
		assertFalse(sp().contains("excellent1"));

		// onKeyDown is called directly, then the test checks that the intent it started names
		// Management.
		comment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Management.class.getName(), next(comment).getComponent().getClassName());
	}
}
