/*
 * Stand-in for the ad SDK (the SDK and its ad server can't be had). It serves no ad: the banner
 * bands are 0 px tall and drawFullScreenAdd answers false, so both canvases take their skip path.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

	public static int skipAddCode = 1;

	private static Advertisements advertisements;

	public static Advertisements getInstanse(MIDlet midlet, int width,
			int height, Canvas canvas, AdvertisementsListner listner,
			boolean isRFWP) {
		if (advertisements == null)
			advertisements = new Advertisements();
		return advertisements;
	}

	public int getTopAddHeight() {
		return 0;
	}

	public int getBottomAddHeight() {
		return 0;
	}

	public boolean drawFullScreenAdd(Graphics graphics) {
		return false;
	}

	public void drawAdds(Graphics graphics, int x, int y) {
	}

	public void setShowFullScreenAdd(boolean show) {
	}

	public void setAddSelectedColor(int color) {
	}

	public void selectAdds(boolean top, boolean bottom) {
	}

	public void keyPressed(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}
}
