/*
 * Describes a texture source: a drawable resource id, a size in world units that becomes a Plane's
 * width and height, and the bitmap config used when decoding. The second constructor also stores x
 * and y and uses ARGB_8888.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap.Config;

public class Image {
	public int x, y, resId;
	public float width, height;
	public Config config;

	public Image(int resId, float width, float height, Config config){
		this.resId = resId;
		this.width = width;
		this.height = height;
		this.config = config;
	}

	public Image(int x, int y, int resId, float width, float height){
		this(resId, width, height, Config.ARGB_8888);
		this.x = x;
		this.y = y;
	}
}
