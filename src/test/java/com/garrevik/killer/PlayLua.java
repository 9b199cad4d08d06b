/*
 * Drives AppActivity from the command line as the Lua scripts would. It sets up two cameras and an
 * accelerometer, then parses each call in the lua property into a static bridger method and typed
 * arguments and prints each result. At the end it prints the children of the root layout, so the
 * views the calls left behind can be checked.
 */
package com.garrevik.killer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;

import com.garrevik.lua.libBridgers.LuaBridgerManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Example: plays the Lua scripts' part. It starts AppActivity on a device with a back and a front
 * camera and an accelerometer, then makes the bridger calls given in -Dlua, separated by ";": a
 * bridger's simple name and method, then the arguments, converted by the method's parameter
 * types as the engine's bridge does. The word "shake" shakes the device. Run:
 * mvn test -Dtest=PlayLua -Dlua="LuaUserBridger.isLogin; LuaCamBridger.createCamView 0.1 0.2 480 640 10 #ff0000 7"
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLua {

	@Test
	public void play() throws Exception {
		// Sends Log output, such as the Lua callbacks and the texture cache lines, to standard
		// output.
		ShadowLog.stream = System.out;
		// Cameras are registered before the activity starts, under ids equal to their facing: back
		// is 0 and front is 1.
		for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);

		// With no property the text is empty, which yields one empty call that is then skipped.
		for (String call : System.getProperty("lua", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			// Blank entries, such as the one after a trailing ";", are skipped.
			if (words[0].isEmpty())
				continue;
			if (words[0].equals("shake")) {
				// The magnitude is about 31.56, above the shake threshold of about 19.61.
				sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 0f, 9.8f}).build());
				continue;
			}
			// A name without a dot leaves name[1] missing, and the loop below throws.
			String[] name = words[0].split("\\.");
			Method method = null;
			// Picks a public method with this name whose parameter count matches the number of
			// words that follow. If several match, the last one found wins. If none matches,
			// method stays null and the next line throws.
			for (Method m : Class.forName("com.garrevik.lua.libBridgers." + name[0]).getMethods())
				if (m.getName().equals(name[1]) && m.getParameterCount() == words.length - 1)
					method = m;
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String word = words[i + 1];
				// Each word is parsed by its parameter's type: int, float or boolean, and
				// otherwise kept as a String. So 480 becomes an int for an int parameter, and
				// #ff0000 stays text.
				args[i] = types[i] == int.class ? Integer.valueOf(word)
					: types[i] == float.class ? Float.valueOf(word)
					: types[i] == boolean.class ? Boolean.valueOf(word) : word;
			}
			// invoke with a null target works only for static methods, and a void method prints as
			// null.
			System.out.println(call.trim() + " -> " + method.invoke(null, args));
		}

		FrameLayout root = LuaBridgerManager.getInstance().getRootLayout();
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			// Sizes are taken from the layout params, so -1 means MATCH_PARENT and -2 means
			// WRAP_CONTENT.
			System.out.println("root child " + child.getClass().getSimpleName() + " tag=" + child.getTag()
				+ " " + child.getLayoutParams().width + "x" + child.getLayoutParams().height
				+ (child.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
		}
	}
}
