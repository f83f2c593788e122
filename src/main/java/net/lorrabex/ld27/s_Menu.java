/*
 * Shows the title screen as state 1. On the first visit, an intro of a spinning logo and a fading
 * background plays before the menu; after that it is skipped. init() builds the hidden logo,
 * highlight box and prompt, update() steps the intro on introtimer, then waits for A, G or L, each
 * of which stops the music and enters state 6.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

import net.lorrabex.andenginetopc.Drawable;
import net.lorrabex.andenginetopc.Rectangle;
import net.lorrabex.andenginetopc.Sprite;
import net.lorrabex.andenginetopc.Text;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class s_Menu extends BasicGameState {
	//entities
	Sprite spr_hand, spr_player;
	e_Player player;
	
	//layers
	ArrayList<Drawable> layer_bg = new ArrayList<Drawable>();
	ArrayList<Drawable> layer_menu = new ArrayList<Drawable>();
	
	Sprite spr_logo,spr_bg;
	Rectangle menurect;
	Text presso;
	
	/**
	 * Starts at -3, leaving three seconds of black before the logo appears; init sets it to 3 if
	 * this is not the first menu.
	 */
	public float introtimer = -3;
	public boolean introFinished = false;
	/**
	 * Index of the last whoosh played; -1 lets the first one sound at introtimer 0.
	 */
	public int wooshs = -1;
	
	@Override
	public void init(GameContainer container, StateBasedGame game)
			throws SlickException {
		
		if(!Main.firstmenu) introtimer = 3;
		Main.firstmenu = false;
		
		spr_bg = new Sprite(0,0,Main.spr_bgmenu);
		spr_bg.setColor(Color.black);
		this.layer_bg.add(spr_bg);
		
		spr_logo = new Sprite(0,0,Main.spr_logo);
		spr_logo.setPosition(640-spr_logo.getWidth()/2,360-spr_logo.getHeight()/2);
		spr_logo.setRotationCenter(spr_logo.getWidth()/2,spr_logo.getHeight()/2+2);
		spr_logo.setScaleCenter(spr_logo.getWidth()/2,spr_logo.getHeight()/2+2);
		spr_logo.setVisible(false);
		this.layer_bg.add(spr_logo);
		
		menurect = new Rectangle(640,600,1,48);
		menurect.setColor(new Color(1,1,1));
		menurect.setVisible(false);
		menurect.setAlpha(0.5f);
		layer_menu.add(menurect);
		
		presso = new Text(640,600,Main.font2,"A FOR SINGLEPLAYER // G FOR MULTIPLAYER // L FOR TUTORIAL");
		presso.setColor(new Color(1,0,0));
		presso.setVisible(false);
		presso.setPosition(640-presso.getWidth()/2,600);
		// The box is 10 pixels larger than the prompt on each side.
		menurect.setPosition(640-presso.getWidth()/2-10,590);
		menurect.setSize(presso.getWidth()+20, presso.getHeight()+20);
		layer_menu.add(presso);
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g)
			throws SlickException {

		if(layer_bg.size() > 0) {
			Iterator<Drawable> di = layer_bg.iterator();
			while(di.hasNext()){
				
				final Drawable d = di.next();
				
				if(d.detach) {
					di.remove();
					continue;
				}
				
				d.render(g);
			}
		}
		
		if(layer_menu.size() > 0) {
			Iterator<Drawable> di = layer_menu.iterator();
			while(di.hasNext()){
				
				final Drawable d = di.next();
				
				if(d.detach) {
					di.remove();
					continue;
				}
				
				d.render(g);
			}
		}
	}

	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException {
		final float pSecondsElapsed = (float)delta / 1000;
		
		if(!introFinished) {
			introtimer += pSecondsElapsed;
			
			// Phases are checked from last to first: 0..1 spin in, 1..2 hold, 2..3 fade to white
			// and move the logo, 3 and on menu.
			if(introtimer >= 3) {
				introFinished = true;
				
				presso.setVisible(true);
				menurect.setVisible(true);
				spr_bg.setColor(Color.white);
				spr_logo.setRotation(0);
				spr_logo.setScale(1);
				spr_logo.setPosition(640-spr_logo.getWidth()/2,50);
				spr_logo.setVisible(true);
				
				Main.menumusic.loop();
			}
			else if(introtimer >= 2) {
				// The background brightness follows introtimer - 2, going from black to white over
				// one second.
				spr_bg.setColor(new Color(introtimer-2,introtimer-2,introtimer-2));
				spr_logo.setPosition(640-spr_logo.getWidth()/2,(360-spr_logo.getHeight()/2)-((-(360-spr_logo.getHeight()/2)+340)*(introtimer-2)));
			}
			else if(introtimer >= 1) {
				spr_logo.setRotation(0);
				spr_logo.setScale(1);
			}
			else if(introtimer >= 0) {
				// Plays one whoosh per quarter second, at 0, 0.25, 0.5 and 0.75, so four in all.
				if(Math.floor(introtimer/0.25f) > wooshs) {
					Main.thrown.play();
					wooshs++;
				}
				
				// Scale goes from 10 at introtimer 0 down to 1 at introtimer 1.
				spr_logo.setRotation(1480*introtimer);
				spr_logo.setScale(10-9*introtimer);
				spr_logo.setVisible(true);
			}
		}
		else {
			// The else-if chain acts on at most one key per frame, checking A first, then G, then
			// L.
			if(gc.getInput().isKeyPressed(Input.KEY_A)) {
				Main.root.enterState(6);
				Main.menumusic.stop();
			}
			else if(gc.getInput().isKeyPressed(Input.KEY_G)) {
				Main.root.enterState(6);
				Main.next_multi = true;
				Main.menumusic.stop();
			}
			else if(gc.getInput().isKeyPressed(Input.KEY_L)) {
				Main.root.enterState(6);
				Main.next_tutorial = true;
				Main.menumusic.stop();
			}
		}
	}
	
	@Override
	public void enter(GameContainer gc, StateBasedGame sbg)
			throws SlickException {
		// Clears both control assignments each time the menu is entered.
		Main.c2 = -1;
		Main.c1 = -1;
	}

	@Override
	public int getID() {
		return 1;
	}

}
