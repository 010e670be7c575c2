/*
 * Checks query-string parsing of a full URL, a bare query, and empty and null input, then times
 * the tap guard's strict window with SystemClock.sleep.
 */
package com.telvato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {
	@Test
	public void urlParamsTakeThePartAfterTheQuestionMarkAndDecode() {
		assertEquals(Map.of("a", "1", "b", "x y"), GameUtils.getURLParams("http://h/p?a=1&b=x%20y"));
		assertEquals(Map.of("a", "1"), GameUtils.getURLParams("a=1"));
		assertTrue(GameUtils.getURLParams("").isEmpty());
		assertTrue(GameUtils.getURLParams(null).isEmpty());
	}

	@Test
	public void onlyACallWithinTheIntervalIsADoubleClick() {
		assertFalse(GameUtils.isFastDoubleClick());
		SystemClock.sleep(GameUtils.CLICK_INTERVAL - 1);
		// lastClickTime stays at the first call, so this call 999 ms later is a double click. One
		// more ms makes 1000, which the strict < lets through.
		assertTrue(GameUtils.isFastDoubleClick());
		SystemClock.sleep(1);
		assertFalse(GameUtils.isFastDoubleClick());
	}
}
