package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TutorialTest {

	@Test
	public void tenStepsInOrderThenTheGame() throws Exception {
		Play play = new Play();
		play.menuKey("l");
		play.calibrate(0);
		play.until(() -> Main.root.getCurrentStateID() == 5, 10);
		s_Tutorial tut = (s_Tutorial)Main.root.getCurrentState();
		e_Player player = tut.player;

		play.press(0, Play.A);
		// A on a text step moves on by one. The grab below moves the tutorial on to step 3 by
		// itself.
		assertEquals(2, tut.tutstep);
		// The good lies at (90, 90): from (96, 96) the hand held up-left reaches it.
		e_Projectile good = tut.p;
		play.moveTo(0, player, 96, 96);
		play.set(0, Play.RB, 1);
		play.stick(0, 2, 3);
		play.until(() -> good.grabbed, 30);
		play.until(() -> tut.tutstep == 3, 40);

		play.press(0, Play.A);
		assertEquals(4, tut.tutstep);
		// Level with the still enemy at (1000, 600), and thrown right at it.
		play.moveTo(0, player, 300, 568);
		play.spinThrow(0, player, 0);
		play.until(() -> tut.tutstep == 5, 150);

		play.moveTo(0, player, 1100, 328);
		play.press(0, Play.A);
		assertEquals(6, tut.tutstep);
		// Each of the three in turn, leftmost first, as a good thrown left homes in on the leftmost:
		// level with it, and thrown left at it.
		for (int i = 0; i < 6 && (alive(tut.e1) || alive(tut.e2) || alive(tut.e3)); i++) {
			e_Projectile thrown = play.dropAndGrab(0, player);
			e_Enemy target = null;
			for (e_Enemy e : new e_Enemy[] { tut.e1, tut.e2, tut.e3 })
				if (alive(e) && (target == null || e.spr.getX() < target.spr.getX()))
					target = e;
			// Only y changes, so the player walks straight up or down to the target's level.
			play.moveTo(0, player, player.x, target.spr.getY());
			play.spinThrow(0, player, 4);
			e_Enemy aimed = target;
			// Each throw ends when the target dies or when the good is gone from the game, whether
			// it hit or missed.
			play.until(() -> !alive(aimed) || !u_Projectiles.p.contains(thrown), 200);
		}
		play.until(() -> tut.tutstep == 7, 40);

		play.press(0, Play.A);
		assertEquals(8, tut.tutstep);
		e_Enemy tank = tut.e1;
		// Level with the tank, the hand held towards it lies in the path of its shell.
		play.moveTo(0, player, 500, 528);
		play.set(0, Play.RB, 1);
		play.stick(0, 2, 4);
		// Waits until the thing in the hand is the tank's shell, not a good.
		play.until(() -> player.grabbed != null && player.grabbed.tankshell, 300);
		play.spinThrow(0, player, 4);
		play.until(() -> tank.spr == null, 100);
		assertFalse(u_Explosion.e.isEmpty());
		play.until(() -> tut.tutstep == 9, 40);

		play.press(0, Play.A);
		assertEquals(10, tut.tutstep);
		play.press(0, Play.A);
		play.until(() -> Main.root.getCurrentStateID() == 2, 10);
	}

	/**
	 * An enemy with no sprite, or with a nonzero dead, counts as down.
	 */
	static boolean alive(e_Enemy e) {
		return e.spr != null && e.dead == 0;
	}
}
