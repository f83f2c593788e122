package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import net.lorrabex.andenginetopc.Text;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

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
		// Letting go of the aim stick and pointing it again gives the held good no spin.
		play.stick(0, 2, -1);
		play.step(1);
		float spin = player.turnspeed;
		play.stick(0, 2, 0);
		play.step(1);
		assertEquals(spin, player.turnspeed, 0.01);
		play.spinThrow(0, player, 0);
		play.until(() -> enemy.spr == null, 120);
		// One enemy hit is worth 20 points.
		assertEquals(20, game.score);

		// Frames of 33 ms advance the game clock about twice as fast per step, so 1500 frames
		// cover about 50 seconds.
		play.until(() -> game.fade != null, 1500, 33);
		assertTrue(u_Enemy.stop);
		play.step(1);
		assertEquals(Main.font3.getWidth("GAME OVER"), game.gameover.getWidth(), 0);
		// Centred on the 1280-wide screen: x is 640 minus half the caption's width.
		play.until(() -> game.gameover.getX() == 640 - game.gameover.getWidth() / 2, 130);
		assertLegible(game.gameover, "GAME OVER");
		play.step(130);
		play.press(0, Play.A);
		play.until(() -> Main.root.getCurrentStateID() == 1, 10);
	}

	/**
	 * Counts the dark pixels in the caption's box on screen, over the faded white, and the pixels
	 * that java.awt inks with the same string and font; glyphs drawn as bars ink far more.
	 */
	static void assertLegible(Text caption, String text) {
		int x = (int)caption.getX(), y = (int)caption.getY();
		int w = (int)caption.getWidth(), h = (int)caption.getHeight();
		ByteBuffer rgba = BufferUtils.createByteBuffer(w * h * 4);
		// OpenGL counts rows from the bottom, so the box's top y is flipped to gameHeight - y - h.
		GL11.glReadPixels(x, Main.gameHeight - y - h, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgba);
		int screen = 0;
		for (int i = 0; i < w * h * 4; i += 4)
			if ((rgba.get(i) & 0xff) + (rgba.get(i + 1) & 0xff) + (rgba.get(i + 2) & 0xff) < 384)
				screen++;

		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setFont(Main.font3.getFont());
		g.drawString(text, 0, g.getFontMetrics().getAscent());
		int awt = 0;
		for (int px : img.getRGB(0, 0, w, h, null, 0, w))
			if (px >>> 24 >= 128)
				awt++;
		// The two counts must agree to within a fifth of the awt count.
		assertEquals(awt, screen, awt / 5);
	}
}
