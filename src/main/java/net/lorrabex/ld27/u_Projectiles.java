/*
 * Holds every baked good and tank shell in one static list; each update advances those not grabbed
 * and removes the finished ones, and testRange finds one near a point.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

public class u_Projectiles
{
	public static ArrayList<e_Projectile> p = new ArrayList<e_Projectile>();
	
	public static e_Projectile addBakedGood(float x,float y)
	{
		e_Projectile pr = new e_Projectile(x,y,false,0);
		p.add(pr);
		return pr;
	}
	
	public static e_Projectile addTankShell(float x,float y,float angle)
	{
		e_Projectile pr = new e_Projectile(x,y,true,angle);
		p.add(pr);
		return pr;
	}
	
	public static void updateProjectiles(float d)
	{
		if(p.size()<=0)		return;
		
		Iterator<e_Projectile> pri = p.iterator();
		while(pri.hasNext())
		{
			e_Projectile pr = pri.next();
			// Grabbed projectiles are not updated at all, so they are never removed while held.
			if(!pr.grabbed	&&	pr.update(d))
			{
				pr.spr.detachSelf();
				pri.remove();
			}
		}
	}
	
	public static e_Projectile testRange(float x, float y, float range, boolean thrown, int num, boolean shellOnly)
	{
		for(e_Projectile pr : p)
		{
			float xd = x -pr.spr.getX();
			float yd = y -pr.spr.getY();
			if(	Math.sqrt(xd*xd+yd*yd)<range	)
			{
				// With thrown true, only projectiles in flight and not held match; projectiles
				// thrown by player num are skipped unless num is -2, and shellOnly limits the
				// match to tank shells.
				if	(	(pr.thrown	&&	!pr.grabbed)	||	!thrown	)
					if	(	pr.thrownbyplayer!=num	||	num==-2	)
						if(!shellOnly	||	pr.tankshell)
							return pr;
			}
		}
		
		return null;
	}
	
	public static void removeProjectiles()
	{
		for(e_Projectile pr : p)
			pr.spr.detachSelf();
		p.clear();
	}
}
