package com.ecogame.popcorn;

import java.nio.ByteBuffer;

/**
 * Stand-in for the game's native library. Callers stage a 16-byte block in a, call n2 or n3, and
 * read the result from b; here both calls pass the block through unchanged (no decoder), so the
 * assets and save files are plain. The ad unit ids are placeholders, not ids.
 */
public class NA {
	public static final ByteBuffer a = ByteBuffer.allocate(16);
	public static final ByteBuffer b = ByteBuffer.allocate(16);

	public static void n2() {
		for (int i = 0; i < 16; i++)
			b.put(i, a.get(i));
	}

	public static void n3() {
		n2();
	}

	public static String amb() {
		return "banner";
	}

	public static String ami() {
		return "interstitial";
	}

	public static String amr() {
		return "rewarded";
	}
}
