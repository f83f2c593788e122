/*
 * Draws its own copy of an Image at a position with uniform scale, tint and alpha. Rotation and
 * its centre are stored on that copied image, while position, scale, colour and alpha live in
 * fields that each render call reads.
 */
package net.lorrabex.andenginetopc;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

public class Sprite extends Drawable {
	
	//VARIABLES
	
	public float x,y;
	public Image img;
	public Color c = Color.white;
	public float a = 1;
	public float s = 1;
	public float sx,sy;
	
	//CONSTRUCTOR
	
	public Sprite(float newX,float newY,Image image) {
		x = newX;
		y = newY;
		// Working on a copy means setRotation and setRotationCenter change this sprite's image
		// object rather than the one passed in.
		img = image.copy();
	}
	
	//METHODS
	
	public void render(Graphics g) {
		// Shifts the corner by half the size growth so scaling stays centred on the unscaled
		// image; for example, width 100 at s=2 moves x left by 100*(2-1)/2 = 50.
		if (vis)
		img.draw(x-getWidth()*((s-1)/2), y-getHeight()*((s-1)/2), s, new Color(c.r,c.g,c.b,a));
	}
	
	public void setPosition(float px,float py) {
		x=px;
		y=py;
	}
	
	public void setX(float px) {
		x = px;
	}
	
	public void setY(float py) {
		y = py;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setVisible(boolean v) {
		vis = v;
	}
	
	public boolean getVisible() {
		return vis;
	}
	
	public float getWidth() {
		return img.getWidth();
	}
	
	public float getHeight() {
		return img.getHeight();
	}
	
	public void setScale(float sc) {
		s = sc;
	}
	
	public float getScale() {
		return s;
	}
	
	public void setRotation(float rot) {
		img.setRotation(rot);
	}
	
	public float getRotation() {
		return img.getRotation();
	}
	
	public void setColor(Color col) {
		c = col;
	}
	
	public void setAlpha(float alpha) {
		a = alpha;
	}
	
	public float getAlpha() {
		return a;
	}
	
	public void setRotationCenter(float px, float py) {
		img.setCenterOfRotation(px,py);
	}
	
	public float getRotationCenterX() {
		return img.getCenterOfRotationX();
	}
	
	public float getRotationCenterY() {
		return img.getCenterOfRotationY();
	}
	
	public void setScaleCenter(float px, float py) {
		// stored only; rendering scales around the sprite's middle
		sx = px;
		sy = py;
		
	}
	
}
