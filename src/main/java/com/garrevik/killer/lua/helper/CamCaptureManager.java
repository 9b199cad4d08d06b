/*
 * A single shared manager that overlays a camera preview on a root layout and turns captured
 * photos into game textures. createCameraPreviewView builds a wrapper holding the preview and a
 * corner mask, then opens a camera through CameraCaptureHelper. takePhoto records the texture
 * name, and the JPEG callback crops the image on the GL thread, hands it to native code and
 * notifies Lua. closeCamera undoes the setup and resets the callback id.
 */
package com.garrevik.killer.lua.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrevik.killer.base.utils.DisplayUtils;
import com.garrevik.killer.base.widgets.CornerRoundMaskView;
import com.garrevik.killer.lua.Texture2DUtils;

import java.io.ByteArrayOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class CamCaptureManager {
	private static String TOKEN = "CAM_IMAGE_SAVE";
	private static CamCaptureManager instance;
	private CameraCaptureHelper mHelper;
	private TextureView mPreviewView;
	private FrameLayout mRootView;
	private FrameLayout mWrapView;
	private String mTakeName;

	private CamCaptureManager() {
	}

	public synchronized static CamCaptureManager getInstance() {
		if (instance == null)
			instance = new CamCaptureManager();

		return instance;
	}

	/**
	 * x and y are fractions of the screen size; width and height are pixels. For example, x = 0.25
	 * on a 1080-pixel-wide screen gives a left margin of 270.
	 */
	public void createCameraPreviewView(Context actContext, FrameLayout root, float x, float y,
										int width, int height, float radius, String color, final int callbackId) {
		mPreviewView = new TextureView(actContext);
		mPreviewView.setVisibility(View.VISIBLE);
		mPreviewView.setKeepScreenOn(true);
		mCallbackId = callbackId;
		mRootView = root;
		mWrapView = new FrameLayout(actContext);
		Resources r = actContext.getResources();

		CornerRoundMaskView maskView = new CornerRoundMaskView(actContext);
		int col = Color.WHITE;
		// An unparseable colour falls back to opaque white.
		try {
			col = Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			col = Color.WHITE;
		}
		// The radius arrives in dp and is scaled by the system density. A radius of 10 on density
		// 3.0 becomes 30 pixels.
		maskView.setColorAndRadius(col, DisplayUtils.getDensity() * radius);
		
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = (int) (r.getDisplayMetrics().widthPixels * x);
		lParams.topMargin = (int) (r.getDisplayMetrics().heightPixels * y);
		lParams.width = width;
		lParams.height = height;
		lParams.gravity = Gravity.LEFT | Gravity.TOP;
		mRootView.addView(mWrapView, lParams);
		mWrapView.addView(mPreviewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The mask is added after the preview, so it draws on top and hides the preview's corners.
		mWrapView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		// Any earlier helper's camera is released before a new one is opened.
		if (mHelper != null)
			mHelper.releaseCamera();
		mHelper = new CameraCaptureHelper(actContext, mPreviewView);
		int numCams = Camera.getNumberOfCameras();
		// With two or more cameras the front one is used; with exactly one, the back one. With
		// none, setCamera is never called, so the helper's camera number stays -1 and no preview
		// starts.
		if(numCams > 1)
			mHelper.setCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, width, height);
		else if(1 == numCams)
			mHelper.setCamera(Camera.CameraInfo.CAMERA_FACING_BACK, width, height);
	}

	public void startPreview() {
		mHelper.startPreview();
	}

	//快门回调
	private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

			@Override
			public void onShutter() {
			}
		};

	//不压缩图像
	private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
			}
		};

    //压缩图像
	private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				Cocos2dxActivity    activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
				activity.runOnGLThread(new Runnable() {

						public void run() {
							// Decoding, cropping and the native save run on the GL thread, since
							// the native call stores a texture there.
							final Bitmap avatar = genAvatar(data);
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							avatar.compress(Bitmap.CompressFormat.JPEG, 100, out);
							byte[] buffer = out.toByteArray();
							int res = Texture2DUtils.saveByterToTextureCache(buffer, buffer.length, mTakeName);
							// Lua is notified only when the native save returns 0, with the
							// callback id saved by createCameraPreviewView.
							if (res == 0)
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mCallbackId, mTakeName);
						}			
					});

				// The preview stops after a picture is taken, so it is restarted to keep the view
				// live.
				getInstance().startPreview();
			}
		};

	public void takePhoto(String texturename) {
		// The name must be set before the capture, because the JPEG callback reads it later.
		mTakeName = texturename;
		if (mHelper != null) {
			mHelper.takePhoto(shutterCallback, rawCallback, jpegCallback);
		}
	}

	public void closeCamera() {
		if (mHelper != null){
			mHelper.releaseCamera();
			mHelper = null;
		}

		if (mPreviewView != null) {
			mPreviewView.setKeepScreenOn(false);
			mRootView.removeView(mWrapView);
			mWrapView = null;
			mPreviewView = null;
		} 

		// Resetting to -1 ties later photo results to no Lua callback until the preview is created
		// again.
		mCallbackId = -1;
	}

	private Bitmap genAvatar(byte[] dat) {
		// A null result means the bytes could not be decoded, and this method then returns null.
		Bitmap bitmap = BitmapFactory.decodeByteArray(dat, 0, dat.length);
		if (bitmap == null)
			return null;

		Matrix matrix = new Matrix();
		// The rotation and mirror are applied to the cropped square, turning a landscape
		// front-camera frame upright and flipping it like a mirror.
		matrix.postRotate(- 90);
		matrix.postScale(-1,1);
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		
		int x = 0;
		int y = 0;
		int size = 0;
		if (height > width) {
			size = width;
			y = 0;
		}else {
			size = height;
			y = 0;
		}

		// Centres the square horizontally. For a 1920x1080 frame, size = 1080 and x =
		// |1080-1920|/2 = 420. For a 1080x1920 frame, x = 420 would overflow, so the check below
		// resets x to 0.
		x = Math.abs((height - width) / 2);
		
		if ((x + size) > bitmap.getWidth()) {
			x = 0;
			size = bitmap.getWidth();
		}

		Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, x, y,
											   size, size, matrix, true);
		// The source is recycled because createBitmap returned a new bitmap.
		bitmap.recycle();
		
		if (flippedBitmap == null) {
			return null;
		}

		return flippedBitmap;
	}

	private int mCallbackId = -1;
}
