/*
 * Keeps every live enemy in one static list shared by the game states. updateEnemies advances each
 * enemy, rewards the current s_Game's score and god-speed bar for each one whose update returns
 * true, and removes it. testRange and closest let other code query that list. An enemy with spr2
 * set is handled as a tank: its distances are taken from a point 32 pixels right of and below spr,
 * and it earns the larger reward.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

public class u_Enemy
{
	public static ArrayList<e_Enemy> e = new ArrayList<e_Enemy>();
	public static boolean stop = false;
	
	
	public static e_Enemy addEnemy(float x,float y)
	{
		e_Enemy er = new e_Enemy(x,y,false,0);
		e.add(er);
		return er;
	}
	
	public static e_Enemy addTank(float x,float y,int dir)
	{
		Main.tankmusic.play();
		e_Enemy er = new e_Enemy(x,y,true,dir);
		e.add(er);
		return er;
	}
	
	public static void updateEnemies(float d)
	{
		if(e.size()<=0)		return;
		
		// Every moved flag is cleared before any update runs, so a flag set during this pass
		// reflects this frame only.
		for(e_Enemy er : e)
			er.moved=false;
		
		Iterator<e_Enemy> eri = e.iterator();
		while(eri.hasNext())
		{
			e_Enemy er = eri.next();
			
			if(er.update(d))
			{
				er.spr.detachSelf();
				// spr is set to null so code still holding the enemy, such as the tutorial, can
				// tell it is gone.
				er.spr=null;
				
				((s_Game)Main.root.getCurrentState()).player.godspeedbar+=0.02f;
				((s_Game)Main.root.getCurrentState()).score+=(20*Main.multi);//20
				
				if(er.spr2	!=	null)
				{
					er.spr2.detachSelf();
					
					((s_Game)Main.root.getCurrentState()).player.godspeedbar+=0.18f;
					((s_Game)Main.root.getCurrentState()).score+=(300*Main.multi);//300
				}
				if(er.spr3	!=	null)
				{
					er.spr3.detachSelf();
				}
				
				eri.remove();
				
				// When stop is set, the loop ends after this removal and gameover is called on the
				// current state, which must be an s_Game.
				if(stop)		break;
			}
		}
		
		if(stop)	((s_Game)Main.root.getCurrentState()).gameover();
	}
	
	public static void removeEnemies()
	{
		for(e_Enemy er : e)
			er.spr.detachSelf();
		e.clear();
	}
	
	/**
	 * Returns the first matching enemy in list order, not the nearest. A tank at spr (100,100) is
	 * measured from (132,132) with range+32, so point (132,180) with range 20 hits: 48 < 52.
	 */
	public static e_Enemy testRange(float x, float y, float range, e_Enemy except, boolean movedOnly, boolean noTanks)
	{
		for(e_Enemy er : e)
		{
			float xd = x -(er.spr.getX()+(er.spr2==null ? 0 : 32));
			float yd = y -(er.spr.getY()+(er.spr2==null ? 0 : 32));
			if(Math.sqrt(xd*xd+yd*yd)<range+(er.spr2==null ? 0 : 32))
			{
				if(	except!=null	&&	er==except	)	{}
				else if(movedOnly && !er.moved && er.spr2 == null)	{}
				else if(noTanks && er.spr2 != null)	{}
				else if(er.dead>0) {}
				else return er;
			}
		}
		
		return null;
	}
	
	public static e_Enemy closest(float x, float y, e_Enemy except, boolean movedOnly, boolean noTanks, boolean tanksOnly)
	{
		double bestvalue=-1;e_Enemy bestenemy=null;
		for(e_Enemy er : e)
		{
			float xd = x -(er.spr.getX()+(er.spr2==null ? 0 : 32));
			float yd = y -(er.spr.getY()+(er.spr2==null ? 0 : 32));

			// Unlike testRange, movedOnly here also excludes tanks that have not moved.
			if(	except	!=	null	&&	er	==	except	)		{}
			else if(movedOnly && !er.moved)		{}
			else if(noTanks && er.spr2 != null)	{}
			else if(tanksOnly && er.spr2 == null)	{}
			else if(er.dead>0) {}
			else	if(bestvalue != -1 && !(Math.sqrt(xd*xd+yd*yd)<bestvalue))	{}
			else
			{
				bestvalue=Math.sqrt(xd*xd+yd*yd);
				bestenemy=er;
			}
		}
		
		return bestenemy;
	}
}
