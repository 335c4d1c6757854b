/*
 * Abstract source of a scene's content: the name arrays fill the settings spinners, and a chosen
 * position, stored in FlowerSettings, is passed back here to fetch that model's images.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.Image;

public abstract class FlowerHelper {
	public abstract String[] getFlowerStrings();
	public abstract String[] getBackgroundStrings();
	public abstract String[] getGrassStrings();
	public abstract Image[] getFlowerImages(int pos);
	public abstract Image getBackgroundImage(int pos);
	public abstract Image[] getGrassImages(int pos);
	public abstract Image[] getParticleImages(int pos);
}
