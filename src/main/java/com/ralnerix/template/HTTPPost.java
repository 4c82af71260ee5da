package com.ralnerix.template;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks to the leaderboard server: a score goes up as "score\nname", and the answer is its rank.
 */
public class HTTPPost {

	private static HTTPPost httpPost;

	/**
	 * Made on the first call and shared after that.
	 */
	public static HTTPPost instanse() {
		if (httpPost == null)
			httpPost = new HTTPPost();
		return httpPost;
	}

	/** Sends the pair and keeps the rank that the server answers in LeaderBoard.urAt. */
	public void submitScore(String name, String score) throws IOException {
		HttpConnection connection = (HttpConnection) Connector
		.open(Constants.leaderBoard_Url + "score");
		try {
			// A player who saved no name yet goes up with an empty one.
			byte[] body = (score + "\n" + (name == null ? "" : name)).getBytes("UTF-8");
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			// Counts bytes of the UTF-8 body, which can exceed the string's length for non-ASCII
			// names.
			connection.setRequestProperty("Content-Length", String.valueOf(body.length));
			OutputStream out = connection.openOutputStream();
			out.write(body);
			out.close();
			// A reply that is not a number throws NumberFormatException and leaves urAt as it was.
			LeaderBoard.urAt = Integer.parseInt(response(connection).trim());
		} finally {
			// Closed whether the post succeeds or throws.
			connection.close();
		}
	}

	/** The body of the server's answer; an answer other than 200 throws. */
	static String response(HttpConnection connection) throws IOException {
		if (connection.getResponseCode() != HttpConnection.HTTP_OK)
			throw new IOException("leaderboard answered " + connection.getResponseCode());
		InputStream in = connection.openInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int read;
		// Reads to end of stream, then decodes the whole body at once, so multi-byte characters
		// stay intact.
		while ((read = in.read()) != -1)
			bytes.write(read);
		in.close();
		return new String(bytes.toByteArray(), "UTF-8");
	}
}
