// Stand-in for the server's net.minecraft.server.v1_8_R1.Block: an ore's drop count.
package net.minecraft.server.v1_8_R1;

import java.util.Random;

public class Block {
	private final int min, max;

	Block(int min, int max) { this.min = min; this.max = max; }

	/** A count from min to max; with fortune f above 0, times a whole number from 1 to f + 1. */
	public int getDropCount(int fortune, Random random) {
		int n = min + random.nextInt(max - min + 1);
		return fortune > 0 ? n * (1 + random.nextInt(fortune + 1)) : n;
	}
}
