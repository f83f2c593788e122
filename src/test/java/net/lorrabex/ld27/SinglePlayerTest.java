package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SinglePlayerTest {

	@Test
	public void moveThrowAGoodAtAnEnemyThenLoseToATank() throws Exception {
		Play play = new Play();
		play.menuKey("a");
		play.calibrate(0);
		play.until(() -> Main.root.getCurrentStateID() == 2, 10);
		s_Game game = (s_Game)Main.root.getCurrentState();
		e_Player player = game.player;

		float x = player.x;
		play.stick(0, 0, 0);
		play.step(10);
		play.stick(0, 0, -1);
		assertTrue(player.x > x + 50);

		e_Enemy enemy = u_Enemy.addEnemy(1200, player.y + 32);
		play.dropAndGrab(0, player);
		play.spinThrow(0, player, 0);
		play.until(() -> enemy.spr == null, 120);
		assertEquals(20, game.score);

		play.until(() -> game.fade != null, 1500, 33);
		assertTrue(u_Enemy.stop);
		play.step(1);
		assertEquals(Main.font3.getWidth("GAME OVER"), game.gameover.getWidth(), 0);
		play.step(130);
		play.press(0, Play.A);
		play.until(() -> Main.root.getCurrentStateID() == 1, 10);
	}
}
