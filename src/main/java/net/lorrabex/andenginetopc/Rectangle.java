/*
 * Wraps a Slick geometry rectangle as a Drawable that fills itself with one colour at a set alpha.
 * Position and size go straight to the wrapped shape, while colour and alpha are kept in fields
 * and read only at render time.
 */
package net.lorrabex.andenginetopc;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.fills.GradientFill;

public class Rectangle extends Drawable {
	
	org.newdawn.slick.geom.Rectangle rect;
	Color color = Color.white;
	float alpha = 1;

	public Rectangle(float x,float y,float w,float h) {
		rect = new org.newdawn.slick.geom.Rectangle(x,y,w,h);
	}

	@Override
	public void render(Graphics g) {
		Color c = g.getColor();
		g.setColor(color);
		// Both gradient ends get the same colour and alpha, so the result is a flat, translucent
		// fill.
		if (vis) 
			g.fill(rect, new GradientFill(0,0,new Color (color.r,color.g,color.b,alpha), 1,1,new Color (color.r,color.g,color.b,alpha) ));
		g.setColor(c);
	}
	
	public void setPosition(float x,float y) {
		rect.setX(x);
		rect.setY(y);
	}
	
	public void setSize(float w,float h) {
		rect.setSize(w, h);
	}
	
	public void setVisible(boolean v) {
		vis = v;
	}
	
	public boolean getVisible() {
		return vis;
	}
	
	public void setColor(Color c) {
		color = c;
	}
	
	public void setAlpha(float a) {
		alpha = a;
	}
	
	public float getAlpha() {
		return alpha;
	}
}
