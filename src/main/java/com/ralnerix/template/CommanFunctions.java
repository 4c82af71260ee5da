/*
 * Static helpers for the screens: word wrapping, image scaling by nearest-pixel sampling,
 * percentages, random ranges and an alert that returns to the current screen. One Random serves
 * every randam call.
 */
package com.ralnerix.template;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class CommanFunctions {

	private static Random random = new Random();

	/** Word-wraps text into rows no wider than width; a longer word keeps a row of its own. */
	public static String[] getTextRows(String text, Font font, int width) {
		Vector rows = new Vector();
		String row = "";
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0)
				end = text.length();
			String word = text.substring(start, end);
			String joined = row.length() == 0 ? word : row + " " + word;
			// An empty row takes the word whatever its width, so a word wider than width still
			// gets placed instead of being rejected.
			if (row.length() > 0 && font.stringWidth(joined) > width) {
				rows.addElement(row);
				row = word;
			} else {
				row = joined;
			}
			// After the last word end is text.length(), so start passes the end and the loop
			// stops.
			start = end + 1;
		}
		if (row.length() > 0)
			rows.addElement(row);
		String[] result = new String[rows.size()];
		rows.copyInto(result);
		return result;
	}

	/** A resized copy of image, alpha kept; CLDC has no scaling, so pixels are sampled. */
	public static Image scale(Image image, int width, int height) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] scaled = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Integer division picks the source row: height 100 scaled to 50 samples rows 0, 2, 4
			// and so on.
			int sourceRow = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; x++) {
				scaled[y * width + x] = source[sourceRow + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(scaled, width, height, true);
	}

	public static int getPercentage(int value, int percent) {
		// Multiplies before dividing, so 250 at 15 percent gives 3750 / 100 = 37 rather than 0.
		return value * percent / 100;
	}

	/** A random int from min to max - 1. */
	public static int randam(int min, int max) {
		// nextInt needs a positive bound, so max must be greater than min.
		return min + random.nextInt(max - min);
	}

	public static void showAlert(String text) {
		Alert alert = new Alert(ConfigValue.AppNAme, text, null, AlertType.INFO);
		// Passing the current displayable makes the display go back to it once the alert is
		// dismissed.
		HitTheBeavers.display.setCurrent(alert, HitTheBeavers.display.getCurrent());
	}
}
