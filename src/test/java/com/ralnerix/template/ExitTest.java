package com.ralnerix.template;

import static com.ralnerix.template.Emulator.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitEndsTheMidlet() {
		start();
		// Selection 3 is exit, so the select key (-5) below ends the MIDlet.
		selectOnMainScreen(3);
		// The MIDlet's display ends with it, so nothing is left to settle.
		display().keyPressed(-5);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != HitTheBeavers.midlet);
	}
}
