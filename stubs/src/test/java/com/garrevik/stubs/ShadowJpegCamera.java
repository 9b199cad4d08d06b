package com.garrevik.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the camera device: Robolectric's camera shadow, except that takePicture hands the
 * JPEG callback a real JPEG, a plain grey frame of the picture size set in the parameters.
 */
@Implements(Camera.class)
public class ShadowJpegCamera extends ShadowCamera {
	@RealObject
	private Camera mRealCamera;

	@Override
	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		super.takePicture(shutter, raw, null);
		Camera.Size size = getParameters().getPictureSize();
		Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GRAY);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// Called before takePicture returns, unlike a real Camera, which delivers the JPEG later
		// through its callback thread.
		if (jpeg != null)
			jpeg.onPictureTaken(out.toByteArray(), mRealCamera);
	}
}
