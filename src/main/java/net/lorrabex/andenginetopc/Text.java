/*
 * Text keeps a string, a font, a position and a colour, and draws them only when visible. Width
 * and height are measured from the font each time they are asked for, so the width follows
 * setText.
 */
package net.lorrabex.andenginetopc;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;

/**
 * Single string drawn with a Slick Font at a fixed position and colour.
 */
public class Text extends Drawable {

	Font f;
	String s;
	float x,y;
	Color c = Color.white;

	public Text(float startX,float startY,Font font,String text) {
		f = font;
		x = startX;
		y = startY;
		s = text;
	}

	@Override
	public void render(Graphics g) {
		Color cc = g.getColor();
		g.setColor(c);
		// The colour goes straight to drawString; the graphics colour is swapped and restored only
		// around this call.
		if (vis)
			f.drawString(x, y, s, c);
		g.setColor(cc);
	}
	
	public void setText(String text) {
		s = text;
	}
	
	public void setPosition(float px,float py) {
		x = px;
		y = py;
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
		return f.getWidth(s);
	}
	
	/**
	 * Height is always one font line height, whatever the string holds.
	 */
	public float getHeight() {
		return f.getLineHeight();
	}
	
	public void setColor(Color col) {
		c = col;
	}
	
	
	
}
