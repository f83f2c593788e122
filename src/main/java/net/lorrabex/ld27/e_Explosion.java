/*
 * A one-second explosion effect is built from three flash sprites, three smoke sprites and twenty
 * coloured sparks, all on the HUD layer. The constructor places every sprite at the blast point
 * and gives each smoke and spark a random velocity. update(t) adds t to a shared timer and hides
 * one flash per update over the first three updates. It also moves each smoke and spark to the
 * blast point plus velocity times timer and fades them linearly. Once the timer passes one second,
 * update detaches every sprite and returns true.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.Sprite;

import org.newdawn.slick.Color;

public class e_Explosion {
/**
 * Flash sprites. They never move and are hidden one per update over the first three updates.
 */
Sprite light1;
Sprite light2;
Sprite light3;
/**
 * Each smoke sprite has its own velocity pair (s1x, s1y and so on) in units per second, measured
 * from the blast point.
 */
Sprite smoke1;
float s1x;
float s1y;
Sprite smoke2;
float s2x;
float s2y;
Sprite smoke3;
float s3x;
float s3y;
/**
 * Twenty sparks, each with a random velocity pair cNx, cNy of up to 512 units per second.
 */
Sprite circle1;
float c1x;
float c1y;
Sprite circle2;
float c2x;
float c2y;
Sprite circle3;
float c3x;
float c3y;
Sprite circle4;
float c4x;
float c4y;
Sprite circle5;
float c5x;
float c5y;
Sprite circle6;
float c6x;
float c6y;
Sprite circle7;
float c7x;
float c7y;
Sprite circle8;
float c8x;
float c8y;
Sprite circle9;
float c9x;
float c9y;
Sprite circle10;
float c10x;
float c10y;
Sprite circle11;
float c11x;
float c11y;
Sprite circle12;
float c12x;
float c12y;
Sprite circle13;
float c13x;
float c13y;
Sprite circle14;
float c14x;
float c14y;
Sprite circle15;
float c15x;
float c15y;
Sprite circle16;
float c16x;
float c16y;
Sprite circle17;
float c17x;
float c17y;
Sprite circle18;
float c18x;
float c18y;
Sprite circle19;
float c19x;
float c19y;
Sprite circle20;
float c20x;
float c20y;
/**
 * Seconds since the blast. It drives both position and fade, and passing 1 ends the effect.
 */
float timer=0;
/**
 * Count of updates so far, used only to pick which flash to hide.
 */
int lightsoff=0;
/**
 * Blast point that every offset and velocity is measured from.
 */
float x;
float y;
public e_Explosion(float xp, float yp){
	x=xp;
	y=yp;
	
	// Each spark starts 8 back on both axes, so its scale centre (8,8) sits on the blast point.
	circle1 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle1);
	
	
	circle2 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle2);

	circle3 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle3);

	circle4 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle4);

	circle5 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle5);

	circle6 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle6);
	
	circle7 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle7);
	
	circle8 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle8);
	
	circle9= new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle9);
	
	circle10 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle10);
	
	circle11 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle11);
	
	circle12 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle12);
	
	circle13 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle13);
	
	circle14 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle14);
	
	circle15 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle15);
	
	circle16 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle16);
	
	circle17 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle17);
	
	circle18 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle18);
	
	circle19 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle19);
	
	circle20 = new Sprite(x-8,y-8,Main.spr_circle);
	circle(circle20);
	
	// Smoke uses the same -128 offset that update applies, so its first position matches its path
	// at timer 0.
	smoke1 = new Sprite(x-128,y-128,Main.spr_ex2);
	((s_Game)Main.root.getCurrentState()).layer_hud.add(smoke1);
	
	smoke2 = new Sprite(x-128,y-128,Main.spr_ex2);
	((s_Game)Main.root.getCurrentState()).layer_hud.add(smoke2);
	
	smoke3 = new Sprite(x-128,y-128,Main.spr_ex2);
	((s_Game)Main.root.getCurrentState()).layer_hud.add(smoke3);
	
	// Flashes sit 145 back on both axes and stay there until they are hidden and detached.
	light1 = new Sprite(x-145,y-145,Main.spr_ex1);
	((s_Game)Main.root.getCurrentState()).layer_hud.add(light1);
	
	light2 = new Sprite(x-145,y-145,Main.spr_ex1);
	((s_Game)Main.root.getCurrentState()).layer_hud.add(light2);
	
	light3 = new Sprite(x-145,y-145,Main.spr_ex1);
	((s_Game)Main.root.getCurrentState()).layer_hud.add(light3);
	
	// A random direction in [0, 2π) and a speed below 128 give each smoke its velocity. For a=0
	// and d=100 the pair is (0, 100), so at timer 0.5 that smoke is 50 along +y.
	double a = Math.random()*Math.PI*2;
	double d = Math.random()*128;
	s1x = (float) (Math.sin(a)*d);
	s1y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*128;
	s2x = (float) (Math.sin(a)*d);
	s2y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*128;
	s3x = (float) (Math.sin(a)*d);
	s3y = (float) (Math.cos(a)*d);
	
	// Sparks use the same draw with speeds below 512, so they travel up to four times as far as
	// smoke in the one second.
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c1x = (float) (Math.sin(a)*d);
	c1y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c2x = (float) (Math.sin(a)*d);
	c2y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c3x = (float) (Math.sin(a)*d);
	c3y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c4x = (float) (Math.sin(a)*d);
	c4y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c5x = (float) (Math.sin(a)*d);
	c5y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c6x = (float) (Math.sin(a)*d);
	c6y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c7x = (float) (Math.sin(a)*d);
	c7y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c8x = (float) (Math.sin(a)*d);
	c8y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c9x = (float) (Math.sin(a)*d);
	c9y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c10x = (float) (Math.sin(a)*d);
	c10y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c11x = (float) (Math.sin(a)*d);
	c11y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c12x = (float) (Math.sin(a)*d);
	c12y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c13x = (float) (Math.sin(a)*d);
	c13y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c14x = (float) (Math.sin(a)*d);
	c14y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c15x = (float) (Math.sin(a)*d);
	c15y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c16x = (float) (Math.sin(a)*d);
	c16y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c17x = (float) (Math.sin(a)*d);
	c17y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c18x = (float) (Math.sin(a)*d);
	c18y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c19x = (float) (Math.sin(a)*d);
	c19y = (float) (Math.cos(a)*d);
	
	a = Math.random()*Math.PI*2;
	d = Math.random()*512;
	c20x = (float) (Math.sin(a)*d);
	c20y = (float) (Math.cos(a)*d);
	
}
/**
 * Sets up one spark with a scale between 0.5 and 1.5 about its centre (8,8). Its colour has full
 * red, random green and no blue, so hues range from red to yellow.
 */
