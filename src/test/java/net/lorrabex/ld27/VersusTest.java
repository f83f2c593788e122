package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Both tests share one match and must run in name order: the corner checks in a come before b ends
 * the match.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VersusTest {

	static Play play;
	static s_Multi multi;

	@BeforeClass
	public static void start() throws Exception {
		play = new Play();
		play.menuKey("g");
		play.calibrate(0);
		play.press(0, Play.A);
		assertEquals("player 2 can't take player 1's pad", -1, Main.c2);
		play.calibrate(1);
		play.until(() -> Main.root.getCurrentStateID() == 4, 10);
		multi = (s_Multi)Main.root.getCurrentState();
	}

	@Test
	public void aCutCornersPushThePlayerOutToTheirLine() {
		e_Player p = multi.player;
		float[][] inside = { { 60, 60 }, { 60, 600 }, { 1100, 60 }, { 1150, 600 } };
		for (int c = 0; c < 4; c++) {
			float x = p.limit(false, inside[c][0], inside[c][1]), y = p.limit(true, inside[c][1], inside[c][0]);
			// The cut lines of the top-left, bottom-left, top-right and bottom-right corners: a point is
			// out of a corner where its value is 196 or more.
			float[] line = { x + y - 96, x - y + 568, -x + y + 1128, -x - y + 1776 };
			assertTrue(line[c] >= 196);
		}
	}

	@Test
	public void bGoodOutPastTheLeftEdgeScoresForP2AndTenWin() throws Exception {
		// Starting at 9, so one point for P2 ends the match at ten.
		multi.score2 = 9;
		// Frames of 33 ms shorten the wait for the first good to fall.
		play.until(() -> !u_Projectiles.p.isEmpty(), 400, 33);
		e_Projectile good = u_Projectiles.p.get(0);
		// Player 1's hand, held right from x 554, lies on the falling good's path.
		play.moveTo(0, multi.player, 554, 328);
		play.set(0, Play.RB, 1);
		play.stick(0, 2, 0);
		play.until(() -> good.grabbed, 200);
		// Thrown left, past player 1's own edge, which scores for P2.
		play.spinThrow(0, multi.player, 4);
		play.until(() -> multi.score2 == 10, 100);
		assertEquals(0, multi.score1);
		play.step(2);
		assertEquals(Main.font3.getWidth("P2 WINS!"), multi.gameover.getWidth(), 0);
		play.step(130);
		play.press(1, Play.A);
		play.until(() -> Main.root.getCurrentStateID() == 1, 10);
	}
}
