/*
 * Adds the chosen tree model to the flower settings and stores it under "tree_model", defaulting
 * to 0, next to the base custom values.
 */
package com.fenrovo.summertrees;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.flowers.FlowerSettings;

public class FinalSettings extends FlowerSettings{
	public int treeModel;
	
    public FinalSettings(Context c){
    	super(c);
    }
	@Override
    public void loadCustom(SharedPreferences sp){
		super.loadCustom(sp);
		treeModel = sp.getInt("tree_model", 0);
    }
    
    @Override
    public void saveCustom(SharedPreferences.Editor prefs){
    	super.saveCustom(prefs);
    	prefs.putInt("tree_model", treeModel);
    }
}
