/*
 * Holds the user's scene choices in memory and mirrors them to the private SharedPreferences file
 * "settings". The constructor loads every key with a default, and save writes all fields back
 * through apply, which returns before the disk write finishes.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;

public class FlowerSettings {
	/**
	 * Model fields are positions in the FlowerHelper name arrays, flowerColor is an ARGB int, and
	 * flowerSize is the seek bar's progress.
	 */
	public int flowerModel, backgroundModel, grassModel, flowerSize, flowerColor, swayLevel;
	public boolean silhouette;
	SharedPreferences sp;

	public FlowerSettings(Context c){
		sp = c.getSharedPreferences("settings", Context.MODE_PRIVATE);
		loadCustom(sp);
	}

	public void loadCustom(SharedPreferences sp){
		flowerModel = sp.getInt("flower_model", 0);
		backgroundModel = sp.getInt("background_model", 0);
		grassModel = sp.getInt("grass_model", 0);
		flowerSize = sp.getInt("flower_size", 35);
		// The default is opaque white, which matches COLORS index 0.
		flowerColor = sp.getInt("flower_color", 0xFFFFFFFF);
		silhouette = sp.getBoolean("silhouette", false);
		swayLevel = sp.getInt("sway_level", 10);
	}

	public void save(){
		SharedPreferences.Editor e = sp.edit();
		saveCustom(e);
		e.apply();
	}

	public void saveCustom(SharedPreferences.Editor prefs){
		prefs.putInt("flower_model", flowerModel);
		prefs.putInt("background_model", backgroundModel);
		prefs.putInt("grass_model", grassModel);
		prefs.putInt("flower_size", flowerSize);
		prefs.putInt("flower_color", flowerColor);
		prefs.putBoolean("silhouette", silhouette);
		prefs.putInt("sway_level", swayLevel);
	}
}
