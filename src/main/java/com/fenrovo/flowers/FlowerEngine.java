/*
 * Runs the flower scene on top of OpenGLEngine. On each frame, draw compares its cached model
 * indices, flower size and particle class with the shared FlowerSettings. For whatever changed, it
 * reloads textures and replants sprites before the base class sorts and draws them. Planes live in
 * drawables keyed by the exact sprite class, and plant gives each new sprite a random plane from
 * that key, a depth and a horizontal screen fraction. Changes to the sprite list here take the
 * engine's lock, which the base draw also holds while iterating.
 */
package com.fenrovo.flowers;

import android.graphics.Color;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class FlowerEngine extends OpenGLEngine {
	static final float BACKGROUND_Z = -90f;
	/**
	 * Fallback pose for flowers whose plane image is not a FlowerImage: no tilt or turn, and a
	 * sway speed of 0.0004 rad per ms, a period of about 15.7 s.
	 */
	static final FlowerImage UPRIGHT = new FlowerImage(0, 0, 0, null, 0, 0, 0.0004);

	public FlowerHelper helper;
	public FlowerSettings fs;
	public int flowerColor;
	public float startZ = 3f, plantMaxDistance = 10f, grassXDistance = 1f, maxHorizonLevel = 0.5f;
	public Class<? extends Particle> particleClass;
	public Sprite background;
	/**
	 * -1 never equals a stored index or size, so the first draw loads every model and sizes the
	 * flowers.
	 */
	int backgroundModel = -1, grassModel = -1, flowerModel = -1, flowerSize = -1;
	/**
	 * Particle class last loaded; while particleClass stays null it equals this initial null, and
	 * no particles are created.
	 */
	Class<?> particles;

	public void registerHelper(FlowerHelper h){
		helper = h;
	}

	public void registerSettings(FlowerSettings s){
		fs = s;
	}

	public void draw(GL10 gl){
		if (backgroundModel != fs.backgroundModel){
			backgroundModel = fs.backgroundModel;
			Image img = helper.getBackgroundImage(backgroundModel);
			loadPlanes(gl, Sprite.class, new Image[] { img });
			// Treats the image's width and height as fractions of the full view size at depth -90.
			// With aspect 0.6 the full view there is 44.82 by 74.7 units, and those fractions
			// scale it.
			drawables.getPlanes(Sprite.class)[0].setSize(getX(1f, BACKGROUND_Z, 0) * 2f * img.width, getY(1f, BACKGROUND_Z, 0) * 2f * img.height);
			// The old background is removed under the lock before a new one is planted centred at
			// f 0.5.
			synchronized(this){
				sprites.remove(background);
			}
			background = plant(new Sprite(), BACKGROUND_Z, 0.5f);
		}
		if (grassModel != fs.grassModel){
			grassModel = fs.grassModel;
			loadPlanes(gl, Grass.class, helper.getGrassImages(grassModel));
			plantGrass();
			// Forcing flowerSize to -1 makes setFlowerSize run again this frame against the newly
			// loaded planes.
			flowerSize = -1;
		}
		if (flowerModel != fs.flowerModel){
			flowerModel = fs.flowerModel;
			loadPlanes(gl, Flower.class, helper.getFlowerImages(flowerModel));
			plantFlowers();
			flowerSize = -1;
		}
		if (particles != particleClass){
			particles = particleClass;
			// Particle planes are keyed by particleClass, the exact class that create builds, so
			// randomPlane finds them; 20 particles are planted at depth startZ on the left edge (f
			// 0).
			loadPlanes(gl, particleClass, helper.getParticleImages(0));
			for (int i = 0; i < 20; i++)
				plant(create(particleClass), -startZ, 0).init();
		}
		if (flowerSize != fs.flowerSize){
			flowerSize = fs.flowerSize;
			setFlowerSize();
		}
		// flowerColor must be set before super.draw, where each Flower paints its plane with it.
		initFlowerDraw();
		super.draw(gl);
	}

	/**
	 * Planes are looked up by the sprite's runtime class, so they must already be loaded under
	 * that class; otherwise Random.nextInt(0) throws. x is the fraction f turned into world units
	 * at depth z, plus the current pan. y is computed after the plane is set because it depends on
	 * the plane's height.
	 */
	synchronized <T extends Sprite> T plant(T s, float z, float f){
		s.registerEngine(this);
		s.z = z;
		s.x = realOffsetX + getX(f, z, 0);
		s.plane = randomPlane(s.getClass());
		s.y = getPlantY(s);
		sprites.add(s);
		return s;
	}

	/**
	 * Deletes the textures of the planes stored for c before replacing them. Plane uploads
	 * textures, so this must run on the GL thread.
	 */
	void loadPlanes(GL10 gl, Class<?> c, Image[] images){
		for (Plane p : drawables.getPlanes(c))
			clearTexture(gl, p.texture);
		Plane[] planes = new Plane[images.length];
		for (int i = 0; i < images.length; i++)
			planes[i] = new Plane(gl, images[i], this);
		drawables.put(c, planes);
	}

	Plane randomPlane(Class<?> c){
		Plane[] planes = drawables.getPlanes(c);
		return planes[rand.nextInt(planes.length)];
	}

	public void initFlowerDraw(){
		flowerColor = fs.silhouette ? Color.BLACK : fs.flowerColor;
	}

	// flat ground when maxHorizonLevel is 0.5
	public float getPlantY(Sprite s){
		// The ground line rises with distance: f = maxHorizonLevel * (1 - startZ/|z|) is 0 at
		// depth startZ, the bottom of the view, and nears maxHorizonLevel far away. At z -6, f is
		// 0.25 and y = -0.5*6*0.415 + h/2 = -1.245 + h/2, which puts the plane's lower edge on
		// that line.
		return getY(maxHorizonLevel * (1f - startZ / Math.abs(s.z)), s.z, s.plane.height);
	}

	public synchronized void plantFlowers(){
		removeSprites(Flower.class);
		// Replaces all flowers with 60 at random depths from startZ to startZ + plantMaxDistance
		// (3 to 13 by default) and at random horizontal fractions.
		for (int i = 0; i < 60; i++)
			plant(new Flower(), -(rand.nextFloat() * plantMaxDistance + startZ), rand.nextFloat());
	}

	public void rearrangeFlowers(){
		plantFlowers();
	}

	/**
	 * No action here; FlowerActivity forwards double taps to this method.
	 */
	public void doubleTap(float x, float y){
	}

	public synchronized void plantGrass(){
		removeSprites(Grass.class);
		// Tuft spacing in world units; it reads the first grass plane, so grass planes must
		// already be loaded.
		float w = grassXDistance * drawables.getPlanes(Grass.class)[0].width;
		// Rows run every grassXDistance from startZ up to startZ + plantMaxDistance, giving ten
		// rows at the defaults. The step w / halfWidth / 2 is w over the full view width at depth
		// d, so tufts sit w apart. At d 3, aspect 0.6 and w 0.5 the step is 0.335, giving tufts at
		// f 0, 0.335 and 0.669.
		for (float d = startZ; d < startZ + plantMaxDistance; d += grassXDistance)
			for (float f = 0; f < 1f; f += w / getX(1f, d, 0) / 2f)
				plant(new Grass(), -d, f);
	}

	public void setFlowerSize(){
		// Maps progress to a scale of each flower plane's original size: 0 gives 0.5, 35 gives
		// 1.9, 50 gives 2.5 and 100 gives 4.5.
		float f = 0.5f + 4.0f * (fs.flowerSize / 100.0f);
		for (Plane p : drawables.getPlanes(Flower.class))
			p.setSize(p.origWidth * f, p.origHeight * f);
	}

	public class Flower extends Sprite {
		public float yOffset;

		/**
		 * Positions the flower by its base rather than its centre. It translates to the ground
		 * line, recomputed each frame so size changes keep the flower planted, lowered by half the
		 * height. It then applies sway, tilt and turn and lifts by half the height, so the
		 * rotations pivot at the base. Sway is swayLevel degrees times sin(millis * swaySpeed).
		 */
		public void draw(GL10 gl){
			FlowerImage fi = plane.image instanceof FlowerImage ? (FlowerImage)plane.image : UPRIGHT;
			gl.glLoadIdentity();
			gl.glTranslatef(x - realOffsetX, getPlantY(this) + yOffset - plane.height * 0.5f, z);
			gl.glRotatef(fs.swayLevel * (float)Math.sin(millis * fi.swaySpeed), 0f, 0f, 1f);
			gl.glRotatef((float)fi.tilt, 1f, 0f, 0f);
			gl.glRotatef((float)fi.turn, 0f, 1f, 0f);
			gl.glTranslatef(0f, plane.height * 0.5f, 0f);
			// The colour is set on the shared plane just before each draw, so every flower using
			// that plane shows the current flowerColor.
			plane.setColor(flowerColor);
			plane.draw(gl);
		}
	}

	/**
	 * Empty subclass used as the drawables key for grass planes.
	 */
	public class Grass extends Sprite {
	}
}
