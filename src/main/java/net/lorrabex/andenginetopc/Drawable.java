/*
 * Base drawable: render draws nothing; detachSelf sets the detach flag and hides the object.
 */
package net.lorrabex.andenginetopc;

import org.newdawn.slick.Graphics;

public class Drawable {
	
	public boolean detach=false;
	
	//VARIABLES
	
	public boolean vis = true;
	
	//METHODS
	
	public void render(Graphics g) {

	}
	
	public void detachSelf() {
		detach = true;
		vis = false;
	}
	
}
