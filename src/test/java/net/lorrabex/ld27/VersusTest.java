package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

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
}
