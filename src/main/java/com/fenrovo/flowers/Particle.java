/*
 * Sprite that keeps its engine as a FlowerEngine, so registerEngine throws ClassCastException for
 * any other engine; it can re-pick its plane from those loaded under its own class.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Sprite;

public class Particle extends Sprite {
	public FlowerEngine fe;

	public void registerEngine(OpenGLEngine e){
		super.registerEngine(e);
		fe = (FlowerEngine)e;
	}

	public void generateRandomPlane(){
		plane = fe.randomPlane(getClass());
	}

	public void init(){
	}
}
