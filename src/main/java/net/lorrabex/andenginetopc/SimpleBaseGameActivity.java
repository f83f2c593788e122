package net.lorrabex.andenginetopc;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Game base that records controller button events for polling by key. Each key is controller*100 +
 * button, e.g. controller 2, button 5 gives 205.
 */
public class SimpleBaseGameActivity extends StateBasedGame {
	
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;
	/**
	 * Buttons pressed since the last update. This list is emptied after every state update.
	 */
	public static ArrayList<Integer> p = new ArrayList<Integer>();
	/**
	 * Buttons held down. Entries are added on press and removed on release.
	 */
	public static ArrayList<Integer> d = new ArrayList<Integer>();
	static String title;

	public SimpleBaseGameActivity(String name) {
		super(name);
		title = name;
	}
	
	/**
	 * Clearing here limits a press to one update, so buttonPressedThisFrame is true only during
	 * the update after the event.
	 */
	protected void postUpdateState(GameContainer gc, int arg1) throws SlickException {
		p.clear();
	}
	
	public void controllerButtonPressed(int c, int b) {
		p.add(c*100 + b); //encodes a button from any controller into a unique number
		d.add(c*100 + b); //encodes a button from any controller into a unique number
		// The subclass hook receives the button first and the controller second.
		onKeyDown(b, c);
	}
	public void controllerButtonReleased(int c, int b) {
		// The cast makes remove work by value rather than by index. With an int, 205 would be
		// taken as a list position. Only one matching entry is removed.
		d.remove((Integer)(c*100 + b)); //encodes a button from any controller into a unique number
	}
	
	public static boolean buttonPressedThisFrame(int c, int b) {
		return p.contains(c*100 + b);
	}
	
	public static boolean buttonDown(int c, int b) {
		return d.contains(c*100 + b);
	}
	
	public void onKeyDown(int key, int ctrl) {
	}
	
	@Override
	public void initStatesList(GameContainer gc) throws SlickException {
		// Controllers are initialised before any state is added. If that fails the program exits.
		try {
			gc.getInput().initControllers();
		} catch (Exception e) {
			System.out.println("ERROR: initControllers");
			e.printStackTrace();
			System.exit(0);
		}
	}
	
}
