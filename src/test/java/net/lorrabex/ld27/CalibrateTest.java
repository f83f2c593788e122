/*
 * Calibrates pad 1 after the menu's "a" key and checks the axis and button bindings stored in
 * Main. It then re-enters the menu, picks the same pad again, and expects state 2 with the
 * calibration step left at 0.
 */
package net.lorrabex.ld27;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalibrateTest {

	@Test
	public void padsAxesAndButtonsAreBoundInOrderAndTheSamePadSkipsIt() throws Exception {
		Play play = new Play();
		play.menuKey("a");
		play.press(1, Play.A);
		// A diagonal on the left stick binds its first axis alone and moves on by one step.
		play.stick(1, 0, 7);
		play.step(1);
		assertEquals(2, ((s_Calibrate)Main.root.getState(6)).calstep);
		play.stick(1, 0, -1);
		play.step(2);
		play.calibrate(1);
		play.until(() -> Main.root.getCurrentStateID() == 2, 10);
		assertEquals(1, Main.c1);
		// The b values match RB, LB, A and Y, each one more than its place among the pad's buttons
		// A, B, X, Y, LB, RB.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 6, 5, 1, 4 },
			new int[] { Main.c1_a1, Main.c1_a2, Main.c1_a3, Main.c1_a4, Main.c1_b1, Main.c1_b2, Main.c1_b3, Main.c1_b4 });

		Main.root.enterState(1);
		play.menuKey("a");
		play.press(1, Play.A);
		play.until(() -> Main.root.getCurrentStateID() == 2, 10);
		assertEquals(0, ((s_Calibrate)Main.root.getState(6)).calstep);
	}
}
