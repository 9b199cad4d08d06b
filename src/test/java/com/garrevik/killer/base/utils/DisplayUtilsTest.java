/*
 * Checks DisplayUtils under xhdpi, where the density is 2. 20 dp converts to 40 px, and 15
 * converts to 30 through convertToSP, which returns an int.
 */
package com.garrevik.killer.base.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DisplayUtilsTest {

	@Test
	public void convertsAtTheScreenDensity() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(2f, DisplayUtils.getDensity(), 0f);
		assertEquals(40f, DisplayUtils.convertToPixel(context, 20), 0f);
		assertEquals(30, DisplayUtils.convertToSP(context, 15));
	}
}
