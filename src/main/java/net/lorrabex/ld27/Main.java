/*
 * Starts the game window and serves as the shared hub for all game states. initStatesList loads
 * every image, font and sound into static fields, then adds six states. Controller setup runs
 * through onKeyDown, which reads the current state's calibration step and player number to record
 * which controller belongs to each player and which button codes fill their four slots. The static
 * playerButton, playerButtonDown and playerAxis helpers then turn a player number and slot into
 * those recorded codes.
 */
package net.lorrabex.ld27;

import net.lorrabex.andenginetopc.SimpleBaseGameActivity;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;

public class Main extends SimpleBaseGameActivity {

	public Main(String name) {
		super(name);
	}

	//CONSTANTS
	
	static int gameWidth = 1280;
	static int gameHeight = 720;
	static float deadzone = 0.5f;
	
	//SPRITES
	
	public static Image spr_bgmenu;
	public static Image spr_multiprep;
	public static Image spr_logo;
	public static Image spr_bgsp;
	public static Image spr_multi;
	public static Image spr_bgscore;

	public static Image spr_circle;
	public static Image spr_ex1;
	public static Image spr_ex2;
	public static Image spr_baked1;
	public static Image spr_baked2;
	public static Image spr_baked3;
	public static Image spr_tankshell;
	public static Image spr_player;
	public static Image spr_player1;
	public static Image spr_player2;
	public static Image spr_enemy;
	public static Image spr_enemydown;
	public static Image spr_tank;
	public static Image spr_tankcannon;
	public static Image spr_count1;
	public static Image spr_count2;
	public static Image spr_count3;
	public static Image spr_count4;
	public static Image spr_count5;
	public static Image spr_count6;
	public static Image spr_count7;
	public static Image spr_count8;
	public static Image spr_count9;
	public static Image spr_count10;
	public static Image spr_tutorial1;
	public static Image spr_tutorial2;
	public static Image spr_tutorial3;
	public static Image spr_tutorial4;
	public static Image spr_tutorial5;
	public static Image spr_tutorial6;
	public static Image spr_close;
	
	//FONTS
	
	public static TrueTypeFont font1;
	public static TrueTypeFont font2;
	public static UnicodeFont font3;
	
	//SOUNDS
	
	public static Sound hurt;
	public static Sound thrown;
	public static Sound dodge;
	public static Sound gameover;
	public static Sound select;
	public static Sound tankdie;
	public static Sound tankshoot;
	public static Sound enemydie;
	public static Sound tankmusic;
	
	
	//MUSIC
	
	public static Music menumusic;
	public static Sound gsmusic;
	
	//CONTROLS
	
	public static int c1 = -1;
	public static int c1_prev = -10;
	public static int c1_a1 = -1, c1_a2 = -1, c1_a3 = -1, c1_a4 = -1;
	/**
	 * Button slots 1 to 4, filled by onKeyDown during calibration steps 5 to 8 in that order.
	 */
	public static int c1_b1 = -1, c1_b2 = -1, c1_b3 = -1, c1_b4 = -1;
	
	/**
	 * Player two's controller; onKeyDown only assigns it a controller different from c1.
	 */
	public static int c2 = -1;
	public static int c2_prev = -10;
	public static int c2_a1 = -1, c2_a2 = -1, c2_a3 = -1, c2_a4 = -1;
	public static int c2_b1 = -1, c2_b2 = -1, c2_b3 = -1, c2_b4 = -1;
	
	//OTHER VARIABLES
	
	public static boolean next_tutorial = false;
	public static boolean next_multi = false;
	public static boolean firstmenu = true;
	public static boolean paused = false;
	
	/**
	 * Set in initStatesList so that static helpers such as playerAxis can reach the container's
	 * Input; calling them earlier fails.
	 */
	public static Main root;
	public static float multi = 1;
	
	/**
	 * Opens a windowed 1280x720 container with vsync on and the FPS counter hidden, then hands
	 * control to the Slick game loop.
	 */
	public static void main(String[] args) throws SlickException {
		AppGameContainer game = new AppGameContainer(new Main("Godspeed Bakery Warlords"));
		game.setDisplayMode(gameWidth, gameHeight, false);
		game.setVSync(true);
		game.setShowFPS(false);
		game.start();
	}
	
