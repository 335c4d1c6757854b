/*
 * Robolectric tests that drive the activity and its engine through a GL10 proxy that counts calls.
 * open builds the activity, creates and sizes a 480 by 800 surface (aspect 0.6) and draws one
 * frame. frame advances the main looper clock 700 ms before drawing, which carries later spinner
 * picks past the activity's 600 ms guard. Assertions read sprite counts, the resource entry names
 * of sprites' images, and how often GL methods were called.
 */
package com.fenrovo.summertrees;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.fenrovo.flowers.FlowerEngine.*;
import com.fenrovo.opengl.*;
import com.kaleghis.game.Util;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GLActivityTest {
	/**
	 * Its gl proxy counts calls by method name and hands out texture names, so the drawing code
	 * runs without a device.
	 */
	StubGL stub = new StubGL();
	GLActivity a;
	FinalEngine e;

	void open(){
		a = Robolectric.buildActivity(GLActivity.class).setup().get();
		e = a.engine;
		a.renderer.onSurfaceCreated(stub.gl, null);
		a.renderer.onSurfaceChanged(stub.gl, 480, 800);
		frame();
	}

	void frame(){
		// Idling also moves the uptime clock, so the activity's 600 ms selection guard is passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		a.renderer.onDrawFrame(stub.gl);
	}

	void pick(Spinner s, int position){
		s.setSelection(position);
		// Runs pending main-looper work so the selection callback is delivered before the test
		// goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	Sprite[] of(Class<?> c){
		return e.sprites.stream().filter(c::isInstance).toArray(Sprite[]::new);
	}

	String name(Sprite s){
		return a.getResources().getResourceEntryName(s.plane.image.resId);
	}

	@Test
	public void theFirstFrameDrawsTheScene(){
		open();
		assertEquals("maple", name(e.tree));
		assertEquals("forest", name(e.background));
		assertEquals(60, of(Flower.class).length);
		assertEquals(20, of(Petal.class).length);
		assertTrue(of(Grass.class).length > 0);
		// One glDrawArrays per sprite means every sprite was drawn exactly once in the first
		// frame.
		assertEquals(e.sprites.size(), (int)stub.calls.get("glDrawArrays"));
	}

	@Test
	public void panelChoicesAfter600MillisAreDrawnOnTheNextFrameAndKeptOverARestart(){
		a = Robolectric.buildActivity(GLActivity.class).setup().get();
		pick(a.spnTreeModel, 1);
		pick(a.spnFlowerModel, 1);
		// Picks made right after setup fall inside the 600 ms window, so both settings stay 0.
		assertEquals(0, ((FinalSettings)a.fs).treeModel + a.fs.flowerModel);
		open();
		pick(a.spnTreeModel, 1);
		pick(a.spnFlowerModel, 1);
		pick(a.spnBackgroundModel, 1);
		frame();
		assertEquals("oak", name(e.tree));
		// Each counted call deletes the texture of one plane that loadPlanes replaced after the
		// model changes.
		assertEquals(6, (int)stub.calls.get("glDeleteTextures"));
		assertEquals("smalltrees", name(e.background));
		for (Sprite s : of(Flower.class))
			assertTrue(name(s).startsWith("daisy"));
		// The click toggles silhouette and saves it, and reopening reads the saved state back.
		a.chkSilhouette.performClick();
		open();
		assertTrue(a.chkSilhouette.isChecked());
		assertEquals("oak", name(e.tree));
	}

	@Test
	public void flowerSizeResizesFlowersAndGrassOnlyOutside30To40(){
		open();
		Plane flower = e.drawables.getPlanes(Flower.class)[0], grass = e.drawables.getPlanes(Grass.class)[0];
		assertEquals(grass.origWidth, grass.width, 0);
		a.skbFlowerSize.setProgress(50);
		frame();
		// Progress 50 scales flowers by 0.5 + 4 * 0.5 = 2.5.
		assertEquals(flower.origWidth * 2.5f, flower.width, 1e-5);
		assertEquals(grass.origWidth * 2.1f, grass.width, 1e-5);
		a.skbFlowerSize.setProgress(10);
		frame();
		assertEquals(grass.origHeight * 1.7f, grass.height, 1e-5);
	}

	@Test
	public void colourIsLightenedOrBlackInSilhouette(){
		open();
		pick(a.spnColor, 2);
		frame();
		// 0xFFFF8080 is what Util.colorTransition gives halfway from red 0xFFFF0000 to white.
		assertEquals(0xFFFF8080, e.tree.plane.color);
		a.chkSilhouette.performClick();
		frame();
		assertEquals(0xFF000000, e.tree.plane.color);
	}

	@Test
	public void doubleTapPlantsTheFlowersAgain(){
		open();
		Sprite first = of(Flower.class)[0];
		for (int i = 0; i < 4; i++)
			a.findViewById(R.id.glView).dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i % 2, 10, 10, 0));
		assertFalse(e.sprites.contains(first));
		assertTrue(((Flower)of(Flower.class)[0]).yOffset <= -0.2f);
	}

	@Test
	public void seedsFallInViewAndStartAgainAtTheTopFromTheGround(){
		open();
		Petal p = (Petal)of(Petal.class)[0];
		float y = p.y;
		frame();
		assertTrue(p.y < y);
		// Half the view width at the petal's depth plus half its plane width, the edge that
		// isVisible uses.
		float side = Math.abs(p.z) * e.aspect * 0.415f + p.plane.width * 0.5f;
		p.x = side - 0.01f;
		assertTrue(e.isVisible(p));
		p.x = side + 0.01f;
		assertFalse(e.isVisible(p));
		p.x = 0;
		// One unit below the ground line, so its tick is expected to move it to the top of the
		// view, getY(1, ...).
		p.y = e.getPlantY(p) - 1;
		p.tick();
		assertEquals(e.getY(1f, p.z, p.plane.height), p.y, 0);
	}

	@Test
	public void fullVersionButtonViewsItsAddress(){
		open();
		a.findViewById(R.id.btnFullVersion).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(a.fullVersionURL, i.getDataString());
	}

	@Test
	public void helperFallBacksAndFading(){
		// The out-of-range position 5 falls back to the first daisy, and -1 yields no images.
		assertEquals(R.drawable.daisy1, new FinalHelper().getFlowerImages(5)[0].resId);
		assertEquals(0, new FinalHelper().getFlowerImages(-1).length);
		// With a 3 and b 2.5, v 4 clamps to 1, v 2.75 is half way, and v 2 clamps to 0.
		assertEquals(1f, Util.invertedRangePercent(4f, 3f, 2.5f), 0);
		assertEquals(0.5f, Util.invertedRangePercent(2.75f, 3f, 2.5f), 1e-6);
		assertEquals(0f, Util.invertedRangePercent(2f, 3f, 2.5f), 0);
	}
}
