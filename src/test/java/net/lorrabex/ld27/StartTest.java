/*
 * Starts the game once for the class, then checks the six registered states, the current menu and
 * the loaded assets. It also checks that the menu's prompt stays hidden until the intro timer
 * reaches 3.
 */
package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

	/**
	 * Both tests share one game. Of the two, only the intro test steps frames, so their order does
	 * not matter.
	 */
	static Play play;

	@BeforeClass
	public static void start() throws Exception {
		play = new Play();
	}

	@Test
	public void startLoadsEverythingAndOpensTheMenu() {
		for (int id = 1; id <= 6; id++)
			assertEquals(id, Main.root.getState(id).getID());
		assertTrue(Main.root.getCurrentState() instanceof s_Menu);
		assertEquals(1280, Main.spr_bgmenu.getWidth());
		assertNotNull(Main.spr_close);
		assertNotNull(Main.font3);
		assertNotNull(Main.hurt);
		assertNotNull(Main.menumusic);
	}

	@Test
	public void introPlaysBeforeThePrompt() throws Exception {
		s_Menu menu = (s_Menu)Main.root.getState(1);
		play.step(1);
		assertTrue(menu.introtimer < 3);
		assertFalse(menu.presso.getVisible());
		play.until(() -> menu.introtimer >= 3, 400);
		assertTrue(menu.presso.getVisible());
	}
}
