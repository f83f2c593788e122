/*
 * Guided tutorial built on the single-player game: tutstep advances through ten steps, alternating
 * between a panel that waits for button 1 on controller 1 and a task the player must finish. Each
 * task spawns its own baked good, enemies or tank, and the next step watches those references for
 * completion. The last press moves to state 2.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.Sprite;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

public class s_Tutorial extends s_Game
{
	/**
	 * Current step 1..10; odd steps wait for a button press, even steps wait for a task, and step
	 * 10 waits for the final press.
	 */
	public int tutstep=1;
	/**
	 * Frame counter that delays the next panel by 30 updates after a task completes.
	 */
	public int tuttimer=0;
	
	public Sprite tutorial1;
	public Sprite tutorial2;
	public Sprite tutorial3;
	public Sprite tutorial4;
	public Sprite tutorial5;
	public Sprite tutorial6;
	
	public Sprite close;
	
	public e_Projectile p;
	public e_Enemy e1;
	public e_Enemy e2;
	public e_Enemy e3;

	
	@Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException 
	{
        super.enter(container, game);
        skiprest=true;
        
        tutstep=1;
        tuttimer=0;
        
        tutorial1=new Sprite(20,20,Main.spr_tutorial1);
        layer_hud.add(tutorial1);
        tutorial2=new Sprite(20,20,Main.spr_tutorial2);
        tutorial2.setVisible(false);
        layer_hud.add(tutorial2);
        tutorial3=new Sprite(20,20,Main.spr_tutorial3);
        tutorial3.setVisible(false);
        layer_hud.add(tutorial3);
        tutorial4=new Sprite(20,20,Main.spr_tutorial4);
        tutorial4.setVisible(false);
        layer_hud.add(tutorial4);
        tutorial5=new Sprite(20,20,Main.spr_tutorial5);
        tutorial5.setVisible(false);
        layer_hud.add(tutorial5);
        tutorial6=new Sprite(20,20,Main.spr_tutorial6);
        tutorial6.setVisible(false);
        layer_hud.add(tutorial6);
        
        close=new Sprite(20,20,Main.spr_close);
        // Close hint is right-aligned with the panel and placed 10 pixels below it.
        close.setPosition(20+tutorial5.getWidth()-close.getWidth(),20+tutorial5.getHeight()+10);
        layer_hud.add(close);
	}
	
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException 
	{
		super.update(gc, sbg, delta);
		float pSecondsElapsed = delta/1000f;
		
		if(Main.paused)		return;

		// Player time is scaled by Main.multi, unlike the raw pSecondsElapsed.
		player.update(pSecondsElapsed*Main.multi, Main.c1,spr_player,spr_hand);
		
		if(tutstep==1)
		{
			if(Main.buttonPressedThisFrame(Main.c1,1))
			{
				tutstep++;
				// Flags the most recently added projectile for forced destruction; this requires
				// the list to be non-empty.
				u_Projectiles.p.get(u_Projectiles.p.size()-1).forcedestroy=true;
				tutorial1.setVisible(false);
				close.setVisible(false);
				
				p = u_Projectiles.addBakedGood(90,90);
				float tempX=p.spr.getX();
				float tempY=p.spr.getY();
				float tempR=p.spr.getRotation();
				p.spr.detachSelf();
				p.spr = new Sprite(tempX,tempY,Main.spr_baked2);
				p.sprite = Main.spr_baked2;
				p.rottype = 2;
				p.spr.setRotation(tempR);
				p.trail = new Color(1,0.8f,0.66f);
				p.trailsize=1;
				
				p.xs=0;
				// Zero speeds leave the practice baked good hanging in place until the player
				// takes it.
				p.ys = 0;
				layer_proj.add(p.spr);
			}
		}
		else if(tutstep==2)
		{
			// Once tuttimer passes 0 it keeps counting, even if the good is no longer grabbed or
			// thrown.
			if(	p.grabbed	||	p.thrown	||	tuttimer>0)
			{
				tuttimer++;
				if(tuttimer>=30)
				{
					tuttimer=0;
					tutstep++;
					tutorial2.setVisible(true);
					close.setVisible(true);
					
					p=null;
				}
			}
		}
		else if(tutstep==3)
		{
			if(Main.buttonPressedThisFrame(Main.c1,1))
			{
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size()-1).forcedestroy=true;
				tutorial2.setVisible(false);
				close.setVisible(false);
				
				e1 = u_Enemy.addEnemy(1000,600);
				e1.speed=0;
			}
		}
		else if(tutstep==4)
		{
			// updateEnemies sets spr to null when an enemy is killed, which is how this step
			// detects the kill.
			if(	e1.spr	==	null)
			{
				tutstep++;
				tutorial3.setVisible(true);
				close.setVisible(true);
				
				e1=null;
			}
		}
		else if(tutstep==5)
		{
			if(Main.buttonPressedThisFrame(Main.c1,1))
			{
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size()-1).forcedestroy=true;
				tutorial3.setVisible(false);
				close.setVisible(false);
				
				e1 = u_Enemy.addEnemy(120,360);
				e2 = u_Enemy.addEnemy(120,160);
				e3 = u_Enemy.addEnemy(120,560);
			}
		}
		else if(tutstep==6)
		{
			if(	e1.spr	==	null	&&	e2.spr	==	null	&&	e3.spr	==	null)
			{
				tutstep++;
				tutorial4.setVisible(true);
				close.setVisible(true);
				
				e3=e2=e1=null;
			}
		}
		else if(tutstep==7)
		{
			if(Main.buttonPressedThisFrame(Main.c1,1))
			{
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size()-1).forcedestroy=true;
				tutorial4.setVisible(false);
				close.setVisible(false);
				
				e1 = u_Enemy.addTank(120,560,0);
				// addTank always starts the tank music, so it is stopped straight away here.
				Main.tankmusic.stop();
				
				e1.d = 0;
				e1.spr3.setVisible(false);
				e1.timer=5000;
				e1.next=4998;
			}
		}
		else if(tutstep==8)
		{
			if(	e1.spr	==	null	||	tuttimer>0)
			{
				tuttimer++;
				if(tuttimer>=30)
				{
					tuttimer=0;
					tutstep++;
					tutorial5.setVisible(true);
					close.setVisible(true);
					
					e1=null;
				}
			}
		}
		else if(tutstep==9)
		{
			if(Main.buttonPressedThisFrame(Main.c1,1))
			{
				tutorial5.setVisible(false);
				
				tutorial6.setVisible(true);
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size()-1).forcedestroy=true;
			}
		}
		else if(tutstep==10)
		{
			if(Main.buttonPressedThisFrame(Main.c1,1))
			{
				// Step 10 is never left by tutstep; only this state change ends it.
				Main.root.enterState(2);
			}
		}
		
	}
	
	public int getID()
	{
		return 5;
	}
	
	
}
