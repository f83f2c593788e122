/*
 * Checks SimpleBaseGameActivity's button state. Presses and releases go in through an instance and
 * are read back through static queries. A press counts as new only until postUpdateState, but
 * stays down until that same button's release.
 */
package net.lorrabex.andenginetopc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimpleBaseGameActivityTest {

	@Test
	public void aPressLastsOneUpdateAndAReleaseFreesOnlyItsButton() throws Exception {
		SimpleBaseGameActivity game = new SimpleBaseGameActivity("test");
		game.controllerButtonPressed(2, 5);
		game.controllerButtonPressed(0, 1);
		assertTrue(SimpleBaseGameActivity.buttonPressedThisFrame(2, 5));
		// The two numbers form an ordered pair, so swapping them names a button that was never
		// pressed.
		assertFalse(SimpleBaseGameActivity.buttonPressedThisFrame(5, 2));

		game.postUpdateState(null, 16);
		assertFalse(SimpleBaseGameActivity.buttonPressedThisFrame(2, 5));
		assertTrue(SimpleBaseGameActivity.buttonDown(2, 5));

		game.controllerButtonReleased(2, 5);
		assertFalse(SimpleBaseGameActivity.buttonDown(2, 5));
		assertTrue(SimpleBaseGameActivity.buttonDown(0, 1));
	}
}
