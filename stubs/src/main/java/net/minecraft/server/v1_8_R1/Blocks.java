// Stand-in for the server's net.minecraft.server.v1_8_R1.Blocks: the ores the plug-ins count drops of.
package net.minecraft.server.v1_8_R1;

public class Blocks {
	public static final Block COAL_ORE = new Block(1, 1), DIAMOND_ORE = new Block(1, 1), EMERALD_ORE = new Block(1, 1),
			QUARTZ_ORE = new Block(1, 1), LAPIS_ORE = new Block(4, 8), REDSTONE_ORE = new Block(4, 5);
}
