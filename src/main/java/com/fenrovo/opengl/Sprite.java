/*
 * Base scene object: a world position, the plane drawn there and its engine. The engine must be
 * registered before draw because the pan offset is read from it; tick runs before each draw and
 * does nothing here.
 */
package com.fenrovo.opengl;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
	public float x, y, z;
	public Plane plane;
	public OpenGLEngine engine;

	public void registerEngine(OpenGLEngine e){
		engine = e;
	}

	public void tick(){
	}

	public void draw(GL10 gl){
		gl.glLoadIdentity();
		gl.glTranslatef(x - engine.realOffsetX, y, z);
		plane.draw(gl);
	}
}
