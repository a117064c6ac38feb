package com.example.totaltimecount;

import static com.example.totaltimecount.Screens.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsTheSelectedTask() {
		task(1, "读书", true, 125, 0);
		MainActivity main = start(MainActivity.class);
		assertEquals("读书", text(main, R.id.tv_taskName));
		assertEquals("2时5分", text(main, R.id.tv_total));
		assertEquals("0时30分", text(main, R.id.tv_last));
		assertEquals("3天", text(main, R.id.tv_maxDays));
	}
}
