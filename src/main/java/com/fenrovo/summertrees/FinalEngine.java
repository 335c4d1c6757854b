/*
 * Runs a summer-trees scene on top of the flower engine: it adds a swaying tree sprite, petal
 * particles, a paler flower colour and its own grass sizing. draw compares the cached treeModel
 * with the FinalSettings value and calls loadTree whenever they differ, which rebuilds the tree's
 * plane from the helper's image for that model.
 */
package com.fenrovo.summertrees;

import android.content.Context;
import android.graphics.Color;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends FlowerEngine 
{
	
	public Tree tree;
	/**
	 * Starts at -1, so the first draw always finds a mismatch and loads the tree.
	 */
	public int treeModel = -1;
	
	public FinalEngine(){
		super();
		registerHelper(new FinalHelper());
	}
	
	@Override
	public void start(Context c){
		super.start(c);
		registerSettings(new FinalSettings(c));
	}
	
	@Override
	public void initFlowerDraw(){
		super.initFlowerDraw();
		// Unless silhouette is on, the flower colour is moved halfway toward white, so a pure
		// black turns mid grey.
		if (!fs.silhouette){
		    this.flowerColor = Util.colorTransition(this.flowerColor, Color.WHITE, 0.5f);
		}
	}
	public void init(GL10 gl){
		if (! initialized){
			super.init(gl);
			fs.swayLevel = 10;
			grassXDistance = 1.0f;
			maxHorizonLevel = 0.5f;
			particleClass = Petal.class;
		}
	}
	
	@Override
	public void doubleTap(float x, float y) {
		this.rearrangeFlowers();
	}
	
	public void draw(GL10 gl){
		if (treeModel != ((FinalSettings)fs).treeModel){
			loadTree(gl);
		}
		super.draw(gl);
	}
	
    public void loadTree(GL10 gl){
        treeModel = ((FinalSettings)fs).treeModel;

	    // An existing tree keeps its sprite and only releases the old texture; otherwise any
	    // leftover Tree sprites are removed before one new tree is added, so at most one stays in
	    // the list.
	    if (tree != null){ 
		    if (tree.plane != null && tree.plane.texture != null)
		    	clearTexture(gl, tree.plane.texture);
	    }
	    else {
	    	removeSprites(Tree.class);
	    	tree = new Tree(this);
	    	tree.z = -50f;
	    	sprites.add(tree);
	    }
	    Image img = ((FinalHelper)helper).getTreeImage(treeModel);
	    if (img != null)
	    	tree.plane = new Plane(gl, img, this);
	    
    }
	
	public void setOffset(float xOffset, float yOffset){
		// home screen offset changes are ignored
	}
	
	//grass is only resized when the flower size lies outside 30-40, clamped into that range
	public void setFlowerSize(){
		super.setFlowerSize();
		for (Plane p : drawables.getPlanes(Grass.class)){
			int size = fs.flowerSize;
			if (size > 40 || size < 30){
				if (size > 40){
					size = 40;
				}
				if (size < 30){
					size = 30;
				}
				p.setSize(
						(p.origWidth * 0.5f) + (p.origWidth * 4.0f * (size/100.0f)),
						(p.origHeight * 0.5f) + (p.origHeight * 4.0f  * (size/100.0f))
					);
				plantGrass();
			}
				
		}
	}
	
	public void plantFlowers(){
		super.plantFlowers();
		// Locks the engine while walking the sprite list, and gives each Flower a yOffset between
		// -0.5 and -0.2.
		synchronized(this)
		{
			for (Sprite s : sprites){
				if (s instanceof Flower){
					((Flower)s).yOffset = rand.nextFloat() * -0.3f - 0.2f;
				}
			}
		}
	}
	
    public class Tree extends Sprite
	{
		public Tree(FinalEngine fe){
			super();
			registerEngine(fe);
		}
		@Override 
		public void tick(){
			super.tick();
			// Once off screen, the tree is moved just past the view edge at its depth, on the side
			// toward offsetX.
			if (! isVisible(this)){
				if (realOffsetX < offsetX){
					this.x = realOffsetX + (Math.abs(z) * aspect * 0.415f ) + (this.plane.width * 0.5f);
				}
				else {
					this.x = realOffsetX - (Math.abs(z) * aspect * 0.415f) - (this.plane.width * 0.5f);
				}
			}
		}
		
		public void draw(GL10 gl){
			y = getPlantY(this);
			gl.glLoadIdentity();
			// Moves to the tree's base so the rotation pivots on its bottom edge, and the next
			// translate lifts it back by half its height.
			gl.glTranslatef(x - realOffsetX, y - (this.plane.height * 0.5f), z );
			
			//sway it!
			float sway = (float)Math.sin(millis * 0.001);
			gl.glRotatef(sway, 0.0f, 0.0f, 1.0f);
			//put it back now.
			gl.glTranslatef(0.0f, (this.plane.height * 0.5f), 0.0f);
			
			plane.setColor(flowerColor);
			plane.draw(gl);
		}
	}
	
	
}
