package com.ralnerix.template;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Runs the game in MicroEmulator's headless host, on a 240x320 touch screen, and feeds it keys
 * and taps the way the host does. The host runs one MIDlet a JVM, so each test class starts it
 * once.
 */
public class Emulator {

	public static final int WIDTH = 240, HEIGHT = 320;

	public static void start() {
		// Memory record stores give each JVM run fresh data, so saved scores from one run don't
		// reach the next.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory",
				"--resizableDevice", "" + WIDTH, "" + HEIGHT, HitTheBeavers.class.getName() });
		// Headless.main returns before the MIDlet has set these fields; the mainCanvas check keeps
		// the next line from reading null.
		waitFor(() -> HitTheBeavers.midlet != null && HitTheBeavers.midlet.mainCanvas != null);
		waitForScreen(HitTheBeavers.midlet.mainCanvas);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(HitTheBeavers.midlet).getDisplayAccess();
	}

	public static void key(int keyCode) {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	/** A soft-key command on the displayable that holds it. */
	public static void command(Command command, Displayable displayable) {
		onEventThread(() -> display().commandAction(command, displayable));
		settle();
	}

	/** Waits until the host has handled every event put before, and the repaints they asked for. */
	public static void settle() {
		// One round waits only for events queued before it. Repaints those events ask for are
		// served before the second round runs, so the screen is drawn when this returns.
		for (int i = 0; i < 2; i++)
			onEventThread(() -> {
			});
	}

	/** Runs action on the host's event thread, between paints, and waits for it. */
	public static void onEventThread(Runnable action) {
		CountDownLatch done = new CountDownLatch(1);
		HitTheBeavers.display.callSerially(() -> {
			action.run();
			done.countDown();
		});
		try {
			// Fails the test instead of hanging when the event thread is blocked.
			if (!done.await(10, TimeUnit.SECONDS))
				fail("the event thread did not answer");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static void waitFor(BooleanSupplier condition) {
		// A 20 s deadline, polled every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the host shows displayable; the host switches screens on its own thread. */
	public static void waitForScreen(Displayable displayable) {
		// Compares by identity, so an equal but different displayable doesn't count.
		waitFor(() -> HitTheBeavers.display.getCurrent() == displayable);
		settle();
	}

	/** The colour shown at (x, y) on the emulated screen. */
	public static int pixel(int x, int y) {
		int[] rgb = new int[1];
		DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()
		.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so colours compare as 0xRRGGBB. For example, 0xff102030 gives
		// 0x102030.
		return rgb[0] & 0xffffff;
	}

	/** The menu's screenState: -1 main screen, 0 submenu, 1-3 pages, 4 scores, 6 leaderboard. */
	public static int menuScreen() {
		return ((Integer) field(HitTheBeavers.midlet.mainCanvas, "screenState")).intValue();
	}

	/** Moves the main screen's selection with the right key: 1 start, 2 menu, 3 exit, 4 board. */
	public static void selectOnMainScreen(int selection) {
		// There is no timeout here: a selection the right key never reaches keeps this pressing.
		while (((Integer) field(HitTheBeavers.midlet.mainCanvas, "mainSelection")).intValue() != selection)
			key(-4);
	}

	/** A private field's value, for checks of what the screen doesn't show as text. */
	public static Object field(Object owner, String name) {
		try {
			// Looks only in the owner's own class, not in its superclasses.
			Field field = owner.getClass().getDeclaredField(name);
			// Needed because the fields read here are private.
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
