/*
 * Textured quad. The constructor decodes an Image's resource with its config, uploads it to a new
 * GL texture and recycles the bitmap. draw scales a shared unit square to width and height and
 * tints it. origWidth and origHeight keep the image size, so callers can rescale with setSize
 * without drift.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

public class Plane {
	/**
	 * Eight floats giving the unit square's corners in triangle-strip order; they are reused as
	 * texture coordinates so the whole texture maps onto the quad.
	 */
	static final Buffer SQUARE = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer().put(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 }).position(0);

	public Image image;
	public int[] texture = new int[1];
	public float width, height, origWidth, origHeight, alpha = 1f;
	public int color = Color.WHITE;

	/**
	 * Must run on the GL thread with a current context because it generates and binds a texture,
	 * and the engine's context must already be set by start.
	 */
	public Plane(GL10 gl, Image img, OpenGLEngine engine){
		image = img;
		width = origWidth = img.width;
		height = origHeight = img.height;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = img.config;
		Bitmap b = BitmapFactory.decodeResource(engine.context.getResources(), img.resId, o);
		gl.glGenTextures(1, texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, b, 0);
		// The texture holds its own copy after upload, so the bitmap is freed.
		b.recycle();
	}

	public void setSize(float w, float h){
		width = w;
		height = h;
	}

	public void setColor(int c){
		color = c;
	}

	public void draw(GL10 gl){
		// The negative height flips the quad vertically so the bitmap's top row, at texture v 0,
		// is drawn at the top; the translate then centres the square on the current origin.
		gl.glScalef(width, -height, 1f);
		gl.glTranslatef(-0.5f, -0.5f, 0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		// The tint's RGB multiplies the texture, while alpha comes from the alpha field rather
		// than the colour: 0xFFFF8080 gives 1, 0.502, 0.502.
		gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, alpha);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, SQUARE);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, SQUARE);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
