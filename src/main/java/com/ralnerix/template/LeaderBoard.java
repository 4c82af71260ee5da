package com.ralnerix.template;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The top scores from the leaderboard server, fetched in the background.
 */
public class LeaderBoard implements Runnable {

	/** The player's rank from the last submitted score. */
	public static int urAt;

	/** Name and score of each entry from the last fetch, best first. */
	public static String[][] top = new String[0][];

	public void callLB() {
		// A thread of its own keeps the network wait off the UI. Each call starts another thread.
		new Thread(this).start();
	}

	public void run() {
		try {
			HttpConnection connection = (HttpConnection) Connector
			.open(Constants.leaderBoard_Url + "top");
			String text;
			try {
				text = HTTPPost.response(connection);
			} finally {
				connection.close();
			}
			// One entry a line: the score, a space, then the name.
			Vector entries = new Vector();
			int start = 0;
			while (start < text.length()) {
				int end = text.indexOf('\n', start);
				if (end < 0)
					end = text.length();
				int space = text.indexOf(' ', start);
				// A line with no space, or one starting with a space, is skipped. "120 Ann"
				// becomes {"Ann", "120"}, name first.
				if (space > start && space < end)
					entries.addElement(new String[] { text.substring(space + 1, end),
							text.substring(start, space) });
				start = end + 1;
			}
			String[][] fetched = new String[entries.size()][];
			entries.copyInto(fetched);
			// Replaced whole, so a paint reads either the old list or the new one.
			top = fetched;
			HitTheBeavers.midlet.mainCanvas.repaint();
		} catch (IOException exception) {
		}
	}
}
