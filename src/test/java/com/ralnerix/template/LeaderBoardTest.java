/*
 * Checks the game's leaderboard screen against a leaderboard server run in its own JVM and seeded
 * over HTTP before the game starts. The seeds, 30 for Ann and 50 for Bob, fix the ranks and top
 * list the game reads back.
 */
package com.ralnerix.template;

import static com.ralnerix.template.Emulator.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs against the leaderboard stand-in, started here as the README starts it. */
public class LeaderBoardTest {

	static Process server;

	@BeforeClass
	public static void startServerAndGame() throws IOException {
		// Runs the server's source file with the test JVM's own launcher; the path is relative, so
		// tests must run from the project root.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/leaderboard/LeaderBoardServer.java").inheritIO().start();
		// Retries until the server listens; the first post that gets an answer is also the first
		// seed.
		waitFor(() -> submit("30\nAnn"));
		submit("50\nBob");
		start();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/** Posts a score to the stand-in as the game does; false while it isn't listening. */
	static boolean submit(String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					Constants.leaderBoard_Url + "score").openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				for (int read; (read = in.read()) != -1;)
					answer.write(read);
				return answer.size() > 0;
			}
		} catch (IOException e) {
			return false;
		}
	}

	@Test
	public void submittingShowsTheRankAndTheTopList() throws RecordStoreException {
		selectOnMainScreen(4);
		key(-5);
		assertEquals(6, menuScreen());
		waitFor(() -> LeaderBoard.top.length == 3);
		// Two seeds beat the game's 0, and the server counts strictly higher scores plus one: 2 +
		// 1 = 3.
		assertEquals(3, LeaderBoard.urAt);
		assertArrayEquals(new String[] { "Bob", "50" }, LeaderBoard.top[0]);
		assertArrayEquals(new String[] { "Ann", "30" }, LeaderBoard.top[1]);
		assertArrayEquals(new String[] { "", "0" }, LeaderBoard.top[2]);
		// A name saved before any score went up: the next visit sends the score with it.
		key(-7);
		RecordStore.deleteRecordStore("Configuration");
		Configuration.Set("PN", "Cy");
		key(-5);
		waitFor(() -> LeaderBoard.top.length == 4);
		// Both 0 scores compare equal and List.sort is stable, so the empty-name entry keeps index
		// 2 and Cy lands at 3.
		assertArrayEquals(new String[] { "Cy", "0" }, LeaderBoard.top[3]);
	}
}
