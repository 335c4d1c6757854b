/*
 * Sets up the settings screen for this scene: it picks FinalEngine as the engine and adds a
 * tree-model spinner. A selection writes treeModel into FinalSettings and saves, and the engine
 * picks up the change on its next draw.
 */
package com.fenrovo.summertrees;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fenrovo.flowers.FlowerActivity;

public  class GLActivity extends FlowerActivity { 
    
    public Spinner spnTreeModel;
    
    public FinalEngine engine;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	fullVersionURL = "market://details?id=com.fenrovo.summertreesfull";
    	// Set before super.onCreate so the base class runs with them already in place.
    	engineClass = FinalEngine.class;
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public void initRenderer(){
        super.initRenderer();
        engine = (FinalEngine)renderer.engine;
    }
    
    public void populateSpinners(){
        super.populateSpinners();
        // The null check builds the spinner and its listener only once, however often this is
        // called.
        if (spnTreeModel == null){
            spnTreeModel = findViewById(R.id.spnTreeModel);
            //fill the spinner with the tree models and listen for selections
            spnTreeModel.setPrompt("Select Background");
            spnTreeModel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ((FinalHelper)engine.helper).getTreeStrings()));
            spnTreeModel.setOnItemSelectedListener(
    				new Spinner.OnItemSelectedListener() {
    					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
    						// Selections within 600 ms of activityStartTime are ignored.
    						if (activityStartTime > SystemClock.uptimeMillis() - 600){
    							// this happens when the spinner calls onitemselected by default right after start.
    							Log.d("springtrees", "spinner auto select");
    						}
    						else {
    							// Clamps the position to the last adapter entry.
    							if (position >= spnTreeModel.getAdapter().getCount()){
    								position = spnTreeModel.getAdapter().getCount() - 1;
    							}
    							((FinalSettings)fs).treeModel = position;
    							fs.save();
    						}
    					}

    					public void onNothingSelected(AdapterView<?> parentView) {
    					}

    				}
    			);
        }
    }
    
    @Override
    public void setValues()    {
    	super.setValues();
		// Needs populateSpinners to have run first, or spnTreeModel is still null.
		spnTreeModel.setSelection(((FinalSettings)fs).treeModel);    
	}
    
    
}
