/*
 * Turns accelerometer readings into shake callbacks for Lua. startListenShark stores the Lua
 * function id and registers this object as the listener. Each reading then arrives in
 * onSensorChanged, which calls that function with "shake" when the reading is strong enough, until
 * stopListenShark unregisters the listener.
 */
package com.garrevik.killer.lua;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.garrevik.lua.helpers.LuaSensorHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;

/**
 * Lua-facing shake hook: listens to the accelerometer and calls Lua back on each shake.
 */
public class LuaSensorHelperImpl implements LuaSensorHelper, SensorEventListener {
	// A reading counts as a shake when its total acceleration is beyond twice gravity.
	private static final float SHAKE_THRESHOLD = 2 * SensorManager.GRAVITY_EARTH;
	private final SensorManager mSensorManager;
	/**
	 * Only the id from the latest start is kept; a second start replaces it.
	 */
	private int mCallLuaFuncId;

	public LuaSensorHelperImpl(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public void startListenShark(int callLuaFuncId) {
		mCallLuaFuncId = callLuaFuncId;
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void stopListenShark() {
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// The magnitude of the acceleration vector is compared with about 19.61 m/s². A resting
		// reading of (1, 2, 9.8) gives about 10.05 and is ignored, while (25, 0, 9.8) gives about
		// 26.85 and calls Lua. Every reading over the threshold calls again, so one long shake can
		// give several calls.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD)
			LuaBridgerManager.callLuaFunc(mCallLuaFuncId, "shake");
	}

	/**
	 * Accuracy changes do not affect shake detection.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
