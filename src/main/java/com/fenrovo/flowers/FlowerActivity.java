/*
 * Sets up the settings screen over a GLSurfaceView. onCreate builds the engine and renderer, fills
 * the spinners from the engine's FlowerHelper, and restores saved values into the widgets; only
 * after that does it attach the seek bar and checkbox listeners. Each widget writes its own field
 * into the FlowerSettings it shares with the engine and saves at once. The engine picks up the
 * change on its next frame by comparing the settings with its cached copies. Double taps on the GL
 * view are passed to the engine as view coordinates.
 */
package com.fenrovo.flowers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.fenrovo.opengl.OpenGLEngine;

import java.util.function.IntConsumer;

public class FlowerActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Colour names fed to Color.parseColor; the setting stores the parsed ARGB value, not the
	 * spinner position, and setValues maps that value back by searching this array.
	 */
	static final String[] COLORS = { "white", "yellow", "red" };

	/**
	 * Parsed into the ACTION_VIEW intent on each click of btnFullVersion, so it must be set by
	 * then.
	 */
	public String fullVersionURL;
	/**
	 * Must be set before onCreate reaches initRenderer, which instantiates it through its
	 * no-argument constructor.
	 */
	public Class<? extends FlowerEngine> engineClass;
	public OpenGLEngine.Renderer renderer;
	public FlowerSettings fs;
	/**
	 * Uptime at onCreate; spinner selections arriving within 600 ms of it are not saved.
	 */
	public long activityStartTime;
	public Spinner spnFlowerModel, spnBackgroundModel, spnGrassModel, spnColor;
	public SeekBar skbFlowerSize;
	public CheckBox chkSilhouette;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		activityStartTime = SystemClock.uptimeMillis();
		setContentView(R.layout.main);
		skbFlowerSize = findViewById(R.id.skbFlowerSize);
		chkSilhouette = findViewById(R.id.chkSilhouette);
		// initRenderer must come first because it sets fs and renderer, which populateSpinners and
		// setValues both read.
		initRenderer();
		populateSpinners();
		setValues();
		// These listeners are attached after setValues, so restoring the saved progress and check
		// state does not trigger a save.
		skbFlowerSize.setOnSeekBarChangeListener(this);
		chkSilhouette.setOnCheckedChangeListener((b, checked) -> {
			fs.silhouette = checked;
			fs.save();
		});
		findViewById(R.id.btnFullVersion).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL))));
		GestureDetector taps = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
			public boolean onDoubleTap(MotionEvent e){
				((FlowerEngine)renderer.engine).doubleTap(e.getX(), e.getY());
				return true;
			}
		});
		// Every touch on the GL view goes through the detector, and only a double tap reaches the
		// engine.
		findViewById(R.id.glView).setOnTouchListener((v, e) -> taps.onTouchEvent(e));
	}

	/**
	 * Called on every change, including programmatic setProgress calls, so each step writes the
	 * preferences.
	 */
	public void onProgressChanged(SeekBar s, int progress, boolean fromUser){
		fs.flowerSize = progress;
		fs.save();
	}

	public void onStartTrackingTouch(SeekBar s){
	}

	public void onStopTrackingTouch(SeekBar s){
	}

	/**
	 * fs is read from the engine right after start, so the engine must hold its registered
	 * settings by then. Once the renderer is attached to glView, the view's callbacks drive
	 * engine.init, resize and draw on the GL thread.
	 */
	public void initRenderer(){
		FlowerEngine engine = OpenGLEngine.create(engineClass);
		engine.start(this);
		fs = engine.fs;
		renderer = new OpenGLEngine.Renderer();
		renderer.engine = engine;
		this.<GLSurfaceView>findViewById(R.id.glView).setRenderer(renderer);
	}

	public void populateSpinners(){
		FlowerHelper h = ((FlowerEngine)renderer.engine).helper;
		spnFlowerModel = spinner(R.id.spnFlowerModel, h.getFlowerStrings(), p -> fs.flowerModel = p);
		spnBackgroundModel = spinner(R.id.spnBackgroundModel, h.getBackgroundStrings(), p -> fs.backgroundModel = p);
		spnGrassModel = spinner(R.id.spnGrassModel, h.getGrassStrings(), p -> fs.grassModel = p);
		spnColor = spinner(R.id.spnColor, COLORS, p -> fs.flowerColor = Color.parseColor(COLORS[p]));
	}

	/**
	 * Builds one spinner from items; a later selection passes its position to choose, and the
	 * settings are then saved.
	 */
	Spinner spinner(int id, String[] items, IntConsumer choose){
		Spinner s = findViewById(id);
		s.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, items));
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id){
				// Selection events within 600 ms of onCreate, such as those caused by setValues,
				// are dropped so they are not written back.
				if (activityStartTime <= SystemClock.uptimeMillis() - 600){
					choose.accept(position);
					fs.save();
				}
			}
			public void onNothingSelected(AdapterView<?> parentView){
			}
		});
		return s;
	}

	public void setValues(){
		spnFlowerModel.setSelection(fs.flowerModel);
		spnBackgroundModel.setSelection(fs.backgroundModel);
		spnGrassModel.setSelection(fs.grassModel);
		// Selects the first name whose parsed colour equals the stored ARGB. With the default
		// 0xFFFFFFFF that is index 0, white; a colour with no match leaves the spinner where it
		// was.
		for (int i = 0; i < COLORS.length; i++)
			if (Color.parseColor(COLORS[i]) == fs.flowerColor)
				spnColor.setSelection(i);
		skbFlowerSize.setProgress(fs.flowerSize);
		chkSilhouette.setChecked(fs.silhouette);
	}
}
