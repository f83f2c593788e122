/*
 * Runs one round of play as state 2 and returns to state 1 when it ends. enter() resets the
 * counters and rebuilds the layered scene, update() advances the trail, projectile, enemy and
 * explosion helpers, spawns enemies and refreshes the HUD, and render() draws seven layer lists
 * back to front. gameover() sets fade, which switches update() into a countdown that empties the
 * layers and leaves. u_Enemy.stop is set in gameover() and cleared again on exit and in enter().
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
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class s_Game extends BasicGameState {
	//entities
	Sprite spr_hand, spr_player;
	/**
	 * Rebuilt in enter(), so it holds nothing before the state is first entered.
	 */
	e_Player player;
	
	int score = 0;
	/**
	 * Upper bound for the size of a normal enemy group, raised by one every 40 spawns.
	 */
	int max = 2;
	int spawns = 0;
	/**
	 * Seconds until the next spawn and until the next tank; a tank can first appear after 25
	 * seconds of capped frame time.
	 */
	float timer = 2,tanktimer = 25;
	
	//layers
	ArrayList<Drawable> layer_bg = new ArrayList<Drawable>();
	/**
	 * Lists are drawn in declaration order, so later layers appear on top of earlier ones and the
	 * HUD is drawn last.
	 */
	ArrayList<Drawable> layer_part = new ArrayList<Drawable>();
	ArrayList<Drawable> layer_proj = new ArrayList<Drawable>();
	ArrayList<Drawable> layer_play = new ArrayList<Drawable>();
	ArrayList<Drawable> layer_tank = new ArrayList<Drawable>();
	ArrayList<Drawable> layer_prot = new ArrayList<Drawable>();
	ArrayList<Drawable> layer_hud = new ArrayList<Drawable>();
	
	public Text scoreText;
	public Text gsText;
	
	//gameover
	Rectangle fade;
	Text gameover;
	/**
	 * Seconds left on the game over screen; it is only counted down once fade is set.
	 */
	public float gotimer = 10;
	public boolean skiprest = false;
	
	@Override
	public void init(GameContainer container, StateBasedGame game)
			throws SlickException {
		
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g)
			throws SlickException {

		// Each block drops drawables flagged detach and draws the rest, using Iterator.remove so
		// the list can shrink mid-loop without a ConcurrentModificationException.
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
		
		if(layer_part.size() > 0) {
			Iterator<Drawable> di = layer_part.iterator();
			while(di.hasNext()){
				
				final Drawable d = di.next();
				
				if(d.detach) {
					di.remove();
					continue;
				}
				
				d.render(g);
			}
		}
		
		if(layer_proj.size() > 0) {
			Iterator<Drawable> di = layer_proj.iterator();
			while(di.hasNext()){
				
				final Drawable d = di.next();
				
				if(d.detach) {
					di.remove();
					continue;
				}
				
				d.render(g);
			}
		}
		
		if(layer_play.size() > 0) {
			Iterator<Drawable> di = layer_play.iterator();
			while(di.hasNext()){
				
				final Drawable d = di.next();
				
				if(d.detach) {
					di.remove();
					continue;
				}
				
				d.render(g);
			}
		}
		
		if(layer_tank.size() > 0) {
			Iterator<Drawable> di = layer_tank.iterator();
			while(di.hasNext()){
				
				final Drawable d = di.next();
				
				if(d.detach) {
					di.remove();
					continue;
				}
				
				d.render(g);
			}
		}
		
		if(layer_prot.size() > 0) {
			Iterator<Drawable> di = layer_prot.iterator();
			while(di.hasNext()){
				
				final Drawable d = di.next();
				
				if(d.detach) {
					di.remove();
					continue;
				}
				
				d.render(g);
			}
		}
		
		if(layer_hud.size() > 0) {
			Iterator<Drawable> di = layer_hud.iterator();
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
		// delta is in milliseconds and is capped at 1/30 s for game logic, e.g. 50 ms gives 0.05
		// s, which becomes 0.0333 s.
		final float pSecondsElapsed = (float)delta / 1000;
		final float ps = pSecondsElapsed < (float)1/30 ? pSecondsElapsed : (float)1/30;
		
		// While paused, nothing moves, including the game over countdown.
		if(Main.paused) 
			return;
		
		u_Trail.updateTrail(ps);
		u_Projectiles.updateProjectiles(ps);
		u_Enemy.updateEnemies(ps);
		u_Explosion.updateExplosions(ps);
	
		// The helpers above still run when skiprest is true, but spawning, player and HUD updates
		// do not.
		if(skiprest) 
			return;
		
		// A non-null fade means gameover() has run, and every frame from here on ends inside this
		// block.
		if(fade != null) {
			// The overlay fades by 0.005 per frame, not per second, once a second of game over
			// time has passed.
			if(gotimer <= 9 && fade.getAlpha() > 0.005) 
				fade.setAlpha(fade.getAlpha() - 0.005f);
			
			// Slides the text 10 pixels a frame until its centre reaches x 640, then snaps it
			// there.
			if(gameover.getX() > 640-gameover.getWidth()/2) 
				gameover.setPosition(gameover.getX()-10,gameover.getY());
			else 
				gameover.setPosition(640-gameover.getWidth()/2,gameover.getY());
			
			// Uses the uncapped elapsed time so the countdown follows wall time.
			gotimer -= pSecondsElapsed;
			
			// Input is ignored for the first two seconds; at zero the exit is forced.
			if(gotimer <= 8){
				boolean getout = false;
				
				if(Main.buttonPressedThisFrame(Main.c1,1)){
					getout = true;
					Main.select.play();
				}
				
				if(gotimer <= 0) 
					getout = true;
				
				// Drawables are detached before the lists are cleared, then control goes to state
				// 1, the menu.
				if(getout) {
					for(Drawable d : layer_bg) {
						d.detachSelf();
					}
					
					for(Drawable d : layer_part) {
						d.detachSelf();
					}
					
					for(Drawable d : layer_proj) {
						d.detachSelf();
					}
					
					for(Drawable d : layer_play) {
						d.detachSelf();
					}
					
					for(Drawable d : layer_tank) {
						d.detachSelf();
					}
					
					for(Drawable d : layer_prot) {
						d.detachSelf();
					}
					
					for(Drawable d : layer_hud) {
						d.detachSelf();
					}
					
					layer_bg.clear();
					layer_part.clear();
					layer_proj.clear();
					layer_play.clear();
					layer_tank.clear();
					layer_prot.clear();
					layer_hud.clear();
					
					u_Enemy.stop = false;
					
					Main.root.enterState(1);
					
					return;
				}
			}
			
			return;
		}
		
		//spawns
		timer -= ps;
		tanktimer -= ps;
		if(timer <= 0){
			spawns ++;
			// With spawns counting each timer expiry, max is 3 from the 40th spawn and 4 from the
			// 80th.
			if(spawns % 40 == 0) max ++;
			int count = 3;
			
			// A tank replaces a normal group; count stays 3, so the next spawn comes 6 to 8
			// seconds later.
			if(tanktimer <= 0){
				// Picks left (x -64) or right (x 1344) at random, with y between 180 and 540.
				int tank = (int)Math.floor(Math.random()*2);
				
				if(tank==0) u_Enemy.addTank(-64,(float)(Math.random()*360)+180,0);
				else u_Enemy.addTank(1344,(float)(Math.random()*360)+180,1);
				
				tanktimer = (float) (15+Math.random()*10);
			}
			else{
				count = (int)Math.ceil(Math.random()*max);
				// Math.random() can return exactly 0, and ceil(0) would give an empty group.
				if(count == 0) count = 1;
				
				// 0 top, 1 bottom, 2 left, 3 right, each 32 pixels outside the play area.
				int side = (int) Math.floor(Math.random()*4);
				
				for(int i = 0; i < count; i++) {
					if(side == 0)
					u_Enemy.addEnemy((float)(Math.random()*Main.gameWidth),-32);
					else if(side == 1)
					u_Enemy.addEnemy((float)(Math.random()*Main.gameWidth),Main.gameHeight+32);
					else if(side == 2)
					u_Enemy.addEnemy(-32, (float)(Math.random()*Main.gameHeight));
					else
					u_Enemy.addEnemy(Main.gameWidth+32, (float)(Math.random()*Main.gameHeight));
				}
			}
			
			// Larger groups buy more time, e.g. count 2 gives 4 to 6 seconds.
			timer = (2*count+(float)Math.random()*2);
		}
		
		// Only the player's step is scaled by Main.multi; the helpers above get plain ps.
		player.update(ps * Main.multi, Main.c1, spr_player, spr_hand);
		
		// Pads to eight digits, e.g. 42 gives "000000" + 42 = "00000042".
		if(score < 10) {
			scoreText.setText("0000000" + score);
		}
		else if(score < 100) {
			scoreText.setText("000000" + score);
		}
		else if(score < 1000) {
			scoreText.setText("00000" + score);
		}
		else if (score < 10000) {
			scoreText.setText("0000" + score);
		}
		else if(score < 100000) {
			scoreText.setText("000" + score);
		}
		else if(score < 1000000) {
			scoreText.setText("00" + score);
		}
		else if(score < 10000000) {
			scoreText.setText("0" + score);
		}
		else {
			scoreText.setText("" + score);
		}
		
		// Clamped to 0..100 and padded to three digits, e.g. godspeedbar 0.456 gives 45 and
		// "045%".
		int gsPercent = (int)Math.floor(player.godspeedbar*100);
		if(gsPercent > 100) gsPercent = 100;
		if(gsPercent < 0) gsPercent = 0;
		
		if(gsPercent < 10) {
			gsText.setText("00" + gsPercent + "%");
		}
		else if(gsPercent < 100) {
			gsText.setText("0" + gsPercent + "%");
		}
		else {
			gsText.setText("" + gsPercent + "%");
		}
	}

	/**
	 * Switches update() into the game over branch. It clears the trail, projectiles and enemies,
	 * removes the player sprites, and adds a full-screen overlay plus a title that starts at x =
	 * Main.gameWidth and slides in.
	 */
	public void gameover() {
		Main.gameover.play();
		
		u_Trail.removeTrail();
		u_Projectiles.removeProjectiles();
		u_Enemy.removeEnemies();
		
		this.spr_player.detachSelf();
		this.spr_hand.detachSelf();
		
		fade = new Rectangle(0,0,Main.gameWidth,Main.gameHeight);
		this.layer_hud.add(fade);
		gameover = new Text(Main.gameWidth,360,Main.font3,"GAME OVER");
		gameover.setPosition(Main.gameWidth,360-gameover.getHeight()/2);
		gameover.setColor(new Color(0,0,0));
		this.layer_hud.add(gameover);
		
		// Cleared again when the countdown exits or when the state is entered.
		u_Enemy.stop = true;
	}

	@Override
	public int getID() {
		return 2;
	}

	/**
	 * Everything left from an earlier round is detached and cleared before counters and timers
	 * return to their field defaults. The background, player, hand and HUD are then rebuilt.
	 * scoreText and gsText must exist here because update() writes to them every frame.
	 */
	@Override
	public void enter(GameContainer gc, StateBasedGame sbg)
			throws SlickException {
		for(Drawable d : layer_bg) {
			d.detachSelf();
		}
		
		for(Drawable d : layer_part) {
			d.detachSelf();
		}
		
		for(Drawable d : layer_proj) {
			d.detachSelf();
		}
		
		for(Drawable d : layer_play) {
			d.detachSelf();
		}
		
		for(Drawable d : layer_tank) {
			d.detachSelf();
		}
		
		for(Drawable d : layer_prot) {
			d.detachSelf();
		}
		
		for(Drawable d : layer_hud) {
			d.detachSelf();
		}
		
		layer_bg.clear();
		layer_part.clear();
		layer_proj.clear();
		layer_play.clear();
		layer_tank.clear();
		layer_prot.clear();
		layer_hud.clear();
		gotimer = 10;
		score = 0;
		max = 2;
		spawns = 0;
		timer = 2;
		tanktimer = 25;
		fade = null;
		
		u_Trail.removeTrail();
		u_Projectiles.removeProjectiles();
		u_Enemy.removeEnemies();
		u_Enemy.stop = false;
		Main.gsmusic.stop();
		Main.tankmusic.stop();
		
		Sprite spr_bg = new Sprite(0,0,Main.spr_bgsp);
		layer_bg.add(spr_bg);
		
		player = new e_Player(0);
		// The hand is a 16-pixel circle and the player a 64-pixel sprite, each pivoting on its
		// centre; the hand uses the player's colour.
		spr_hand = new Sprite(632,352,Main.spr_circle);
		spr_hand.setScaleCenter(8, 8);
		spr_hand.setRotationCenter(8,8);
		spr_hand.setColor(player.hand);
		layer_play.add(spr_hand);
		spr_player = new Sprite(608,328,Main.spr_player);
		spr_player.setScaleCenter(32, 32);
		spr_player.setRotationCenter(32,32);
		layer_play.add(spr_player);
		
		Sprite spr_over = new Sprite(717,0,Main.spr_bgscore);
		layer_hud.add(spr_over);
		
		Text scoreLabel = new Text(780,32,Main.font1,"SCORE");
		// Right-aligns each label so it ends at the x it was created with.
		scoreLabel.setPosition(780-scoreLabel.getWidth(), 32);
		scoreLabel.setColor(new Color(0.3f,0.3f,0.3f));
		layer_hud.add(scoreLabel);
		
		Text godspeedLabel = new Text(1080,32,Main.font1,"GODSPEED");
		godspeedLabel.setPosition(1080-godspeedLabel.getWidth(), 32);
		godspeedLabel.setColor(new Color(0.3f,0.3f,0.3f));
		layer_hud.add(godspeedLabel);
		
		scoreText = new Text(800,24,Main.font2,"00000000");
		scoreText.setColor(new Color(0,0,0));
		layer_hud.add(scoreText);
		
		gsText = new Text(1100,24,Main.font2,"000%");
		gsText.setColor(new Color(0,0,0));
		layer_hud.add(gsText);
	}
}
