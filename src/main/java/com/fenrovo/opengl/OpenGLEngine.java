/*
 * A small fixed-function OpenGL ES 1.0 scene. Renderer forwards the GLSurfaceView callbacks to
 * init, resize and draw on the GL thread. draw advances the clock, eases the pan, and ticks and
 * draws every sprite from back to front. Planes are grouped by class in Drawables, and getX and
 * getY turn a 0..1 screen fraction at a given depth into world coordinates for the 45°
 * perspective.
 */
package com.fenrovo.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLEngine {
	public static class Renderer implements GLSurfaceView.Renderer {
		public OpenGLEngine engine;

		public void onSurfaceCreated(GL10 gl, EGLConfig config){
			engine.init(gl);
		}
		public void onSurfaceChanged(GL10 gl, int width, int height){
			engine.resize(gl, width, height);
		}
		public void onDrawFrame(GL10 gl){
			engine.draw(gl);
		}
	}

	public static class Drawables extends HashMap<Class<?>, Plane[]> {
		public Plane[] getPlanes(Class<?> c){
			// Returns a fresh empty array when c has no entry; nothing is stored.
			return getOrDefault(c, new Plane[0]);
		}
	}

	public static <T> T create(Class<T> c){
		try {
			// Needs an accessible no-argument constructor; any reflection failure is rethrown
			// unchecked.
			return c.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e){
			throw new RuntimeException(e);
		}
	}

	public Context context;
	public List<Sprite> sprites = new ArrayList<>();
	public Drawables drawables = new Drawables();
	public Random rand = new Random();
	public long lastTime, millis;
	public float tf, aspect, offsetX, realOffsetX;
	public boolean initialized;

	/**
	 * context is needed later by Plane to decode resources, and lastTime seeds the first frame's
	 * delta.
	 */
	public void start(Context c){
		context = c;
		lastTime = SystemClock.uptimeMillis();
	}

	public void init(GL10 gl){
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		initialized = true;
	}

	public void resize(GL10 gl, int width, int height){
		gl.glViewport(0, 0, width, height);
		aspect = (float)width / height;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// half the view's height at depth z: |z| * 0.415
		GLU.gluPerspective(gl, 45f, aspect, 0.1f, 200f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public void draw(GL10 gl){
		long now = SystemClock.uptimeMillis();
		millis += now - lastTime;
		// tf is elapsed time counted in 60 fps frames: 33 ms gives 1.98.
		tf = (now - lastTime) * 60f / 1000f;
		lastTime = now;
		// Moves the drawn pan 10% of the remaining way toward offsetX on each frame.
		realOffsetX += (offsetX - realOffsetX) * 0.1f;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		synchronized(this){
			// No depth test is enabled, so sprites are drawn farthest first (most negative z) for
			// alpha blending to layer correctly; this is the same lock that plant and
			// removeSprites take.
			sprites.sort((a, b) -> Float.compare(a.z, b.z));
			for (Sprite s : sprites){
				s.tick();
				s.draw(gl);
			}
		}
	}

	public boolean isVisible(Sprite s){
		// True when the centre lies within half the view width plus half the plane width of the
		// view's centre at the sprite's depth.
		return Math.abs(s.x - realOffsetX) <= getX(1f, s.z, s.plane.width);
	}

	public float getX(float f, float z, float w){
		// f 0 maps to the left edge and f 1 to the right edge at depth z; 0.415 is tan(22.5°),
		// half of the 45° field, and w/2 shifts by half an object's width. At z -3, aspect 0.6, f
		// 1 and w 0 the result is 0.747.
		return (f * 2f - 1f) * Math.abs(z) * aspect * 0.415f + w * 0.5f;
	}

	public float getY(float f, float z, float h){
		return (f * 2f - 1f) * Math.abs(z) * 0.415f + h * 0.5f;
	}

	public void clearTexture(GL10 gl, int[] texture){
		gl.glDeleteTextures(texture.length, texture, 0);
	}

	public synchronized void removeSprites(Class<?> c){
		sprites.removeIf(c::isInstance);
	}
}
