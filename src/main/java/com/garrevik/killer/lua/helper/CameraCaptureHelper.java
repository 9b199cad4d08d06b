/*
 * Opens an Android camera and binds its preview to a TextureView, stretching the view so the
 * preview keeps its aspect ratio. setCamera saves the camera number and view size and opens the
 * camera at once. The surface-available callback attaches the preview, or reopens the camera after
 * it was released. Surface destruction stops the preview and releases the camera. Preview size,
 * picture size and flash mode are chosen once, when the camera is opened.
 */
package com.garrevik.killer.lua.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import java.util.List;

public class CameraCaptureHelper implements TextureView.SurfaceTextureListener {
	private TextureView mTextureView;
	private Camera mCamera;
	private int mCameraNum;
	private List<Camera.Size> mSupportedPreviewSizes;
	private Camera.Size mPreviewSize;
	private int mPreviewWidth;
	private int mPreviewHeight;

	public CameraCaptureHelper(Context actContext, TextureView textureView) {
		mTextureView = textureView;
		mTextureView.setSurfaceTextureListener(this);
		// -1 means no camera chosen yet, and the surface callback then does nothing.
		mCameraNum = -1;
	}

	public void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void startPreview() {
		if (mCamera != null) {
			mCamera.startPreview();
		}
	}

	public void takePhoto(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback, 
						  Camera.PictureCallback jpegCallback) {
		if(mCamera != null) {
			mCamera.takePicture(shutterCallback, rawCallback,jpegCallback);
			
		}
	}

	public void setCamera(int cameraNum, int surfaceWidth, int surfaceHeight) {
		mCameraNum = cameraNum;
		mPreviewHeight = surfaceHeight;
		mPreviewWidth = surfaceWidth;
		releaseCamera();
		// Height is passed before width, matching initCamera's parameter order.
		initCamera(mCameraNum, mPreviewHeight, mPreviewWidth);
	}

	private void initCamera(int cameraNum, int height, int width) {
		try {
			// Camera.open throws a RuntimeException when the camera cannot be opened. The catch
			// below logs it and leaves mCamera null.
			mCamera = Camera.open(cameraNum);
			if (mCamera != null) {
				// Rotates the preview a quarter turn to match a portrait view.
				mCamera.setDisplayOrientation(90);
                
				mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
				Camera.Parameters stParams = mCamera.getParameters();
                
				List<String> flashmodes = stParams.getSupportedFlashModes();
				if(flashmodes != null && flashmodes.contains(Camera.Parameters.FLASH_MODE_AUTO)){
					stParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				}
				// The first supported preview size is used as-is, with no size matching.
				mPreviewSize = mSupportedPreviewSizes.get(0);

				float surRatio = 0f;
				boolean portrait = true;
					// surRatio is the view's longer side over its shorter side. portrait is always
					// true, so only the first two branches below can run.
					surRatio = width > height? (float) width/(float) height :
						(float) height / (float)width;
                
				float preRatio = (float) mPreviewSize.width / (float) mPreviewSize.height;
				float scaleX = 1.0f;
				float scaleY = 1.0f;

				if (mPreviewSize != null) {
					stParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                
					// Stretches one axis so the preview keeps its own ratio. For a 600x800 view
					// and a 1920x1080 preview, surRatio = 1.333 and preRatio = 1.778, so scaleY =
					// (int)(1.778*600)/800 = 1066/800 = 1.3325.
					if (portrait && preRatio > surRatio) {
						scaleX = 1.0f;
						scaleY = (float) ((int) (preRatio * width)) /
							(float) height;

					}else if (portrait && preRatio < surRatio) {
						scaleX = (float) ((int) (height / preRatio)) /
							(float) width;
						scaleY = 1.0f;
					} else if (!portrait && preRatio < surRatio) {
						scaleX = 1.0f;
						scaleY = (float) ((int) (width / preRatio)) /
							(float) height;
					} else if (!portrait && preRatio > surRatio) {
						scaleX = (float) ((int) (preRatio * width)) /
							(float) width;
						scaleY = 1.0f;
					}

					Camera.Size photoSize = getOptimalPhotoSize(stParams.getSupportedPictureSizes(), 
																width, height);

					stParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
					stParams.setPictureSize(photoSize.width, photoSize.height);
					mCamera.setParameters(stParams);

					Matrix matrix = new Matrix();
					matrix.setScale(scaleX, scaleY);
					// The transform scales the view's content around its origin, so the extra part
					// extends past the bottom or right edge.
					mTextureView.setTransform(matrix);
				}
			}
		} catch (RuntimeException e) {
			Log.e("Camera", "open error");
		}
	}

	/**
	 * Chooses the picture size nearest in height to the view's longer side. Only sizes within 0.1
	 * of the view's width/height ratio are considered first, and all sizes are used if none
	 * qualify. For a 600x800 view the target ratio is 0.75, so a 1600x1200 size (ratio 1.333) is
	 * skipped in the first pass. Returns null when the list is null.
	 */
	private Camera.Size getOptimalPhotoSize(List<Camera.Size> pSizes, int w, int h) {
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		if (pSizes == null) return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		int targetHeight = h;

		if (targetHeight < w) {
			targetHeight = w;
		}

		for (Camera.Size size : pSizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : pSizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
        
		return optimalSize;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		try {
			if (mCameraNum != -1) {
				// The camera is null here after onSurfaceTextureDestroyed released it, so the
				// camera is opened again with the saved settings.
				if (mCamera == null) 
					initCamera(mCameraNum, mPreviewHeight, mPreviewWidth);

				if (mCamera != null) {
					// The preview can be attached only once the surface exists, which is why it
					// starts here and not in setCamera.
					mCamera.setPreviewTexture(surface);
					mCamera.startPreview();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if (mCamera != null) {
			mCamera.stopPreview();
			// releaseCamera stops the preview again before releasing the camera.
			releaseCamera();
		}
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}
}
