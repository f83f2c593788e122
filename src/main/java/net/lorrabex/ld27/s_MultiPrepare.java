/*
 * Waiting screen before the two-player match: it draws its background and switches to state 4 once
 * a second controller has been assigned that differs from the first.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.Sprite;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class s_MultiPrepare extends BasicGameState
{
	int controller;
	/**
	 * -1 means no second controller yet; the switch needs a value other than -1 and other than
	 * controller.
	 */
	int controller2 = -1;
	
	Sprite bg = new Sprite(0,0,Main.spr_multiprep);
	
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException 
	{
		if(controller2	!=	-1	&&	controller2	!=	controller)
		{
			// The background is detached before leaving so it is not left attached when state 4
			// starts.
			bg.detachSelf();
			
			Main.root.enterState(4);
		}
	}
	
	public int getID()
	{
		return 3;
	}
	
	@Override
	public void init(GameContainer container, StateBasedGame game)			throws SlickException 
	{
		
	}

	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g)			throws SlickException 
	{
		bg.render(g);
	}
}
