package net.lorrabex.ld27;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.lwjgl.opengl.Display;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.SlickException;

import pads.KeyboardPads;

/**
 * The game set up as Main.main sets it up, in Slick's own container, stepped one frame at a time.
 * Pads are driven through the stand-in pads, the menu's keys through xdotool.
 */
public class Play extends AppGameContainer {

	/**
	 * Control indices as Pad.set numbers them: the buttons follow the four axes, so A is 4, Y 7,
	 * LB 8, RB 9.
	 */
	static final int A = 4, Y = 7, LB = 8, RB = 9;

	Play() throws SlickException {
		super(new Main("ld27"));
		setDisplayMode(Main.gameWidth, Main.gameHeight, false);
		setVSync(true);
		setShowFPS(false);
		// setup() without start(), so no Slick game loop runs and frames advance only through
		// step.
		setup();
		// Slick reads keys only while its window has the focus.
		xdotool("search", "--sync", "--onlyvisible", "--name", ".", "windowfocus", "--sync");
		until(Display::isActive, 100);
	}

	void step(int frames, int delta) throws SlickException {
		for (int i = 0; i < frames; i++) {
			// Display.update pumps the window's messages before the frame reads input.
			Display.update();
			// delta is in milliseconds; 16 is about one frame at 60 Hz.
			updateAndRender(delta);
		}
	}

	void step(int frames) throws SlickException {
		step(frames, 16);
	}

	void until(BooleanSupplier done, int frames) throws SlickException {
		until(done, frames, 16);
	}

	void until(BooleanSupplier done, int frames, int delta) throws SlickException {
		for (int i = 0; i < frames && !done.getAsBoolean(); i++)
			step(1, delta);
		// Checked again so that a condition still unmet after the last frame fails the test.
		assertTrue(done.getAsBoolean());
	}

	void xdotool(String... args) {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "xdotool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		try {
			// A nonzero exit code fails the test, as does failing to start the process.
			assertTrue(new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Waits out the menu's intro, then types a menu key.
	 */
	void menuKey(String key) throws SlickException {
		s_Menu menu = (s_Menu)Main.root.getState(1);
		until(() -> menu.introFinished, 400);
		xdotool("key", key);
		until(() -> Main.root.getCurrentState() instanceof s_Calibrate, 100);
	}

	void set(int pad, int control, float value) {
		KeyboardPads.PADS[pad].set(control, value);
	}

	void press(int pad, int button) throws SlickException {
		set(pad, button, 1);
		step(2);
		set(pad, button, 0);
		step(2);
	}

	/**
	 * Points a stick (axis 0 left, 2 right) in one of eight directions, counted in eighths of a turn
	 * anticlockwise from right; -1 lets it go.
	 */
	void stick(int pad, int axis, int dir) {
		// Worked example: dir 1 gives cos 0.707 and sin 0.707, which round to (1, -1), right and
		// up; dir 2 gives (0, -1), straight up.
		double a = dir * Math.PI / 4;
		set(pad, axis, dir < 0 ? 0 : Math.round(Math.cos(a)));
		set(pad, axis + 1, dir < 0 ? 0 : -Math.round(Math.sin(a)));
	}

	/**
	 * Picks a pad with its A button, moves its four axes in order, then presses RB, LB, A, Y; in versus
	 * only RB and LB are asked for.
	 */
	void calibrate(int pad) throws SlickException {
		press(pad, A);
		for (int axis = 0; axis < 4; axis++) {
			set(pad, axis, 1);
			step(2);
			set(pad, axis, 0);
			step(2);
		}
		press(pad, RB);
		press(pad, LB);
		// next_multi is read when calibrate runs, so versus must already be chosen.
		if (!Main.next_multi) {
			press(pad, A);
			press(pad, Y);
		}
	}

	/**
	 * Walks the player with the left stick to within a step of (x, y).
	 */
	void moveTo(int pad, e_Player player, float x, float y) throws SlickException {
		until(() -> {
			float dx = x - player.x, dy = y - player.y;
			set(pad, 0, Math.abs(dx) < 8 ? 0 : Math.signum(dx));
			set(pad, 1, Math.abs(dy) < 8 ? 0 : Math.signum(dy));
			return Math.abs(dx) < 8 && Math.abs(dy) < 8;
		}, 300);
	}

	/**
	 * Drops a good, steps back from it until it lies under the hand held right, and grabs it.
	 */
	e_Projectile dropAndGrab(int pad, e_Player player) throws SlickException {
		press(pad, A);
		e_Projectile good = u_Projectiles.p.get(u_Projectiles.p.size() - 1);
		stick(pad, 0, 4);
		// Walks left until the good lies 50 pixels or more right of player.x + 16.
		until(() -> good.spr.getX() - (player.x + 16) >= 50, 30);
		stick(pad, 0, -1);
		set(pad, RB, 1);
		stick(pad, 2, 0);
		until(() -> good.grabbed, 30);
		return good;
	}

	/**
	 * Spins the held good with the right stick, ending in direction dir, and lets go of RB to throw it
	 * as the good comes round to that side of the player.
	 */
	void spinThrow(int pad, e_Player player, int dir) throws SlickException {
		// 25 frames, stepping the direction up by one eighth each frame: three full turns
		// anticlockwise that start and end at dir. The +24 keeps the operand of % from going
		// negative for dir 0 to 7. For example, dir 0 gives 0, 1, ... 7, 0.
		for (int i = 24; i >= 0; i--) {
			stick(pad, 2, (dir - i + 24) % 8);
			step(1);
		}
		// cos > 0.9 means preva lies within about 25 degrees of dir.
		until(() -> Math.cos(player.preva - dir * Math.PI / 4) > 0.9, 30);
		set(pad, RB, 0);
		step(1);
		stick(pad, 2, -1);
	}
}
