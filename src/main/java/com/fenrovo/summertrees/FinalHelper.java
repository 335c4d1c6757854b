/*
 * Supplies the display names and image sets for each selectable tree, flower, background, grass
 * and particle style. The position of each name in its string array is the index that the matching
 * image method takes.
 */
package com.fenrovo.summertrees;

import android.graphics.Bitmap.Config;

import com.fenrovo.flowers.FlowerHelper;
import com.fenrovo.flowers.FlowerImage;
import com.fenrovo.flowers.R;
import com.fenrovo.opengl.Image;

public class FinalHelper extends FlowerHelper {
	public String[] getTreeStrings(){
		return new String[] { "Maple Tree", "Oak Tree" };
	}
	@Override
	public String[] getFlowerStrings(){
		return new String[] { "Clovers", "Daisies" };
	}
	@Override
	public String[] getBackgroundStrings(){
        return new String[] { "Forest", "Distant Trees" };
	}
	@Override
	public String[] getGrassStrings(){
		return new String[] { "Grass"};
	}
	
	@Override
	public Image[] getFlowerImages(int pos){
		float size = 0.6f;
		// Indexes past the end fall back to the last set, while a negative index gets the empty
		// array.
		if (pos >= getFlowerStrings().length)
			pos = getFlowerStrings().length - 1;
		return (pos == 0) ?
			new Image[] {
	    		new FlowerImage(R.drawable.clover1, size * 0.5f, size, Config.ARGB_4444, 64.0, 0.0, 0.0004),
	    		new FlowerImage(R.drawable.clover2, size * 0.5f, size, Config.ARGB_4444, 65.0, 0.0, 0.0004),
	    		new FlowerImage(R.drawable.clover3, size * 0.5f, size, Config.ARGB_4444, 65.0, 0.0, 0.0004),
	    		new FlowerImage(R.drawable.clover4, size * 0.5f, size, Config.ARGB_4444, 66.0, 0.0, 0.0004),
			}
		:
		(pos == 1) ?
				new Image[] {
	    		new Image(R.drawable.daisy1, size * 0.5f, size, Config.ARGB_4444),
	    		new Image(R.drawable.daisy2, size * 0.5f, size, Config.ARGB_4444),
	    		new Image(R.drawable.daisy3, size * 0.5f, size, Config.ARGB_4444),
	    		new Image(R.drawable.daisy4, size * 0.5f, size, Config.ARGB_4444),
	    		new Image(R.drawable.daisy5, size * 0.5f, size, Config.ARGB_4444),
				}
		:
		new Image[] { }; 
		
	}
	
	public Image getTreeImage(int pos){
	    // Index 0 gives the maple, 1 the oak, and any other value also gives the maple.
	    return (pos == 0) ? new Image(0,0, R.drawable.maple, 22f, 22f)
	    :
		(pos == 1) ?
			new Image(0,0, R.drawable.oak, 23f, 27f)
		:
		new Image(0,0, R.drawable.maple, 22f, 22f);
	}
	
	@Override
	public Image getBackgroundImage(int pos){
		// Only 0 selects the forest; every other index gives the small trees.
		return (pos == 0) ? new Image(0,0, R.drawable.forest, 1.0f, 0.25f) : new Image(0,0, R.drawable.smalltrees, 1.0f, 0.25f);
	}
	@Override
	public Image[] getGrassImages(int pos){
			// Grass and particle images ignore pos, so every index gets the same set.
			float size = 0.9f;
			return new Image[]{
					new Image(R.drawable.grass2, size, size * 0.5f, Config.ARGB_4444),
					new Image(R.drawable.grass3, size, size * 0.5f, Config.ARGB_4444),
			};
	}
	@Override
	public Image[] getParticleImages(int pos){
	    return new Image[] {
                new Image(R.drawable.seed1, 0.5f, 1.0f, Config.ARGB_4444), 
                new Image(R.drawable.seed2, 0.5f, 0.5f, Config.ARGB_4444),
            };
	}
	
}
