/*
 * Drives one player character each frame. It reads the move stick, aim stick and buttons through
 * Main, moves the body sprite, and sweeps a hand sprite on a 54-pixel circle around the body to
 * grab, spin and throw projectiles. Dodges and hit knockback share one timed slide from a start
 * point to an end point. update must be called once per frame with the frame time: the dodge,
 * cooldown and damage counters drop by one per call, while movement scales with time. limit clamps
 * each coordinate to the arena, which differs between the multiplayer state and other states.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.Sprite;

import org.newdawn.slick.Color;

public class e_Player
{
	/**
	 * An angle of -10 marks "no previous value" for preva, prevca and aim. The dodge fields hold
	 * the start and end of the current slide, and the timers count update calls.
	 */
	public float x = 608, y = 328, speed = 420, dodgetimer = 0, dodgecool = 0, dodgestartx = -1, dodgestarty = -1, dodgeendx = -1, dodgeendy = -1, dodgeangle = -10, dmgtimer = 0, preva = -10, prevca = -10, aim = -10;
	public int num;
	/**
	 * These are only set for num 0, 1 or 2; any other num leaves both null.
	 */
	public Color hand, trail;
	public e_Projectile grabbed = null;
	public float turnspeed = 0;
	/**
	 * Set when another player takes this player's projectile, and blocks a regrab until button 1
	 * is released.
	 */
	public boolean grabblock = false;
	
	public boolean godspeed = false;
	/**
	 * The bar drains by time/12 per update, so a full bar of 1 lasts 12 units of time. While
	 * godspeed is on, the player ignores projectile hits and destroys enemies it touches.
	 */
	public float godspeedbar = 0;
	
	public e_Player(int num)
	{
		this.num = num;
		
		if(this.num == 0)
		{
			trail = new Color(0.91f, 0.77f, 0.69f);
			hand = new Color(1f, 0.7f, 0.5f);
		}
		else if(this.num == 1)
		{
			trail = new Color(0.66f, 0.8f, 1f);
			hand = new Color(0.5f, 0.7f, 1f);
		}
		else if(this.num == 2)
		{
			trail = new Color(1f, 0.66f, 0.66f);
			hand = new Color(1f, 0.5f, 0.5f);
		}
	}

	public void update(float time, int ctrl, Sprite s, Sprite h)
	{
		// Godspeed and baked goods apply only outside the multiplayer state.
		if(!(Main.root.getCurrentState() instanceof s_Multi))
		{
			if(godspeed)
			{
				godspeedbar -= time/12f;
				if(godspeedbar <= 0)
				{
					godspeed = false;
					godspeedbar = 0;
					
					Main.multi = 1;
				}
			}
			
			// Button 4 starts godspeed only with a full bar and sets Main.multi to 2; it returns
			// to 1 when the bar empties.
			if(Main.playerButton(this.num, 4) && godspeedbar >= 1)
			{
				Main.gsmusic.play();
				godspeed = true;
				godspeedbar = 1;
				
				Main.multi = 2;
			}
			
			if(Main.playerButton(this.num, 3))
			{
				u_Projectiles.addBakedGood(x + 32, y + 32);
			}
		}
		
		float xa = Main.playerAxis(this.num, 1);
		float ya = Main.playerAxis(this.num, 2);
		
		// Comparing squared lengths avoids a square root; stick input shorter than the deadzone
		// counts as none.
		if(xa * xa + ya * ya < Main.deadzone * Main.deadzone)
		{
			ya = 0;
			xa = 0;
		}
		
		if(dodgetimer > 0)
			dodgetimer--;
		if(dodgecool > 0)
			dodgecool--;
		if(dmgtimer > 0)
			dmgtimer--;
		
		if(dodgetimer > 0)//Update dodge if needed.
		{
			// The slide eases out. On the first slide frame the timer has already dropped from 29
			// to 28, so p = (28/30)^5 ≈ 0.71 and about 29% of the way is covered at once. At timer
			// 1, p is near zero and the player sits at the end point.
			float p = (float)Math.pow(dodgetimer/30, 5);
			float nx = limit(false, dodgeendx + ((dodgestartx - dodgeendx) * p), dodgeendy + ((dodgestarty - dodgeendy) * p));
			float ny = limit(true, dodgeendy + ((dodgestarty - dodgeendy) * p), dodgeendx + ((dodgestartx - dodgeendx) * p));
			u_Trail.doTrail(x + 24, y + 24, nx + 24, ny + 24, this.hand, 0.25f, 2, 3.5f + (godspeed ? 1.5f : 0f));
			x = nx;
			y = ny;
			s.setPosition(x, y);
			s.setRotation(dodgeangle);
		}
		
		if(!(xa == 0 && ya == 0))
		{
			if(dodgecool <= 0 && Main.playerButton(this.num, 2))
			{
				Main.dodge.play();
				
				dodgetimer = 29;
				dodgecool = 59;
				dodgestartx = x;
				dodgestarty = y;
				dodgeendx = x + (xa * 200);
				dodgeendy = y + (ya * 200);
				// atan2 of the negated y, times -180/pi, gives the screen-space angle in degrees;
				// a stick pointing straight down (0, 1) gives 90.
				dodgeangle = (float)Math.atan2(-ya, xa) * -57.2957795f;
			}
			
			if(!(dodgetimer > 0) && !(dmgtimer > 0))
			{
				float a = ((float)Math.atan2(-ya, xa) * -57.2957795f);
				if(a < 0)
				{
					a += 360;
				}
				if(s != null)
					s.setRotation(a);
				
				u_Trail.doTrail(x + 24, y + 24, limit(false, x + xa * speed * time + 24, y + ya * speed * time + 24), limit(true, y + ya * speed * time + 24, x + xa * speed * time + 24), this.trail, 0.25f, 1, 3.5f + (godspeed ? 1.5f : 0f));
			}
		}
		else if(godspeed)
		{
			u_Trail.doTrail(x + 24, y + 24, limit(false, x + xa * speed * time + 24, y + ya * speed * time + 24), limit(true, y + ya * speed * time + 24, x + xa * speed * time + 24), this.trail, 0.25f, 1, 3.5f + (godspeed ? 1.5f : 0f));
		}
		
		
		
		// grabblock lasts only while button 1 stays held.
		if(!Main.playerButtonDown(this.num, 1))
			this.grabblock = false;
		
		float xa2 = Main.playerAxis(this.num, 3);
		float ya2 = Main.playerAxis(this.num, 4);
		
		if(xa2 * xa2 + ya2 * ya2 < Main.deadzone * Main.deadzone)
		{
			ya2 = 0;
			xa2 = 0;
		}
		
		// With no aim and button 1 up, the hand returns to the body centre and any held projectile
		// is released.
		if((xa2 == 0 && ya2 == 0) && !Main.playerButtonDown(this.num, 1))
		{
			h.setPosition(x + 24, y + 24);
			if(this.grabbed != null)//THROW IT, BROOOOO
			{
				this.grabbed.spr.setPosition(x + 16 - (float)Math.sin(preva - (float)Math.PI/2f) * 54, y + 16 - (float)Math.cos(preva - (float)Math.PI/2f) * 54);
				this.grabbed.grabbed = false;
				// sin(aim + pi/2) and cos(aim + pi/2) equal cos(aim) and -sin(aim), so the
				// projectile flies along the aim stick at a speed of abs(turnspeed) * 1800. A
				// turnspeed of 0.2 gives exactly 360, which is not enough to mark it thrown.
				this.grabbed.xs = (float)Math.sin(aim + (float)Math.PI/2f) * Math.abs(turnspeed) * 1800;
				this.grabbed.ys = (float)Math.cos(aim + (float)Math.PI/2f) * Math.abs(turnspeed) * 1800;
				if(Math.sqrt(this.grabbed.xs * this.grabbed.xs + this.grabbed.ys * this.grabbed.ys) > 360)
				{
					this.grabbed.thrown = true;
					Main.thrown.play();
				}
				this.grabbed.thrownbyplayer = this.num;
				this.grabbed = null;
			}
			this.prevca = -10;
			this.preva = -10;
			this.turnspeed = 0;
		}
		else
		{
			if(this.grabbed != null)
			{
				if(!Main.playerButtonDown(this.num, 1))//THROW THROW THROW
				{
					this.grabbed.spr.setPosition(x + 16 - (float)Math.sin(preva - (float)Math.PI/2f) * 54, y + 16 - (float)Math.cos(preva - (float)Math.PI/2f) * 54);
					this.grabbed.grabbed = false;
					this.grabbed.xs = (float)Math.sin(aim + (float)Math.PI/2f) * Math.abs(turnspeed) * 1800;
					this.grabbed.ys = (float)Math.cos(aim + (float)Math.PI/2f) * Math.abs(turnspeed) * 1800;
					if(Math.sqrt(this.grabbed.xs * this.grabbed.xs + this.grabbed.ys * this.grabbed.ys) > 360)
					{
						this.grabbed.thrown = true;
						Main.thrown.play();
					}
					this.grabbed.thrownbyplayer = this.num;
					this.grabbed = null;
				}
				else
				{
					if(xa2 == 0 && ya2 == 0)//Slow the turn with no input.
					{
						if(turnspeed > 0)
							turnspeed -= 0.0025;
						else if(turnspeed < 0)
							turnspeed += 0.0025;
						
						this.prevca = -10;
					}
					else
					{
						float a2 = (float)Math.atan2(-ya2, xa2);
						// dist is the aim angle's change since the last update, wrapped into the
						// range -pi to pi; with no previous angle it is 0.
						float dist = (this.prevca == -10) ? 0 : a2 - this.prevca;
						
						if(dist > Math.PI)
							dist -= 2 * Math.PI;
						else if(dist < -Math.PI)
							dist += 2 * Math.PI;
						
						if(dist > 0.15 || dist < -0.15)
						{
							// A turn larger than 0.15 pulls turnspeed a thirtieth of the way
							// toward dist each update; a smaller one lets turnspeed decay by
							// 0.001.
							turnspeed += (dist - turnspeed) / 30f;
						}
						else
						{
							if(turnspeed > 0)
								turnspeed -= 0.001;
							else if(turnspeed < 0)
								turnspeed += 0.001;
							dist = 0;
						}
						this.aim = a2;
						this.prevca = a2;
					}
					
					// turnspeed is in radians per 1/60 of a time unit, and the held angle is kept
					// within plus or minus 2pi.
					float a2 = preva + turnspeed * 60 * time;
					if(a2 > 2f * Math.PI)
						a2 -= 2 * Math.PI;
					else if(a2 < -2f * Math.PI)
						a2 += 2 * Math.PI;
					// This equals the centre plus 54 * (cos a2, -sin a2), which points the hand
					// along the stick direction.
					float nx = x + 24 - (float)Math.sin(a2 - (float)Math.PI/2f) * 54;
					float ny = y + 24 - (float)Math.cos(a2 - (float)Math.PI/2f) * 54;
					
					if(preva != -10)
						u_Trail.doRoundTrail(x + 24, y + 24, x + xa * speed * time + 24, y + ya * speed * time + 24, 54, preva - (float)Math.PI/2f, a2 - (float)Math.PI/2f, this.trail, 0.1f, (int)(Math.abs(preva - a2) * 20) + ((xa == 0 && ya == 0) ? 0 : 1), 0.8f);
					
					h.setPosition(nx, ny);
					this.grabbed.spr.setPosition(nx - 8, ny - 8);
					this.grabbed.spr.setRotation(this.aim * -57.2957795f);
					this.preva = a2;
				}
			}
			else
			{
				boolean doother = true;
				if(Main.playerButtonDown(this.num, 1) && (xa2 != 0 || ya2 != 0))
				{
					e_Projectile p = u_Projectiles.testRange(h.getX() - 8, h.getY() - 8, 20, false, -2, false);
					if(p != null && !this.grabblock)//GRAB THAT
					{
						// In multiplayer, a projectile held by the other player is taken from them
						// and that player is grab-blocked; num 1 takes from player2 and num 2 from
						// player.
						if(p.grabbed && (Main.root.getCurrentState() instanceof s_Multi))
						{
							if(this.num == 1)
							{
								((s_Multi)Main.root.getCurrentState()).player2.grabbed = null;
								((s_Multi)Main.root.getCurrentState()).player2.grabblock = true;
							}
							else if(this.num == 2)
							{
								((s_Multi)Main.root.getCurrentState()).player.grabbed = null;
								((s_Multi)Main.root.getCurrentState()).player.grabblock = true;
							}
						}
						p.grabbed = true;
						this.grabbed = p;
						float xs = -p.xs * (float)Math.sin(preva);
						float ys = -p.ys * (float)Math.cos(preva);
						// The starting spin is the signed square of each velocity part, projected
						// by the hand angle and divided by a million. For example, p.xs 600 with
						// p.ys 0 at preva pi/2 gives -0.36.
						this.turnspeed = (Math.abs(xs) * xs + Math.abs(ys) * ys) / 1000 / 1000;
						
						doother = false;
					}
				}
				
				if(doother)
				{
					this.turnspeed = 0;
				
					if(xa2 == 0 && ya2 == 0)
					{
						h.setPosition(x + 24, y + 24);
						preva = -10;
					}
					else
					{
						float a2 = (float)Math.atan2(-ya2, xa2);
						float nx = x + 24 - (float)Math.sin(a2 - (float)Math.PI/2f) * 54;
						float ny = y + 24 - (float)Math.cos(a2 - (float)Math.PI/2f) * 54;
						
						if(preva != -10)
							u_Trail.doRoundTrail(x + 24, y + 24, x + xa * speed * time + 24, y + ya * speed * time + 24, 54, preva - (float)Math.PI/2f, a2 - (float)Math.PI/2f, this.trail, 0.1f, (int)(Math.abs(preva - a2) * 20) + ((xa == 0 && ya == 0) ? 0 : 1), 0.8f);
						
						h.setPosition(nx, ny);
						this.prevca = a2;
						preva = a2;
					}
				}
			}
		}
		
		if(!(xa == 0 && ya == 0) && !(dodgetimer > 0) && !(dmgtimer > 0))
		{
			float nx = x + xa * speed * time, ny = y + ya * speed * time;
			x = limit(false, nx, ny);
			y = limit(true, ny, nx);
			if(s != null)
				s.setPosition(x, y);
		}
		
		// Projectile hits are ignored during dmgtimer and godspeed; a hit starts a 100-pixel
		// knockback slide and blocks movement for 59 updates.
		e_Projectile p = u_Projectiles.testRange(x + 16, y + 16, 32, true, this.num, false);
		if(p != null && !(dmgtimer > 0) && !godspeed)
		{
			Main.hurt.play();
			
			dodgetimer = 29;
			dodgecool = 59;
			dmgtimer = 59;
			dodgestartx = x;
			dodgestarty = y;
			// Adding pi/2 lets sin(a) and -cos(a) give the unit vector from the projectile to the
			// player, so the end point lies 100 pixels directly away from the projectile.
			float a = ((float)Math.atan2(y + 16 - p.spr.getY(), x + 16 - p.spr.getX())) + (float)Math.PI/2f;
			dodgeendx = x + (float)Math.sin(a) * 100;
			dodgeendy = y - (float)Math.cos(a) * 100;
			dodgeangle = (a + (2 * (float)Math.PI/3f)) * -57.2957795f;
		}
		e_Enemy e = u_Enemy.testRange(x, y, 64, null, false, false);
		if(e != null)
		{
			if(godspeed)
			{
				e.forcedestroy = true;
			}
			else
			{
				Main.hurt.play();
				
				dodgetimer = 29;
				// Enemy contact uses shorter timers than a projectile hit: 29 updates of cooldown
				// and damage instead of 59.
				dodgecool = 29;
				dmgtimer = 29;
				dodgestartx = x;
				dodgestarty = y;
				float a;
				if(e.spr2 == null)
				{
					a = ((float)Math.atan2(y - e.spr.getY(), x - e.spr.getX())) + (float)Math.PI/2f;
				}
				else
				{
					a = ((float)Math.atan2(y + 32 - (e.spr.getY() + 64), x + 32 - (e.spr.getX() + 64))) + (float)Math.PI/2f;
				}
				dodgeendx = x + (float)Math.sin(a) * 100;
				dodgeendy = y - (float)Math.cos(a) * 100;
				dodgeangle = (a + (2 * (float)Math.PI/3f)) * -57.2957795f;
			}
		}
	}
	
	/**
	 * Returns only the clamped n. m is the other coordinate and is used only for the corner tests,
	 * so callers call limit twice with the pair swapped.
	 */
	public float limit(boolean isY, float n, float m)
	{
		if(Main.root.getCurrentState() instanceof s_Multi)
		{
			if(n < 48)
				n = 48;
			if(!isY)
			{
				if(n > 1168)
					n = 1168;
			}
			else
			{
				if(n > 608)
					n = 608;
			}
			
			// Push the position out of the cut-off arena corners.
			if(!isY)
			{
				// Each loop steps diagonally one pixel at a time until the summed distance to the
				// two walls reaches 196. For x 50 and y 60 the sum is 14, which needs 91 steps, so
				// the call returns 141.
				while(n - 48 + (m - 48) < 196)
				{
					n++;
					m++;
				}
				while(n - 48 + (-m + 672 - 56) < 196)
				{
					n++;
					m--;
				}
				while(-n + 1232 - 56 + (m - 48) < 196)
				{
					n--;
					m++;
				}
				while(-n + 1232 - 64 + (-m + 672 - 64) < 196)
				{
					n--;
					m--;
				}
				return n;
			}
			else
			{
				while(m - 48 + (n - 48) < 196)
				{
					m++;
					n++;
				}
				while(m - 48 + (-n + 672 - 56) < 196)
				{
					m++;
					n--;
				}
				// Each condition is the X branch's with n and m swapped, so both branches test the
				// same cut line; the two branches must be kept in step.
				while(-m + 1232 - 56 + (n - 48) < 196)
				{
					m--;
					n++;
				}
				while(-n + 1232 - 64 + (-m + 672 - 64) < 196)
				{
					m--;
					n--;
				}
				return n;
			}
		}
		else
		{
			// Outside multiplayer the arena is a plain rectangle: 70 to 1146 across and 70 to 586
			// down.
			if(n < 70)
			{
				return 70;
			}
			if(!isY)
			{
				if(n > 1146)
					return 1146;
			}
			else
			{
				if(n > 586)
					return 586;
			}
		}
		return n;
	}
}
