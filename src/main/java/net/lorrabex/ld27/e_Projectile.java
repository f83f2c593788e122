/*
 * A projectile that is either a slow-drifting baked item with a random heading or a fast tank
 * shell that starts out thrown. The caller is expected to run update(t) each frame, with t scaling
 * the velocity into a position change; a true result means the projectile should be removed. While
 * thrown, the sprite sits on layer_prot, and otherwise on layer_proj. A thrown projectile draws a
 * trail, can home on an enemy and falls back to drifting once its speed drops below 300. Under
 * s_Multi the arena bounces it and scores when it leaves a side.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.Sprite;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class e_Projectile
{
	public Sprite spr;
	public Image sprite;
	public float xs, ys;
	/**
	 * rottype 1 spins: it starts at a random angle and turns 1 degree per thrown frame. rottype 2
	 * always faces along the velocity.
	 */
	public int rottype = 0;
	public boolean grabbed = false, thrown = false;
	public int thrownbyplayer = -1;
	public Color trail;
	public float trailsize = 1.5f;
	public boolean tankshell = false;
	public boolean forcedestroy = false;
	
	/**
	 * True while spr is attached to layer_prot; update compares it with thrown to decide when to
	 * move layers.
	 */
	public boolean throwlayer = false;
	
	public e_Projectile(float x, float y, boolean isTankShell, float dir)
		{
		int sprnum = 0;
		
		if (isTankShell) {
			// Speed 600 is above the 300 threshold in update, so a shell stays thrown until it
			// slows down.
			xs = (float) Math.sin(dir) * 600;
			ys = (float) Math.cos(dir) * 600;
			sprnum = 3; // tankshell sprite
			tankshell = true;
			thrown = true;
		} else {
			double a = Math.random()*Math.PI * 2;
			xs = (float) Math.sin(a) * 45;
			ys = (float) Math.cos(a) * 45;
			sprnum = (int) (Math.floor(Math.random()*3)); // random baked sprite
		}
		// Shifts by half of the 32-pixel frame so (x,y) ends up at the 16,16 rotation centre.
		x -= 16;
		y -= 16;
		
		switch(sprnum) {
		case 0:
			spr = new Sprite(x,y, Main.spr_baked1);
			sprite = Main.spr_baked1;
			rottype = 1;
			trail = new Color(0.78f, 0.44f, 0.22f);
			((s_Game)Main.root.getCurrentState()).layer_proj.add(spr);
			break;
		case 1:
			spr = new Sprite(x,y, Main.spr_baked2);
			sprite = Main.spr_baked2;
			rottype = 2;
			trail = new Color(1f, 0.8f, 0.66f);
			trailsize = 1.0f;
			((s_Game)Main.root.getCurrentState()).layer_proj.add(spr);
			break;
		case 2:
			spr = new Sprite(x,y, Main.spr_baked3);
			sprite = Main.spr_baked3;
			rottype = 2;
			trail = new Color(0.82f, 0.55f, 0.37f);
			trailsize = 1.0f;
			((s_Game)Main.root.getCurrentState()).layer_proj.add(spr);
			break;
		case 3:
			spr = new Sprite(x,y, Main.spr_tankshell);
			sprite = Main.spr_tankshell;
			rottype = 2;
			trail = new Color(0.6f, 0.6f, 0.6f);
			trailsize = 0.5f;
			((s_Game)Main.root.getCurrentState()).layer_prot.add(spr);
			throwlayer = true;
			break;
		}
		spr.setRotationCenter(16,16);
		if (rottype == 1) {
			spr.setRotation((float) (360*Math.random()));
		} else if (rottype == 2) {
			// Radians to negated degrees, e.g. xs=0, ys=600 gives atan2(-600,0) = -π/2, which
			// becomes 90 degrees.
			float a = (float) Math.atan2(-ys,xs) * -57.295776f;
			spr.setRotation(a);
		}
		
		}
	
	public boolean update(float t)
		{
		// Reports removal at once, without moving the sprite.
		if (forcedestroy) return true;
		if (!thrown) {
			// swap back to the normal projectile layer if needed
			if (throwlayer) {
				float tempx = spr.getX();
				float tempy = spr.getY();
				float tempr = spr.getRotation();
				spr.detachSelf();
				// The replacement sprite copies the old position and rotation and reuses the
				// stored Image, so the layer swap is invisible.
				spr = new Sprite(tempx,tempy, sprite);
				spr.setRotationCenter(16, 16);
				spr.setRotation(tempr);
				((s_Game)Main.root.getCurrentState()).layer_proj.add(spr);
				throwlayer = false;
			}
			// decay forces
			xs *= 0.99;
			ys *= 0.99;
		} else {
			// swap to the thrown-projectile layer if needed
			if (!throwlayer) {
				float tempx = spr.getX();
				float tempy = spr.getY();
				float tempr = spr.getRotation();
				spr.detachSelf();
				spr = new Sprite(tempx,tempy, sprite);
				spr.setRotationCenter(16, 16);
				spr.setRotation(tempr);
				((s_Game)Main.root.getCurrentState()).layer_prot.add(spr);
				throwlayer = true;
			}
			
			// current speed
			float s = (float) Math.sqrt(xs*xs + ys*ys);
			
			// This frame still draws the trail and homes; the drift branch takes over on the next
			// call.
			if (s < 300) thrown = false;
			
			// trail behind the projectile
			u_Trail.doTrail(spr.getX()+8, spr.getY()+8, spr.getX() + (xs*t)+8, spr.getY() + (ys*t)+8, trail, 0.5f, (int)s/150, trailsize);
			if (rottype == 1) spr.setRotation(spr.getRotation() + 1);
			// homing if launched by player
			if (thrownbyplayer == 0) {
				// find closest enemy
				e_Enemy e;
				if (!tankshell) {
					// Searches from the point 60 velocity steps ahead rather than from the current
					// position.
					e = u_Enemy.closest(spr.getX() + (xs*60) + 8, spr.getY() + (ys*60) +8, null, false, true, false);
				} else {
					// for tank shells, try and find a tank
					e = u_Enemy.closest(spr.getX() + (xs*60) + 8, spr.getY() + (ys*60) +8, null, false, false, true);
					// if no tanks, default to closest enemy
					if (e == null) e = u_Enemy.closest(spr.getX() + (xs*60) + 8, spr.getY() + (ys*60) +8, null, false, false, false);
				}
				
				if (e != null) {
					
					// get angles
					float a = (float) Math.atan2(spr.getY()+8 - (e.spr.getY() + 32 + (e.spr2 == null ? 0 : 32)), -(spr.getX()+8 - (e.spr.getX() + 32 + (e.spr2 == null ? 0 : 32))));
					float dir = (float) Math.atan2(-ys,xs);
					
					// Unwraps the angles so they differ by at most π, e.g. dir=3.0 and a=-3.0
					// makes a≈3.28.
					if (Math.abs(dir-a) > Math.PI) {
						if (dir < a) dir += (Math.PI*2);
						else a += (Math.PI*2);
					}
					
					// Steers only when the target lies within 90° of the heading.
					if (Math.abs(dir-a) < Math.PI/2) {
						// find perpendicular-to-target vectors
						float nxs = -(float) Math.sin(a-(float)Math.PI/2f) * s;
						float nys = -(float) Math.cos(a-(float)Math.PI/2f) * s;
					
						// lerp that direction
						xs += (nxs-xs) * (0.012 * s / 300.0 * Main.multi * (tankshell ? 2 : 1));
						ys += (nys-ys) * (0.012 * s / 300.0 * Main.multi * (tankshell ? 2 : 1));
					}
				}
			}
		}
		
		if (rottype == 2) {
			float a = (float) Math.atan2(-ys,xs) * -57.295776f;
			spr.setRotation(a);
		}
		
		spr.setPosition(spr.getX() + (xs*t), spr.getY() + (ys*t));
		
		if (Main.root.getCurrentState() instanceof s_Multi) {
			// Passing 20 beyond the left edge scores for player 2, and beyond the right edge for
			// player 1.
			if (spr.getX() <= -20) {
				((s_Multi)Main.root.getCurrentState()).score2 += 1;
				return true;
			} else if (spr.getX() >= Main.gameWidth+20) {
				((s_Multi)Main.root.getCurrentState()).score1 += 1;
				return true;
			}
			
			// Near a side wall, the velocity is nudged by 1 toward that wall.
			if (spr.getX() <= 48) xs -= 1;
			else if (spr.getX() >= 1232) xs += 1;
			// The sign check stops a projectile already clamped at 640 or 48 from flipping back.
			if (spr.getY() >= 640 && ys > 0) {
				ys *= -1;
				spr.setY(640);
			} else if (spr.getY() <= 48 && ys < 0) {
				ys *= -1;
				spr.setY(48); }
			
			if (spr.getX() > 48 && spr.getX()<1232) {
				float n = spr.getX();
				float m = spr.getY();
				boolean c = false;
				
				// Corners are cut by 45° walls where the distances to two edges sum under 196. The
				// point slides diagonally onto the wall, e.g. (100,100) moves to (146,146).
				while (((n-48) + (m-48)) < 196) {
					n++;
					m++;
					c=true;
				}
				
				// Reflects off the diagonal wall, e.g. (-3,-1) becomes (1,3).
				if (c && (xs <= 0 || ys <= 0)) {
					float temp = xs;
					xs = -ys;
					ys = -temp;
					c = false;
				}
				// Uses 672-m as the distance from the bottom edge.
				while ((((n-48) + ((672-m)-48))) < 196) {
					n++;
					m--;
					c = true;
				}
				if (c && (xs <= 0 || ys >= 0)) {
					float temp = xs;
					xs = ys;
					ys = temp;
					c = false;
				}
				while ((((1232-n)-48 + ((m-48)))) < 196) {
					n--;
					m++;
					c=true;
				}
				if (c && (xs >= 0 || ys <= 0)) {
					float temp = xs;
					xs = ys;
					ys = temp;
					c = false;
				}
				while ((((1232-n)-48 + ((672-m)-48))) < 196) {
					n--;
					m--;
					c=true;
				}
				if (c && (xs >= 0 || ys >= 0)) {
					float temp = xs;
					xs = -ys;
					ys = -temp;
					c = false;
				}
				
				// When no corner was touched, n and m are unchanged.
				spr.setPosition(n,m);
			}
			return false;
		}
		
		// Outside s_Multi, removal happens 20 past the sides or top, or 100 below 640.
		if (spr.getX() < -20 || spr.getX() > Main.gameWidth+20 || spr.getY() < -20 || spr.getY() > 640+100) {
			return true;
		}
		return false;
		}
	
}
