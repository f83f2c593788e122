package pads;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for game controllers, which these machines lack: a JInput environment with two virtual
 * gamepads driven by the game window's keyboard. JInput loads it when the system property
 * jinput.plugins names pads.KeyboardPads. Each pad has four axes (left stick X, Y, right stick X, Y;
 * up and left -1, down and right +1) and six buttons (A, B, X, Y, LB, RB). Keys are read on change
 * only, so a state set with Pad.set stays until a key of that control changes.
 */
public class KeyboardPads extends ControllerEnvironment {

	/**
	 * Per pad: four key pairs (minus, plus) for the axes, then the keys of buttons A, B, X, Y, LB, RB.
	 */
	static final int[][] KEYS = {
		{ Keyboard.KEY_S, Keyboard.KEY_F, Keyboard.KEY_E, Keyboard.KEY_D, Keyboard.KEY_H, Keyboard.KEY_K, Keyboard.KEY_U, Keyboard.KEY_J,
			Keyboard.KEY_1, Keyboard.KEY_2, Keyboard.KEY_3, Keyboard.KEY_4, Keyboard.KEY_5, Keyboard.KEY_6 },
		{ Keyboard.KEY_LEFT, Keyboard.KEY_RIGHT, Keyboard.KEY_UP, Keyboard.KEY_DOWN, Keyboard.KEY_NUMPAD4, Keyboard.KEY_NUMPAD6, Keyboard.KEY_NUMPAD8, Keyboard.KEY_NUMPAD2,
			Keyboard.KEY_Z, Keyboard.KEY_X, Keyboard.KEY_C, Keyboard.KEY_V, Keyboard.KEY_B, Keyboard.KEY_N } };

	public static final Pad[] PADS = { new Pad("Keyboard pad 1", KEYS[0]), new Pad("Keyboard pad 2", KEYS[1]) };

	@Override
	public Controller[] getControllers() {
		return PADS;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	public static class Pad extends AbstractController {
		final int[] keys;
		final boolean[] down;
		int next;

		Pad(String name, int[] keys) {
			super(name, new Component[] { new Part("x", Component.Identifier.Axis.X), new Part("y", Component.Identifier.Axis.Y),
				new Part("rx", Component.Identifier.Axis.RX), new Part("ry", Component.Identifier.Axis.RY),
				new Part("A", Component.Identifier.Button.A), new Part("B", Component.Identifier.Button.B),
				new Part("X", Component.Identifier.Button.X), new Part("Y", Component.Identifier.Button.Y),
				new Part("LB", Component.Identifier.Button.LEFT_THUMB), new Part("RB", Component.Identifier.Button.RIGHT_THUMB) },
				new Controller[0], new Rumbler[0]);
			this.keys = keys;
			down = new boolean[keys.length];
		}

		@Override
		public Type getType() {
			return Type.GAMEPAD;
		}

		/**
		 * Sets a control: 0-3 the axes, 4-9 the buttons A, B, X, Y, LB, RB (1 down, 0 up).
		 */
		public void set(int control, float value) {
			((Part)getComponents()[control]).value = value;
		}

		@Override
		protected void pollDevice() {
			next = 0;
			if (!Keyboard.isCreated())
				return;
			for (int i = 0; i < keys.length; i++) {
				boolean d = Keyboard.isKeyDown(keys[i]);
				if (d == down[i])
					continue;
				down[i] = d;
				if (i < 8)
					set(i / 2, (down[i | 1] ? 1 : 0) - (down[i & ~1] ? 1 : 0));
				else
					set(i - 4, d ? 1 : 0);
			}
		}

		/**
		 * Reports every control's value once a poll; JInput passes on only those that changed.
		 */
		@Override
		protected boolean getNextDeviceEvent(Event event) {
			Component[] c = getComponents();
			if (next >= c.length)
				return false;
			event.set(c[next], ((Part)c[next]).value, System.nanoTime());
			next++;
			return true;
		}
	}

	static class Part extends AbstractComponent {
		float value;

		Part(String name, Component.Identifier id) {
			super(name, id);
		}

		@Override
		public boolean isRelative() {
			return false;
		}

		@Override
		protected float poll() {
			return value;
		}
	}
}
