/*
 * Tests the camera bridger against the real AppActivity, CamCaptureManager and
 * CameraCaptureHelper, with Robolectric cameras added in each test. The preview is read from the
 * root layout as a wrapper FrameLayout that holds the TextureView and a round-corner mask. Cameras
 * are read from private fields by reflection. Photo results are read from the logs that the
 * texture cache and Lua stubs write.
 */
package com.garrevik.lua.libBridgers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.garrevik.killer.AppActivity;
import com.garrevik.killer.base.widgets.CornerRoundMaskView;
import com.garrevik.killer.lua.helper.CamCaptureManager;
import com.garrevik.killer.lua.helper.CameraCaptureHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LuaCamBridgerTest {
	private AppActivity activity;
	private FrameLayout root;

	@Before
	public void startGame() {
		// Starting the activity registers the helpers and the root layout that the bridger uses.
		activity = Robolectric.setupActivity(AppActivity.class);
		root = LuaBridgerManager.getInstance().getRootLayout();
	}

	private static void addCamera(int facing) {
		// ShadowCamera has no cameras until they are added. The id used here equals the facing,
		// back 0 and front 1, so getLastOpenedCameraId can be compared with a facing.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(facing, info);
	}

	private static List<String> logs(String tag) {
		// Messages are returned in the order they were logged.
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	private float[] previewScale() {
		// The wrapper is the root's first child, and the TextureView is the wrapper's first child.
		TextureView preview = (TextureView) ((FrameLayout) root.getChildAt(0)).getChildAt(0);
		float[] scale = new float[9];
		// A null argument makes getTransform return a new Matrix, whose nine values include
		// MSCALE_X and MSCALE_Y.
		preview.getTransform(null).getValues(scale);
		return scale;
	}

	@Test
	public void createCamViewPutsThePreviewUnderTheMaskAndOpensTheFrontCamera() {
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
		// With both cameras present, the front one is opened.
		LuaCamBridger.createCamView(0.25f, 0.5f, 480, 640, 10, "#ff0000", 7);

		FrameLayout wrap = (FrameLayout) root.getChildAt(0);
		assertTrue(wrap.getChildAt(0) instanceof TextureView);
		assertTrue(wrap.getChildAt(1) instanceof CornerRoundMaskView);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wrap.getLayoutParams();
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The position is a fraction of the screen size, truncated to int, while the size is in
		// pixels as given.
		assertEquals((int) (screen.widthPixels * 0.25f), params.leftMargin);
		assertEquals((int) (screen.heightPixels * 0.5f), params.topMargin);
		assertEquals(480, params.width);
		assertEquals(640, params.height);
		assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

		LuaCamBridger.closeCamera();
		ShadowCamera.clearCameraInfo();
		// With only a back camera left, createCamView falls back to it.
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		LuaCamBridger.createCamView(0.25f, 0.5f, 480, 640, 10, "#ff0000", 7);
		assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
		LuaCamBridger.closeCamera();
	}

	@Test
	public void thePreviewIsStretchedToTheCameraRatio() {
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		LuaCamBridger.createCamView(0f, 0f, 300, 300, 10, "#ffffff", 7);
		float[] scale = previewScale();
		LuaCamBridger.closeCamera();

		// In a square 300 px view, a 3:4 frame 300 px wide is 400 px tall, so X stays 1 and Y is
		// stretched by 4/3.
		assertEquals(1f, scale[Matrix.MSCALE_X], 0f);
		assertEquals(400f / 300f, scale[Matrix.MSCALE_Y], 1e-6f);

		// A view taller than the camera's 3:4 is widened: 600 px high shows 450 px of width.
		LuaCamBridger.createCamView(0f, 0f, 300, 600, 10, "#ffffff", 7);
		scale = previewScale();
		LuaCamBridger.closeCamera();

		assertEquals(450f / 300f, scale[Matrix.MSCALE_X], 1e-6f);
		assertEquals(1f, scale[Matrix.MSCALE_Y], 0f);
	}

	@Test
	public void aCameraWithoutFlashIsConfiguredWithoutIt() {
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
		// The flash entries are removed from parameters read through a camera that is opened and
		// released here, before createCamView opens the front camera.
		Camera front = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
		Camera.Parameters params = front.getParameters();
		params.remove("flash-mode-values");
		params.remove("flash-mode");
		front.release();

		LuaCamBridger.createCamView(0f, 0f, 300, 300, 10, "#ffffff", 7);
		float[] scale = previewScale();
		LuaCamBridger.closeCamera();

		// The test expects flash mode to stay unset and the preview to scale as it does with
		// flash.
		assertNull(params.getFlashMode());
		assertEquals(400f / 300f, scale[Matrix.MSCALE_Y], 1e-6f);
	}

	@Test
	public void openingAnotherCameraReleasesTheOneOpenedBefore() {
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
		// The helper is built directly on a fresh TextureView, outside CamCaptureManager.
		CameraCaptureHelper helper = new CameraCaptureHelper(activity, new TextureView(activity));
		helper.setCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 480, 640);
		// mCamera is private, so it is read by reflection.
		Camera back = ReflectionHelpers.getField(helper, "mCamera");

		helper.setCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 480, 640);
		// Switching cameras releases the previous one.
		assertTrue(shadowOf(back).isReleased());
		helper.releaseCamera();

		LuaCamBridger.createCamView(0f, 0f, 480, 640, 10, "#ffffff", 7);
		Camera first = ReflectionHelpers.getField(ReflectionHelpers.getField(CamCaptureManager.getInstance(), "mHelper"), "mCamera");
		// The same holds through the manager: a second createCamView releases the first camera.
		LuaCamBridger.createCamView(0f, 0f, 480, 640, 10, "#ffffff", 8);
		assertTrue(shadowOf(first).isReleased());
		LuaCamBridger.closeCamera();
	}

	@Test
	public void takePhotoHandsLuaASquareTextureAsHighAsTheChosenPictureSize() {
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		LuaCamBridger.createCamView(0f, 0f, 480, 640, 10, "#ffffff", 7);
		LuaCamBridger.takePhoto("avatar");
		LuaCamBridger.closeCamera();
		LuaCamBridger.createCamView(0f, 0f, 300, 300, 10, "#ffffff", 8);
		LuaCamBridger.takePhoto("small");
		LuaCamBridger.closeCamera();

		// Textures come out square and named after the argument. The side follows the picture size
		// picked for each view: 600 for 480×640 and 240 for 300×300.
		assertEquals(Arrays.asList("avatar 600x600", "small 240x240"), logs("TextureCache"));
		// Each callback goes to the function id of the createCamView that opened the camera and
		// carries the texture name.
		assertEquals(Arrays.asList("function 7 <- avatar", "function 8 <- small"), logs("Lua"));
	}

	@Test
	public void closeCameraRemovesThePreviewAndReleasesTheCamera() {
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		LuaCamBridger.createCamView(0f, 0f, 480, 640, 10, "#ffffff", 7);
		Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(CamCaptureManager.getInstance(), "mHelper"), "mCamera");

		LuaCamBridger.closeCamera();
		// Closing removes the wrapper from the root layout.
		assertEquals(0, root.getChildCount());
		assertTrue(shadowOf(camera).isReleased());
		LuaCamBridger.takePhoto("late");
		// A photo taken after closing reaches no Lua function.
		assertTrue(logs("Lua").isEmpty());
	}
}
