/*
 * Holds live explosions in a static list, removing each once its update returns true; every boom
 * also resets the shared timer to 0.5.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

public class u_Explosion
{
	public static ArrayList<e_Explosion> e = new ArrayList<e_Explosion>();
	public static float timer=0;
	
	public static void boom(float x,float y)
	{
		e.add(new e_Explosion(x,y));
		timer=0.5f;
	}
	
	public static void updateExplosions(float d)
	{
		if(e.size()<=0)		return;
		
		Iterator<e_Explosion> eri = e.iterator();
		while(eri.hasNext())
		{
			e_Explosion er = eri.next();
			if(er.update(d))
			{
				eri.remove();
			}
		}
	}
}
