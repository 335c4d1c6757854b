/*
 * Image carrying a flower's pose: tilt and turn are degrees about the x and y axes, and swaySpeed
 * is radians per engine millisecond for the sway sine in Flower.draw.
 */
package com.fenrovo.flowers;

import android.graphics.Bitmap.Config;

import com.fenrovo.opengl.Image;

public class FlowerImage extends Image {
	double tilt, turn, swaySpeed;

	public FlowerImage(int resId, float width, float height, Config config, double tilt, double turn, double swaySpeed){
		super(resId, width, height, config);
		this.tilt = tilt;
		this.turn = turn;
		this.swaySpeed = swaySpeed;
	}
}
