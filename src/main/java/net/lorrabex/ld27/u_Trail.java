/*
 * Lays fading trail markers along a straight segment or a circular arc and keeps them in one
 * shared static list, where each marker shrinks as its timer runs down until it is detached and
 * dropped. Spawning methods append entries, updateTrail ages and rescales them, and removeTrail
 * empties everything.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;

public class u_Trail {

	public static ArrayList<e_Trail> t = new ArrayList<e_Trail>();
	
	public static void doTrail(float x1, float y1, float x2, float y2, Color tint, float timer, int count, float soff){
		for(int i=0;i<count;i++){
			// delta runs from 0 up to (count-1)/count, so a marker sits on the start point but
			// none lands exactly on x2,y2.
			float delta = (float)i/count;
			float nX = x1 + (x2 - x1) * delta; 
			float nY = y1 + (y2 - y1) * delta; 
			
			t.add(new e_Trail(nX, nY, timer, tint, delta, soff));
		}
	}
	
	public static void doRoundTrail(float x1, float y1, float x2, float y2, float r2, float angle1, float angle2, Color tint, float timer, int count, float soff){
		
		// When the angles are more than pi apart, adding 2pi to the smaller one makes the sweep
		// take the short way round. For example, 0.1 and 6.0 become about 6.38 and 6.0.
		if(Math.abs(angle1 - angle2) > Math.PI){
			if(angle1 < angle2){
				angle1 += Math.PI * 2f;
			}else{
				angle2 += Math.PI * 2f;
			}
		}
		
		for(int i=0;i<count;i++){
			float delta = (float)i/count;
			float nAngle = angle2 + (angle1 - angle2) * delta;
			float nX = x2 + (x1 - x2) * delta; 
			float nY = y2 + (y1 - y2) * delta;
			
			// Each point is pushed r2 away from the interpolated centre, along the interpolated
			// angle.
			nX -= (float)Math.sin(nAngle) * r2;
			nY -= (float)Math.cos(nAngle) * r2;
				
			t.add(new e_Trail(nX, nY, timer, tint, delta, soff));
		}
	}
	
	public static void updateTrail(float delta){
		
		if(t.size() <= 0){
			return;
		}
		
		// The explicit iterator lets expired entries be removed mid-loop without a
		// ConcurrentModificationException.
		Iterator<e_Trail> tIT = t.iterator();
    	while(tIT.hasNext()){
    		e_Trail curT = tIT.next();
    		
    		curT.timer -= delta;
    		
    		if(curT.timer < 0.0f){
    			curT.spr.detachSelf();
	    		tIT.remove();
    		}else{

    			// For example, timer 0.5 of maxtimer 1, scale 2 and soff 0.2 gives 0.8.
    			float sfac = (curT.timer / curT.maxtimer);
    			float scur = (curT.scale * sfac) - curT.soff;
    			
    			if(scur >= 0.0f){
	    			curT.spr.setScale(scur);		
    			}else{
    				// we must remove
    				curT.spr.detachSelf();
    				tIT.remove();
    			}
    		}
    	}
		
	}
	
	public static void removeTrail(){
    	for(e_Trail curT : t){
    		// Sprites are detached first, because clearing the list alone would leave them
    		// attached.
    		curT.spr.detachSelf();
    	}
    	t.clear();
	}
	
}
