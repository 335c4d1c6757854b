/*
 * Drives falling petal particles that drift down with a small random sideways speed and tumble
 * about two axes. A petal wraps to the view edge when it leaves the screen, and init respawns it
 * at the top once it falls below the plant line.
 */
package com.fenrovo.summertrees;

import com.fenrovo.flowers.Particle;
import com.fenrovo.opengl.OpenGLEngine;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class Petal extends Particle {

	public double sway;

	public void registerEngine(OpenGLEngine ogle){
		super.registerEngine(ogle);
	}
	@Override
	public void tick(){
		super.tick();
		sway = Math.sin(fe.millis * swaySpeed * 0.01);
		this.x += xBaseDir * fe.tf;
		this.y += yBaseDir * fe.tf;
		this.z += zBaseDir * fe.tf;
		
		if (! fe.isVisible(this)){
			if (fe.realOffsetX < fe.offsetX){
				this.x = fe.realOffsetX + (Math.abs(z) * fe.aspect * 0.415f ) + (this.plane.width * 0.5f);
			}
			else {
				this.x = fe.realOffsetX - (Math.abs(z) * fe.aspect * 0.415f) - (this.plane.width * 0.5f);
			}
		}
		else if (this.y < fe.getPlantY(this)){
			init();
		}
	}
	
	public double xDir;
	public double yDir;
	public double zDir;
	
	public double xBaseDir;
	public double yBaseDir;
	public double zBaseDir;
	public double swaySpeed;
	public long swayOffset;
	
	
	public void init(){
		generateRandomPlane();
		// Depth lies between -1.2 × startZ and that value minus plantMaxDistance.
		this.z = -(fe.rand.nextFloat() * fe.plantMaxDistance + (fe.startZ * 1.2f));
		this.x = fe.realOffsetX + fe.getX(fe.rand.nextFloat(), z, 0);
		this.y = fe.getY(1.0f, z, plane.height);
		// The sideways drift lies in [-0.005, 0.005), and the fall rate is a fixed -0.01 per step,
		// scaled in tick.
		xBaseDir = (fe.rand.nextFloat() * 0.01f ) - 0.005f;
		yBaseDir = -0.01f;
		zBaseDir = 0;
		swayOffset = fe.rand.nextInt(1000000);
		// Speed lies in [0.1, 0.2), and the offset keeps petals from tumbling in step.
		swaySpeed = (fe.rand.nextDouble() * 0.1) + 0.1;
	}

	public void draw(GL10 gl){
		gl.glLoadIdentity();
		// The 0.05 shift before the X rotation and its undo after move the pivot slightly off the
		// petal's plane.
		gl.glTranslatef(x - fe.realOffsetX, y, z + 0.05f);
		
		gl.glRotatef((float)((fe.millis + swayOffset) * swaySpeed) % 360.0f, 1.0f,0.0f, 0.0f );
		gl.glTranslatef(0, 0, -0.05f);
		gl.glRotatef((float)((fe.millis + swayOffset) * swaySpeed) % 360.0f, 0.0f,1.0f, 0.0f );
		plane.setColor(fe.flowerColor);
		plane.alpha = Util.invertedRangePercent(-z, fe.startZ * 0.6f, fe.startZ * 0.5f);
		plane.draw(gl);
	}
}
