/*
 * Runs the two-player match: on entry it rebuilds the background, both players' sprites and the
 * score HUD, and each update moves both players with their own controllers. Scores are read every
 * frame, and the first side to reach 10 triggers the game-over banner, after which updates only
 * animate the banner and wait to return to state 1. A ten-second timer drives a falling baked good
 * at the top centre and a digit sprite counting down 10 to 1, one digit per second.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.Drawable;
import net.lorrabex.andenginetopc.Sprite;
import net.lorrabex.andenginetopc.Text;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

public class s_Multi extends s_Game
{
	Sprite spr_hand2,spr_player2;
	public Sprite spr_count;
	e_Player player2;
	
	int controller2;
	/**
	 * Seconds left until the next baked good; reset to 10 on entry and after each drop.
	 */
	float timer=10;
	/**
	 * Next countdown digit to show; it is swapped in once timer falls to or below it.
	 */
	int count=9;
	public int score1=0,score2=0;
	public Text score1Text,score2Text;
	
	@Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException 
	{
        super.enter(container, game);
        // The inherited single-player sprites and background are torn down below and replaced with
        // a two-player layout.
        skiprest=true;
        
        timer=10f;
        count=9;
        
        score1=0;		score2=0;
        
        
        for(Drawable d : layer_bg)		                d.detachSelf();
        layer_bg.clear();

        Sprite spr_bg = new Sprite(0,0,Main.spr_multi);
        layer_bg.add(spr_bg);
        
        spr_hand.detachSelf();
        spr_player.detachSelf();
        
        
        // Players are shifted 200 pixels left and right; their sprites sit 400 pixels apart to
        // match.
        player = new e_Player(1);
        player.x=player.x-200;
        spr_hand = new Sprite(432,352,Main.spr_circle);
        spr_hand.setScaleCenter(8,8);
        spr_hand.setRotationCenter(8,8);
        spr_hand.setColor(player.hand);
        layer_play.add(spr_hand);
        
        spr_player = new Sprite(408,328,Main.spr_player1);
        spr_player.setScaleCenter(32,32);
        spr_player.setRotationCenter(32,32);
        layer_play.add(spr_player);
        
        
        player2 = new e_Player(2);
        player2.x=player2.x+200;
        spr_hand2 = new Sprite(832,352,Main.spr_circle);
        spr_hand2.setScaleCenter(8,8);
        spr_hand2.setRotationCenter(8,8);
        spr_hand2.setColor(player2.hand);
        layer_play.add(spr_hand2);
        
        spr_player2 = new Sprite(808,328,Main.spr_player2);
        spr_player2.setScaleCenter(32,32);
        spr_player2.setRotationCenter(32,32);
        layer_play.add(spr_player2);
        
        
        for(Drawable d : layer_hud)		                d.detachSelf();
        layer_hud.clear();
        
        
        
        Sprite spr_over = new Sprite(640+327,0,Main.spr_bgscore);
        layer_hud.add(spr_over);

        Text sL = new Text(Main.gameWidth-250,32,Main.font1,"P1");
        // Labels are right-aligned by subtracting their own width from the anchor x.
        sL.setPosition(Main.gameWidth-250-sL.getWidth(),32);
        sL.setColor(new Color(0.3f,0.3f,0.3f));
        layer_hud.add(sL);
        Text gL = new Text(Main.gameWidth-150,32,Main.font1,"P2");
        gL.setPosition(Main.gameWidth-150-gL.getWidth(),32);
        gL.setColor(new Color(0.3f,0.3f,0.3f));
        layer_hud.add(gL);
        
        score1Text = new Text(Main.gameWidth-230,24,Main.font2,"0");
        score1Text.setColor(new Color(0,0,0));
        layer_hud.add(score1Text);
        score2Text = new Text(Main.gameWidth-130,24,Main.font2,"0");
        score2Text.setColor(new Color(0,0,0));
        layer_hud.add(score2Text);
        
        // The scale centre lies above the sprite, so the digit grows downward from a point over it
        // while update raises its scale from 0.
        spr_count = new Sprite(640-32,96,Main.spr_count10);
        spr_count.setScaleCenter(32,-128);
        spr_count.setScale(0);
        layer_hud.add(spr_count);


	}
	
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException 
	{
		super.update(gc, sbg, delta);
		float pSecondsElapsed = delta/1000f;
		
		if(Main.paused)		return;
		
		
		// A non-null fade means the match has ended; this branch replaces normal play and returns
		// before players or timers are touched.
		if(fade	!= null)
		{
			// Once gotimer has dropped by one second, the overlay fades by 0.005 per frame until
			// its alpha is 0.005 or lower.
			if(gotimer	<=	 9	&&	fade.getAlpha()	>	0.005)		fade.setAlpha(fade.getAlpha()-0.005f);
			
			// The winner text starts off-screen right and slides 10 pixels per frame until its
			// centre reaches x=640, where it is pinned.
			if(gameover.getX()	>	640	-	gameover.getWidth()	/	2)		gameover.setPosition(gameover.getX()-10,gameover.getY());
			else	gameover.setPosition(640	-	gameover.getWidth()	/	2,gameover.getY());
			
			gotimer-=pSecondsElapsed;
			
			// Input is ignored for the first two seconds so a button held at the final point does
			// not skip the screen; after that, either controller or the timer reaching 0 exits.
			if(gotimer	<=	8)
			{
				boolean getout=false;
				
				if(Main.buttonPressedThisFrame(Main.c1,1)) 
				{
					getout=true;
					Main.select.play();
				}
				if(Main.buttonPressedThisFrame(Main.c2,1)) 
				{
					getout=true;
					Main.select.play();
				}
				if(gotimer	<=	0)		getout=true;

				if(getout)
				{
					// Every layer is detached and emptied, and the enemy stop flag cleared, so the
					// next state starts with no leftover drawables.
					for(Drawable d : layer_bg)		                d.detachSelf();
					for(Drawable d : layer_part)		                d.detachSelf();
					for(Drawable d : layer_proj)		                d.detachSelf();
					for(Drawable d : layer_play)		                d.detachSelf();
					for(Drawable d : layer_tank)		                d.detachSelf();
					for(Drawable d : layer_prot)		                d.detachSelf();
					for(Drawable d : layer_hud)		                d.detachSelf();
					
					layer_bg.clear();
					layer_part.clear();
					layer_proj.clear();
					layer_play.clear();
					layer_tank.clear();
					layer_prot.clear();
					layer_hud.clear();
					
					u_Enemy.stop=false;
					Main.root.enterState(1);
				}
			}

			return;
		}

		player.update(pSecondsElapsed, Main.c1,spr_player,spr_hand);
		player2.update(pSecondsElapsed, Main.c2,spr_player2,spr_hand2);
		
		score1Text.setText(""+score1);
		score2Text.setText(""+score2);
		
		if(score1	>=	10)
		{
			// The stop check keeps this block from running while the enemy stop flag is already
			// set.
			if(u_Enemy.stop)	;
			else
			{
				gameover();
				
				spr_player2.detachSelf();
				spr_hand2.detachSelf();
				
				gameover.detachSelf();
				// The banner is placed at x=gameWidth, off-screen, and the slide in the game-over
				// branch brings it to centre.
				gameover = new Text(Main.gameWidth,360,Main.font3,"P1 WINS!");
				gameover.setPosition(Main.gameWidth,360-gameover.getHeight()/2);
				gameover.setColor(new Color(0,0,0.5f));
		        layer_hud.add(gameover);
			}
		}
		else if(score2	>=	10)
		{
			if(u_Enemy.stop)	;
			else
			{
				gameover();
				
				spr_player2.detachSelf();
				spr_hand2.detachSelf();
				
				gameover.detachSelf();
				gameover = new Text(Main.gameWidth,360,Main.font3,"P2 WINS!");
				gameover.setPosition(Main.gameWidth,360-gameover.getHeight()/2);
				gameover.setColor(new Color(0.5f,0,0));
		        layer_hud.add(gameover);
			}
		}

		timer -= pSecondsElapsed;
		
		// Scale rises from 0 toward 1 within each second: timer 9.75 gives |0.75-1|=0.25, timer
		// 9.01 gives 0.99.
		spr_count.setScale(Math.abs(timer%1-1));
	
		// every ten seconds a new baked good drops in from the top
		if(timer<=0)
		{
			timer=10;
			count=10;
			e_Projectile p = u_Projectiles.addBakedGood(640,-19);
			float tempX=p.spr.getX();
			float tempY=p.spr.getY();
			float tempR=p.spr.getRotation();
			p.spr.detachSelf();
			p.spr = new Sprite(tempX,tempY,Main.spr_baked1);
			p.sprite = Main.spr_baked1;
			p.rottype = 1;
			p.spr.setRotation(tempR);
			p.trail = new Color(0.78f,0.44f,0.22f);
			p.trailsize=1.5f;
			p.xs=0;
			// Falls straight down (xs=0) at a random speed between 360 and 600.
			p.ys = 360+240*(float)Math.random();
			layer_proj.add(p.spr);
		}
		
		// Trace from entry: timer 10, count 9; at timer 9 the "9" sprite appears and count becomes
		// 8; at timer 1 the else branch shows "1" and count becomes 0, which holds until the reset
		// above.
		if(timer<=count)
		{
			spr_count.detachSelf();
			
			if(count==10)		spr_count = new Sprite(640-32,96,Main.spr_count10);
			else	if(count==9)		spr_count = new Sprite(640-32,96,Main.spr_count9);
			else	if(count==8)		spr_count = new Sprite(640-32,96,Main.spr_count8);
			else	if(count==7)		spr_count = new Sprite(640-32,96,Main.spr_count7);
			else	if(count==6)		spr_count = new Sprite(640-32,96,Main.spr_count6);
			else	if(count==5)		spr_count = new Sprite(640-32,96,Main.spr_count5);
			else	if(count==4)		spr_count = new Sprite(640-32,96,Main.spr_count4);
			else	if(count==3)		spr_count = new Sprite(640-32,96,Main.spr_count3);
			else	if(count==2)		spr_count = new Sprite(640-32,96,Main.spr_count2);
			else
				spr_count = new Sprite(640-32,96,Main.spr_count1);
			
			spr_count.setScaleCenter(32,-128);
			spr_count.setScale(0);
			layer_hud.add(spr_count);
			count--;
		}
		
		
	}
	
	public int getID()
	{
		return 4;
	}
	
	
}
