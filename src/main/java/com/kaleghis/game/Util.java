/*
 * colorTransition blends each 8-bit channel, alpha included, so 0xFF000000 to 0xFFFFFFFF at 0.5
 * gives 0xFF808080. invertedRangePercent is 1 at a and 0 at b, clamped in between.
 */
package com.kaleghis.game;

public class Util {
	public static int colorTransition(int from, int to, float f){
		int c = 0;
		for (int s = 0; s < 32; s += 8){
			int a = (from >>> s) & 0xff;
			c |= Math.round(a + (((to >>> s) & 0xff) - a) * f) << s;
		}
		return c;
	}

	public static float invertedRangePercent(float v, float a, float b){
		return Math.max(0f, Math.min(1f, 1f - (v - a) / (b - a)));
	}
}