public void circle(Sprite s){
	s.setScaleCenter(8, 8);
	s.setScale(0.5f+(float)Math.random());
	s.setColor(new Color(1, (float)Math.random(), 0));
	((s_Game)Main.root.getCurrentState()).layer_hud.add(s);
}
/**
 * Returns true on the update when timer first exceeds 1, after detaching all 26 sprites.
 */
public boolean update(float t){
	timer+=t;
	// Cleanup comes before any move or fade, so nothing is repositioned on the final update.
	if(timer>1){
		light1.detachSelf();
		light2.detachSelf();
		light3.detachSelf();
		smoke1.detachSelf();
		smoke2.detachSelf();
		smoke3.detachSelf();
		circle1.detachSelf();
		circle2.detachSelf();
		circle3.detachSelf();
		circle4.detachSelf();
		circle5.detachSelf();
		circle6.detachSelf();
		circle7.detachSelf();
		circle8.detachSelf();
		circle9.detachSelf();
		circle10.detachSelf();
		circle11.detachSelf();
		circle12.detachSelf();
		circle13.detachSelf();
		circle14.detachSelf();
		circle15.detachSelf();
		circle16.detachSelf();
		circle17.detachSelf();
		circle18.detachSelf();
		circle19.detachSelf();
		circle20.detachSelf();
		return true;
	}
	// lightsoff 0, 1 and 2 hide light1, light2 and light3 in turn. From the fourth update on, no
	// branch matches.
	if(lightsoff==0){
		light1.setVisible(false);
	} else if (lightsoff ==1){
		light2.setVisible(false);
	} else if (lightsoff==2){
		light3.setVisible(false);
	}
	++lightsoff;
	// Each sprite sits at the blast point plus velocity·timer, minus the same centring offset the
	// constructor used.
	smoke1.setPosition(x+s1x*timer-128, y+s1y*timer-128);
	smoke2.setPosition(x+s2x*timer-128, y+s2y*timer-128);
	smoke3.setPosition(x+s3x*timer-128, y+s3y*timer-128);
	circle1.setPosition(x+c1x*timer-8, y+c1y*timer-8);
	circle2.setPosition(x+c2x*timer-8, y+c2y*timer-8);
	circle3.setPosition(x+c3x*timer-8, y+c3y*timer-8);
	circle4.setPosition(x+c4x*timer-8, y+c4y*timer-8);
	circle5.setPosition(x+c5x*timer-8, y+c5y*timer-8);
	circle6.setPosition(x+c6x*timer-8, y+c6y*timer-8);
	circle7.setPosition(x+c7x*timer-8, y+c7y*timer-8);
	circle8.setPosition(x+c8x*timer-8, y+c8y*timer-8);
	circle9.setPosition(x+c9x*timer-8, y+c9y*timer-8);
	circle10.setPosition(x+c10x*timer-8, y+c10y*timer-8);
	circle11.setPosition(x+c11x*timer-8, y+c11y*timer-8);
	circle12.setPosition(x+c12x*timer-8, y+c12y*timer-8);
	circle13.setPosition(x+c13x*timer-8, y+c13y*timer-8);
	circle14.setPosition(x+c14x*timer-8, y+c14y*timer-8);
	circle15.setPosition(x+c15x*timer-8, y+c15y*timer-8);
	circle16.setPosition(x+c16x*timer-8, y+c16y*timer-8);
	circle17.setPosition(x+c17x*timer-8, y+c17y*timer-8);
	circle18.setPosition(x+c18x*timer-8, y+c18y*timer-8);
	circle19.setPosition(x+c19x*timer-8, y+c19y*timer-8);
	circle20.setPosition(x+c20x*timer-8, y+c20y*timer-8);
	// Alpha falls linearly from 1 to 0 over the second. At timer 0.25 sparks get 0.75 and smoke
	// gets half that, 0.375.
	float a = (timer-1)*-1;
	smoke1.setAlpha(a/2);
	smoke2.setAlpha(a/2);
	smoke3.setAlpha(a/2);
	circle1.setAlpha(a);
	circle2.setAlpha(a);
	circle3.setAlpha(a);
	circle4.setAlpha(a);
	circle5.setAlpha(a);
	circle6.setAlpha(a);
	circle9.setAlpha(a);
	circle8.setAlpha(a);
	circle7.setAlpha(a);
	circle10.setAlpha(a);
	circle11.setAlpha(a);
	circle12.setAlpha(a);
	circle13.setAlpha(a);
	circle14.setAlpha(a);
	circle15.setAlpha(a);
	circle16.setAlpha(a);
	circle19.setAlpha(a);
	circle18.setAlpha(a);
	circle17.setAlpha(a);
	circle20.setAlpha(a);
	return false;
}

}
