/*
 * Fixed strings for the menu and leaderboard: the privacy and server addresses, and the disclaimer
 * and help texts.
 */
package com.ralnerix.template;

public class Constants {

	public static final String privacy_Policy = "http://localhost/privacy-policy.html";

	/** The leaderboard server; the stand-in under stubs/leaderboard listens here. */
	public static final String leaderBoard_Url = "http://localhost:18080/";

	public static final String disclaimer = "This game is fiction. Any likeness to real people, "
			+ "armies or events is chance. Scores and names stay on this phone; the leaderboard "
			+ "sends your name and best score to the game's server.";

	/**
	 * The scores, gun size and kill count in this text describe the game's rules, so they need
	 * changing along with those rules.
	 */
	public static final String helpText = "Pick a level to play. Tap an enemy to shoot: a head "
			+ "shot scores 20, two body hits score 5. The gun holds five shots; tap reload to "
			+ "refill it. Enemies that stop fire back and drain the health bar. 20 kills clear "
			+ "a level.";
}
