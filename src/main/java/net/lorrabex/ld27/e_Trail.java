/*
 * A trail dot on layer_part, scaled from s less a per-frame shrink step, lasting t.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.Sprite;

import org.newdawn.slick.Color;

public class e_Trail
{
	Sprite spr;
	float maxtimer, timer, scale, soff;
	
	public e_Trail(float x, float y, float t, Color c, float p, float s)
		{
		spr = new Sprite(x,y, Main.spr_circle);
		spr.setScaleCenter(8, 8);
		// Shrink per 1/60 frame, e.g. t=0.5, p=1 gives 1/30.
		soff = 1.f / (t / (1/60.f)) * p;
		spr.setScale(s-soff);
		spr.setColor(c);
		
		((s_Game)Main.root.getCurrentState()).layer_part.add(spr);
		
		timer = t;
		maxtimer = t;
		scale = s;
		}
	
}
