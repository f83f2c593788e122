/*
 * A game state (id 6) that maps each player's controller axes. Step 0 waits for Main.c1 (then
 * Main.c2) to change and records the rest value of each axis. Steps 1–4 each bind the first axis
 * not already bound that has moved more than 0.75 from rest. With next_multi set, player 1 and
 * then player 2 are calibrated. gtfo stores the controllers and enters the next state.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class s_Calibrate extends BasicGameState
{
	/**
	 * calp is the player being calibrated (1 or 2); calstep selects both the update branch and the
	 * prompt drawn by render.
	 */
	int calp = 1;
	int calstep = 0;
	/**
	 * Rest values indexed by axis number, captured once at step 0.
	 */
	ArrayList<Float> c1axes = new ArrayList<Float>();
	ArrayList<Float> c2axes = new ArrayList<Float>();
	
	@Override
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
		{
		
		}
	
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException
		{
		if (calstep == 0) {
			if (calp == 1) {
				// -1 means no controller is chosen yet, so the frame does nothing.
				if (Main.c1 != -1) {
					// Only a newly chosen controller triggers calibration. Reusing the previous
					// one keeps its old bindings and moves on.
					if (Main.c1 != Main.c1_prev) {
						calstep += 1;
						c1axes.clear();
						for (int a=0; a<gc.getInput().getAxisCount(Main.c1); a++) {
							c1axes.add(gc.getInput().getAxisValue(Main.c1, a));
						}
						// Returning here means axis detection starts on the next frame, against
						// the fresh snapshot.
						return;
					} else {
						if (!Main.next_multi) gtfo();
						else calp = 2;
					}
				}
			} else {
				if (Main.c2 != -1) {
					if (Main.c2 != Main.c2_prev) {
						calstep += 1;
						c2axes.clear();
						for (int a=0; a<gc.getInput().getAxisCount(Main.c2); a++) {
							c2axes.add(gc.getInput().getAxisValue(Main.c2, a));
						}
						return;
					} else {
						// Player 2 reusing the previous controller ends calibration.
						gtfo();
					}
				}
			}
		} else if (calstep == 1) {
			if (calp == 1) {
				for (int a=0; a<gc.getInput().getAxisCount(Main.c1); a++) {
					System.out.println(a + ": " + Math.abs(gc.getInput().getAxisValue(Main.c1, a)));
					// An axis counts as moved when it shifts more than 0.75 from rest. Only the
					// first axis passing in a frame is bound, so calstep advances once.
					if (Math.abs(gc.getInput().getAxisValue(Main.c1, a) - c1axes.get(a)) > 0.75f) {
						Main.c1_a1 = a;
						calstep += 1;
						break;
					}
				}
				return;
			} else {
				for (int a=0; a<gc.getInput().getAxisCount(Main.c2); a++) {
					if (Math.abs(gc.getInput().getAxisValue(Main.c2, a) - c2axes.get(a)) > 0.75f) {
						Main.c2_a1 = a;
						calstep += 1;
						break;
					}
				}
				return;
			}
		} else if (calstep == 2) {
			if (calp == 1) {
				for (int a=0; a<gc.getInput().getAxisCount(Main.c1); a++) {
					// Skips bound axes so one stick axis cannot fill two slots, e.g. with a1=0, a
					// moved axis 1 becomes a2.
					if (Main.c1_a1 == a) continue;
					if (Math.abs(gc.getInput().getAxisValue(Main.c1, a) - c1axes.get(a)) > 0.75f) {
						Main.c1_a2 = a;
						calstep += 1;
						break;
					}
				}
				return;
			} else {
				for (int a=0; a<gc.getInput().getAxisCount(Main.c2); a++) {
					if (Main.c2_a1 == a) continue;
					if (Math.abs(gc.getInput().getAxisValue(Main.c2, a) - c2axes.get(a)) > 0.75f) {
						Main.c2_a2 = a;
						calstep += 1;
						break;
					}
				}
				return;
			}
		} else if (calstep == 3) {
			if (calp == 1) {
				for (int a=0; a<gc.getInput().getAxisCount(Main.c1); a++) {
					if (Main.c1_a1 == a || Main.c1_a2 == a) continue;
					if (Math.abs(gc.getInput().getAxisValue(Main.c1, a) - c1axes.get(a)) > 0.75f) {
						Main.c1_a3 = a;
						calstep += 1;
						break;
					}
				}
				return;
			} else {
				for (int a=0; a<gc.getInput().getAxisCount(Main.c2); a++) {
					if (Main.c2_a1 == a || Main.c2_a2 == a) continue;
					if (Math.abs(gc.getInput().getAxisValue(Main.c2, a) - c2axes.get(a)) > 0.75f) {
						Main.c2_a3 = a;
						calstep += 1;
						break;
					}
				}
				return;
			}
		} else if (calstep == 4) {
			if (calp == 1) {
				for (int a=0; a<gc.getInput().getAxisCount(Main.c1); a++) {
					if (Main.c1_a1 == a || Main.c1_a2 == a || Main.c1_a3 == a) continue;
					if (Math.abs(gc.getInput().getAxisValue(Main.c1, a) - c1axes.get(a)) > 0.75f) {
						Main.c1_a4 = a;
						calstep += 1;
						break;
					}
				}
				return;
			} else {
				for (int a=0; a<gc.getInput().getAxisCount(Main.c2); a++) {
					if (Main.c2_a1 == a || Main.c2_a2 == a || Main.c2_a3 == a) continue;
					if (Math.abs(gc.getInput().getAxisValue(Main.c2, a) - c2axes.get(a)) > 0.75f) {
						Main.c2_a4 = a;
						calstep += 1;
						break;
					}
				}
				return;
			}
		} else if (calstep >= 9 || (Main.next_multi && calstep >= 7)) {
			// Prints player 1's bindings. In multiplayer, player 1 finishing restarts at step 0
			// for player 2; otherwise gtfo leaves.
			System.out.println(Main.c1_a1 + ";" + Main.c1_a2 + ";" + Main.c1_a3 + ";" + Main.c1_a4 + ";" + Main.c1_b1 + ";" + Main.c1_b2 + ";" + Main.c1_b3 + ";" + Main.c1_b4);
			if (calp == 1 && Main.next_multi) {
				calp = 2;
				calstep= 0;
			} else {
				gtfo();
			}
		}
		}
	
	@Override
	public int getID()
		{
		return 6;
		}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException
		{
		// Saves and restores the graphics colour so later drawing is unaffected.
		Color t = g.getColor();
		g.setColor(Color.white);
		g.drawString("CALIBRATE CONTROLLERS", 10, 10);
		
		if (Main.next_multi) {
			if (calp == 1) g.drawString("Player 1", 10, 100);
			else g.drawString("Player 2", 10, 100);
		}
		
		if (calstep == 0) g.drawString("Press any button to choose controller", 300, 100);
		else if (calstep == 1) g.drawString("Move left stick horizontally", 300, 100);
		else if (calstep == 2) g.drawString("Move left stick vertically", 300, 100);
		else if (calstep == 3) g.drawString("Move right stick horizontally", 300, 100);
		else if (calstep == 4) g.drawString("Move right stick vertically", 300, 100);
		else if (calstep == 5) g.drawString("Press RB (grab button)", 300, 100);
		else if (calstep == 6) g.drawString("Press LB (dodge button)", 300, 100);
		else if (calstep == 7) g.drawString("Press A (drop button)", 300, 100);
		else if (calstep == 8) g.drawString("Press Y (godspeed button)", 300, 100);
		
		g.setColor(t);
		}
	
	public void gtfo() {
		// Recording the controllers makes a later visit see them as unchanged and skip rebinding.
		Main.c1_prev = Main.c1;
		Main.c2_prev = Main.c2;
		// next_multi is checked before next_tutorial, so multiplayer (4) wins over tutorial (5);
		// otherwise state 2 is entered.
		if (Main.next_multi) Main.root.enterState(4);
		else if (Main.next_tutorial) Main.root.enterState(5);
		else Main.root.enterState(2);
		Main.next_multi = false;
		Main.next_tutorial = false;
		// Resets the state so the next visit starts at player 1, step 0.
		calstep = 0;
		calp = 1;
	}
	
}