	@Override
	public void initStatesList(GameContainer gc) throws SlickException {
		// Stored first so the static input helpers work; every image then loads from
		// assets/graphics/720p relative to the working directory, and a missing file throws
		// SlickException out of this method.
		root = this;
		
		//INIT SPRITES
		spr_bgmenu = new Image("assets/graphics/720p/menu.png");
		spr_logo = new Image("assets/graphics/720p/logo.png");
		spr_multiprep = new Image("assets/graphics/720p/bg_multiprep.png");
		spr_bgsp = new Image("assets/graphics/720p/sp_bg.png");
		spr_multi = new Image("assets/graphics/720p/bg_multi.png");
		spr_bgscore = new Image("assets/graphics/720p/bg_score.png");
		
		spr_circle = new Image("assets/graphics/720p/circle.png");
		spr_ex1 = new Image("assets/graphics/720p/explosion1.png");
		spr_ex2 = new Image("assets/graphics/720p/explosion2.png");
		spr_baked1 = new Image("assets/graphics/720p/baked1.png");
		spr_baked2 = new Image("assets/graphics/720p/baked2.png");
		spr_baked3 = new Image("assets/graphics/720p/baked3.png");
		spr_tankshell = new Image("assets/graphics/720p/tankshell.png");
		// Field names are offset by one from the file numbers: spr_player is player1.png,
		// spr_player1 is player2.png and spr_player2 is player3.png.
		spr_player = new Image("assets/graphics/720p/player1.png");
		spr_player1 = new Image("assets/graphics/720p/player2.png");
		spr_player2 = new Image("assets/graphics/720p/player3.png");
		spr_enemy = new Image("assets/graphics/720p/enemy.png");
		spr_enemydown = new Image("assets/graphics/720p/enemydown.png");
		spr_tank = new Image("assets/graphics/720p/tank.png");
		spr_tankcannon = new Image("assets/graphics/720p/tankcannon.png");
		spr_count1 = new Image("assets/graphics/720p/count1.png");
		spr_count2 = new Image("assets/graphics/720p/count2.png");
		spr_count3 = new Image("assets/graphics/720p/count3.png");
		spr_count4 = new Image("assets/graphics/720p/count4.png");
		spr_count5 = new Image("assets/graphics/720p/count5.png");
		spr_count6 = new Image("assets/graphics/720p/count6.png");
		spr_count7 = new Image("assets/graphics/720p/count7.png");
		spr_count8 = new Image("assets/graphics/720p/count8.png");
		spr_count9 = new Image("assets/graphics/720p/count9.png");
		spr_count10 = new Image("assets/graphics/720p/count10.png");
		spr_tutorial1 = new Image("assets/graphics/720p/tutorial1.png");
		spr_tutorial2 = new Image("assets/graphics/720p/tutorial2.png");
		spr_tutorial3 = new Image("assets/graphics/720p/tutorial3.png");
		spr_tutorial4 = new Image("assets/graphics/720p/tutorial4.png");
		spr_tutorial5 = new Image("assets/graphics/720p/tutorial5.png");
		spr_tutorial6 = new Image("assets/graphics/720p/tutorial6.png");
		spr_close = new Image("assets/graphics/720p/close.png");
		
		//INIT FONTS
		java.awt.Font ff = new java.awt.Font("Arial", java.awt.Font.BOLD, 16);
		font1 = new TrueTypeFont(ff, true);
		
		ff = new java.awt.Font("Arial", java.awt.Font.BOLD, 32);
		font2 = new TrueTypeFont(ff, true);
		
		ff = new java.awt.Font("Arial", java.awt.Font.BOLD, 96);
		font3 = new UnicodeFont(ff);
		font3.addAsciiGlyphs();
		font3.getEffects().add(new ColorEffect());
		font3.loadGlyphs();
		
		//INIT SOUNDS
		try {
			hurt = new Sound("assets/sounds/hurt.wav");
			thrown = new Sound("assets/sounds/thrown.wav");
			dodge = new Sound("assets/sounds/dodge.wav");
			gameover = new Sound("assets/sounds/gameover.wav");
			select = new Sound("assets/sounds/select.wav");
			tankdie = new Sound("assets/sounds/tankdie.wav");
			tankshoot = new Sound("assets/sounds/tankshoot.wav");
			enemydie = new Sound("assets/sounds/enemydie.wav");
			tankmusic = new Sound("assets/sounds/tankmusic.wav");
			gsmusic = new Sound("assets/sounds/godspeed.wav");
			menumusic = new Music("assets/sounds/menu.wav");
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
		
		
		//INIT STATES
		addState(new s_Menu());
		addState(new s_Game());
		addState(new s_MultiPrepare());
		addState(new s_Multi());
		addState(new s_Tutorial());
		addState(new s_Calibrate());
		
		// States are looked up by ID, so 1-6 must match the IDs the state classes return. Slick
		// initialises each added state once, right after this method.
		
	}

	@Override
	public void onKeyDown(int key, int ctrl) {
		// While preparing multiplayer, the first press from a controller other than player one's
		// claims player two and enters state 4.
		if (getCurrentState() instanceof s_MultiPrepare) {
			if (ctrl != c1) {
				c2 = ctrl;
				enterState(4);
			}
		} else
			if (getCurrentState() instanceof s_Calibrate) {
			s_Calibrate s = (s_Calibrate)getCurrentState();
			// At step 0 the pressing controller is assigned: it becomes c1 when calp is 1, or c2
			// when calp is 2, unless it is already c1.
			if (s.calstep==0) {
				if (s.calp==1) {
					c1 = ctrl;
				} else {
					if (ctrl != c1) {
						c2 = ctrl;
					}
				}
			} else {
				// From step 5 on, only presses from the current player's own controller count:
				// steps 5 to 8 store the pressed button in slots 1 to 4, and any match advances
				// the step. For example, player one pressing button 3 at step 6 sets c1_b2 = 3 and
				// moves to step 7. Presses at steps 1 to 4, or from the other controller, change
				// nothing.
				if (s.calstep >= 5) {
					if (c1==ctrl && s.calp==1) {
						if (s.calstep == 5) {
							c1_b1 = key;
						} else if (s.calstep==6) {
							c1_b2 = key;
						} else if (s.calstep==7) {
							c1_b3 = key;
						} else if (s.calstep==8) {
							c1_b4 = key;
						}
						s.calstep++;
					} else if (c2==ctrl && s.calp==2) {
						if (s.calstep == 5) {
							c2_b1 = key;
						} else if (s.calstep==6) {
							c2_b2 = key;
						} else if (s.calstep==7) {
							c2_b3 = key;
						} else if (s.calstep==8) {
							c2_b4 = key;
						}
						s.calstep++;
					}
				}
			}
		}
	}

	//INPUT METHODS

	public static boolean playerButtonDown(int num,int b) {
		if (num==0 || num==1) 
			if (b==1)
				return buttonDown(c1, c1_b1);
			else if (b==2)
				return buttonDown(c1, c1_b2);
			else if (b==3)
				return buttonDown(c1, c1_b3);
			else if (b==4)
				return buttonDown(c1, c1_b4);
			else
				;
		else if (num==2)
			if (b==1)
				return buttonDown(c2, c2_b1);
			else if (b==2)
				return buttonDown(c2, c2_b2);
			else if (b==3)
				return buttonDown(c2, c2_b3);
			else if (b==4)
				return buttonDown(c2, c2_b4);
			else
				;
		else
			;
		return false;
	}
	
	/**
	 * Returns the live value of the player's mapped axis for slot 1 to 4, read through root's
	 * Input. An unknown player or slot returns 0.
	 */
	public static float playerAxis(int num,int b) {
		if (num==0 || num==1) 
			if (b==1)
				return root.getContainer().getInput().getAxisValue(c1, c1_a1);
			else if (b==2)
				return root.getContainer().getInput().getAxisValue(c1, c1_a2);
			else if (b==3)
				return root.getContainer().getInput().getAxisValue(c1, c1_a3);
			else if (b==4)
				return root.getContainer().getInput().getAxisValue(c1, c1_a4);
			else
				;
		else if (num==2)
			if (b==1)
				return root.getContainer().getInput().getAxisValue(c2, c2_a1);
			else if (b==2)
				return root.getContainer().getInput().getAxisValue(c2, c2_a2);
			else if (b==3)
				return root.getContainer().getInput().getAxisValue(c2, c2_a3);
			else if (b==4)
				return root.getContainer().getInput().getAxisValue(c2, c2_a4);
			else
				;
		else
			;
		return 0;
	}

	/**
	 * Like playerButtonDown, but true only during the update in which the press arrived, because
	 * postUpdateState clears the pressed list after every state update.
	 */
	public static boolean playerButton(int num,int b) {
		if (num==0 || num==1) 
			if (b==1)
				return buttonPressedThisFrame(c1, c1_b1);
			else if (b==2) {
				return buttonPressedThisFrame(c1, c1_b2);
			} else if (b==3)
				return buttonPressedThisFrame(c1, c1_b3);
			else if (b==4)
				return buttonPressedThisFrame(c1, c1_b4);
			else
				;
		else if (num==2)
			if (b==1)
				return buttonPressedThisFrame(c2, c2_b1);
			else if (b==2)
				return buttonPressedThisFrame(c2, c2_b2);
			else if (b==3)
				return buttonPressedThisFrame(c2, c2_b3);
			else if (b==4)
				return buttonPressedThisFrame(c2, c2_b4);
			else
				;
		else
			;
		return false;
	}
	
}
