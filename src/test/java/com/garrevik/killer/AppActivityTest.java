/*
 * Starts AppActivity under Robolectric before each test and drives the Lua bridgers as Lua would,
 * checking what reaches the screen or the log. The Lua bridge stub logs each callback under the
 * tag "Lua", so each callback is checked by reading that log.
 */
package com.garrevik.killer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.garrevik.lua.libBridgers.LuaBridgerManager;
import com.garrevik.lua.libBridgers.LuaSensorBridger;
import com.garrevik.lua.libBridgers.LuaUserBridger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private ActivityController<AppActivity> controller;

	@Before
	public void startGame() {
		// setup() runs create, start and resume, so the helpers, root layout and version are
		// registered before each test.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
	}

	@Test
	public void startHandsTheManifestVersionToLuaUntilDestroyed() {
		// These values come from the test manifest, and the code is handed over as a string.
		assertEquals("1.0", LuaBridgerManager.getVersionName());
		assertEquals("1", LuaBridgerManager.getVersionCode());
		controller.destroy();
		// destroy runs onDestroy, which releases the manager's instance.
		assertNull(LuaBridgerManager.getVersionName());
		assertEquals("0", LuaBridgerManager.getVersionCode());
	}

	@Test
	public void bannerIsShownHiddenAndShownAgain() {
		LuaUserBridger.showBannerAd();
		// The banner is found by its tag in the root layout.
		View banner = LuaBridgerManager.getInstance().getRootLayout().findViewWithTag("banner");
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(200, banner.getLayoutParams().height);

		LuaUserBridger.hideBannerAd();
		// The banner is hidden as INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		LuaUserBridger.showBannerAd();
		// Showing it again reuses the same view instead of adding another.
		assertSame(banner, LuaBridgerManager.getInstance().getRootLayout().findViewWithTag("banner"));
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialIsShown() {
		LuaUserBridger.showCPAd();
		// The interstitial stub shows an AlertDialog, which Robolectric records as the latest
		// dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void accountCallsReachTheUserHelper() {
		// The helper's user info reaches Lua as Lua source text, here an empty table.
		assertEquals("return {}", LuaUserBridger.getUserinfo());
	}

	@Test
	public void eachShakeCallsLuaBackUntilStopped() {
		ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Robolectric lists no accelerometer by default. It must be added before startListenShark,
		// which looks up the default sensor.
		sensors.addSensor(accelerometer);

		LuaSensorBridger.startListenShark(5);
		// The magnitude is about 10.05, under the threshold of about 19.61, so nothing is logged.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1f, 2f, 9.8f}).build());
		assertTrue(ShadowLog.getLogsForTag("Lua").isEmpty());
		// The magnitude is about 26.85, over the threshold, so function 5 is called once.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 9.8f}).build());
		assertEquals(1, ShadowLog.getLogsForTag("Lua").size());
		assertEquals("function 5 <- shake", ShadowLog.getLogsForTag("Lua").get(0).msg);

		LuaSensorBridger.stopListenShark();
		// After stopping, the same strong reading no longer reaches the listener.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 9.8f}).build());
		assertEquals(1, ShadowLog.getLogsForTag("Lua").size());
	}
}
