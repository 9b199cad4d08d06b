package com.garrevik.stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.garrevik.killer.lua.Texture2DUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's native texture cache behind Texture2DUtils: it decodes the image,
 * logs the texture's name and size under the tag "TextureCache" and returns 0, or 1 when nothing
 * decodes.
 */
@Implements(Texture2DUtils.class)
public class ShadowTexture2DUtils {

	@Implementation
	protected static int saveByterToTextureCache(byte[] buffer, int len, String name) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, len);
		if (bitmap == null)
			return 1;
		Log.i("TextureCache", name + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
		return 0;
	}
}
