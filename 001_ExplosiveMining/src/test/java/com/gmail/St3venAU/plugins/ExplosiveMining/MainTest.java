/*
 * Each test builds a new server in a fresh temporary folder, enables the compiled plug-in and
 * joins Steve and Op, with only Op an operator. Console lines go in through run, which returns
 * only what those lines printed. config rewrites config.yml on disk and reloads it, and count
 * totals one item across Steve's inventory. Assertions compare exact printed text, so messages and
 * formats such as COAL:0 x1 at 0.0 63.0 1.0 must match to the character.
 */
package com.gmail.St3venAU.plugins.ExplosiveMining;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in, loaded from target/classes, through the stand-in server's console. */
public class MainTest {
    /**
     * run clears this first, so each call returns only the text printed for its own lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Path config;
    private CraftServer server;

    @Before
    public void start() throws Exception {
        File dir = Files.createTempDirectory("server").toFile();
        config = dir.toPath().resolve("plugins/ExplosiveMining/config.yml");
        server = new CraftServer(dir, new PrintStream(out, true));
        server.load(new File("target/classes"));
        // Steve starts with an unenchanted diamond pickaxe and health 20.0.
        run("join Steve", "join Op", "op Op", "hold Steve DIAMOND_PICKAXE");
    }

    private String run(String... lines) {
        out.reset();
        for(String line : lines)
            server.run(line);
        return out.toString();
    }

    /** Edits config.yml as a user would, then reloads it as an operator. */
    private void config(String from, String to) throws Exception {
        // replace changes nothing if from is absent, so from must match the default config.yml
        // exactly, as in ExplosionPower: 4.
        Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace(from, to).getBytes("UTF-8"));
        assertEquals("[Op] [Explosive Mining] Config reloaded\n", run("as Op explosive reload"));
    }

    private int count(String item) {
        int n = 0;
        // Sums every line of the form item xN, since one item can fill several slots; the " x"
        // keeps LEAVES:1 from matching a LEAVES:13 line.
        for(String line : run("inv Steve").split("\n"))
            if(line.startsWith(item + " x"))
                n += Integer.parseInt(line.substring(item.length() + 2));
        return n;
    }

    private void explosiveBreak(String material) {
        // This flips Steve's toggle, so it suits only a Steve who is off. y 70 is air well above
        // the ground, which tops out at y 63, so the blast there is expected to add no cobblestone
        // to the counts.
        run("as Steve explosive", "set 0 70 0 " + material, "break Steve 0 70 0");
    }

    @Test
    public void enableWritesDefaultConfig() throws Exception {
        assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(config));
    }

    @Test
    public void toggleAndNormalBreakWhenOff() {
        assertEquals("[Steve] Explosive Mining: Enabled\n", run("as Steve explosive"));
        // Two toggles leave Steve off, so the break below is normal: the ore item lies at the
        // block and the stone beneath stays.
        assertEquals("[Steve] Explosive Mining: Disabled\n", run("as Steve explosive"));
        run("set 0 63 1 COAL_ORE", "break Steve 0 63 1");
        assertEquals("COAL_ORE:0 x1 at 0.0 63.0 1.0\n", run("items"));
        assertEquals("STONE:0\n", run("block 0 62 1"));
    }

    @Test
    public void reloadNeedsOperatorAndTogglesNobody() throws Exception {
        config("ExplosionPower: 4", "ExplosionPower: 1");
        assertEquals("[Steve] You don't have permission to reload this plugin\n", run("as Steve explosive reload"));
        assertEquals("[Op] Explosive Mining: Enabled\n", run("as Op explosive"));
        // Steve's first toggle still reports Enabled, so neither the reload nor Op's toggle
        // switched him on.
        assertEquals("[Steve] Explosive Mining: Enabled\n", run("as Steve explosive"));
        run("break Steve 0 63 1");
        // With ExplosionPower 1 the blast clears one block below the broken one but not two.
        assertEquals("AIR:0\nSTONE:0\n", run("block 0 62 1", "block 0 61 1"));
    }

    @Test
    public void consoleIsTurnedAway() {
        assertEquals("This command can not be used from console\n", run("explosive"));
    }

    @Test
    public void explosiveBreakGivesDropsAndBlasts() {
        run("as Steve explosive", "set 0 63 1 COAL_ORE", "break Steve 0 63 1");
        assertEquals("No items on the ground\n", run("items"));
        assertEquals(1, count("COAL:0"));
        // At the default power of 4 the blast reaches three blocks down but not five.
        assertEquals("AIR:0\nAIR:0\nSTONE:0\n", run("block 0 63 1", "block 0 60 1", "block 0 58 1"));
    }

    @Test
    public void blastDropsGoToInventory() {
        // The glowstone, two blocks from the broken stone, is caught in the blast, and the
        // cobblestone from blasted stone also lands in the inventory.
        run("as Steve explosive", "set 2 63 1 GLOWSTONE", "break Steve 0 63 1");
        assertEquals(1, count("GLOWSTONE:0"));
        assertTrue(count("COBBLESTONE:0") > 100);
        assertEquals("No items on the ground\n", run("items"));
    }

    @Test
    public void damageOnlyWhenEnabled() throws Exception {
        explosiveBreak("STONE");
        assertTrue(run("inv Steve").startsWith("health 20.0\n"));
        config("ExplosionDamage: false", "ExplosionDamage: true");
        run("set 0 70 0 STONE", "break Steve 0 70 0");
        assertFalse(run("inv Steve").startsWith("health 20.0\n"));
    }

    @Test
    public void silkTouchDropsTheBlockItself() throws Exception {
        // These leaves sit one block from the break, inside the blast. The server's LEAVES drop
        // nothing by themselves, so the single LEAVES:1 is silk touch's, with data 13 coming back
        // as 1.
        run("hold Steve DIAMOND_PICKAXE SILK_TOUCH 1", "set 1 70 0 LEAVES:13");
        explosiveBreak("STONE");
        assertEquals(1, count("STONE:0"));
        assertEquals(1, count("LEAVES:1"));
        run("set 0 70 0 REDSTONE_ORE", "break Steve 0 70 0");
        assertEquals(1, count("REDSTONE_ORE:0"));
        config("AllowSilkTouch: true", "AllowSilkTouch: false");
        run("set 0 70 0 STONE", "break Steve 0 70 0");
        assertEquals(1, count("COBBLESTONE:0"));
    }

    @Test
    public void fortuneMultipliesOreDrops() throws Exception {
        run("hold Steve DIAMOND_PICKAXE LOOT_BONUS_BLOCKS 3");
        explosiveBreak("LAPIS_ORE");
        assertTrue(count("INK_SACK:4") >= 4);
        run("set 0 70 0 REDSTONE_ORE", "break Steve 0 70 0");
        assertTrue(count("REDSTONE:0") >= 4);
        for(int i = 0; i < 10; i++)
            run("set 0 70 0 COAL_ORE", "break Steve 0 70 0");
        // Each coal ore gives at least one coal, so more than 10 from ten breaks means fortune
        // raised a drop. With fortune off, ten breaks must add exactly ten.
        int coal = count("COAL:0");
        assertTrue(coal > 10);
        config("AllowFortune: true", "AllowFortune: false");
        for(int i = 0; i < 10; i++)
            run("set 0 70 0 COAL_ORE", "break Steve 0 70 0");
        assertEquals(coal + 10, count("COAL:0"));
    }

    @Test
    public void toolWhiteListSkipsUnknownNames() throws Exception {
        config("EnableToolWhiteList: false", "EnableToolWhiteList: true");
        List<String> warnings = new ArrayList<>();
        Logger logger = Logger.getLogger("ExplosiveMining");
        // add returns true, so the filter returns false: each warning is collected here and kept
        // off the console.
        logger.setFilter(record -> !warnings.add(record.getMessage()));
        config("- WOOD_PICKAXE", "- NO_SUCH_TOOL");
        assertTrue(warnings.get(0).startsWith("NO_SUCH_TOOL was not recognised"));
        // A held COAL is expected to give no blast, while an IRON_PICKAXE breaking fresh ground at
        // x 9 is expected to blast.
        run("as Steve explosive", "hold Steve COAL", "break Steve 0 63 1");
        assertEquals("STONE:0\n", run("block 0 62 1"));
        run("hold Steve IRON_PICKAXE", "break Steve 9 63 1");
        assertEquals("AIR:0\n", run("block 9 62 1"));
    }

    @Test
    public void fullInventoryDropsAtFeetUnlessDropBlocksIsOff() throws Exception {
        // 2304 is 36 stacks of 64, expected to leave no room, so the glowstone falls at Steve's
        // feet.
        run("give Steve COBBLESTONE 2304");
        explosiveBreak("GLOWSTONE");
        assertEquals("GLOWSTONE:0 x1 at 0.5 64.0 0.5\n", run("items"));
        config("DropBlocks: true", "DropBlocks: false");
        // world.items is never cleared, so seeing only the old glowstone line means the clay
        // dropped nothing.
        run("set 0 70 0 CLAY", "break Steve 0 70 0");
        assertEquals("GLOWSTONE:0 x1 at 0.5 64.0 0.5\n", run("items"));
    }

    @Test
    public void explosionChanceZeroGivesNormalBreak() throws Exception {
        // ExplosionChance 0 gives an enabled player the normal break: cobblestone at the block and
        // no blast below.
        config("ExplosionChance: 100", "ExplosionChance: 0");
        run("as Steve explosive", "break Steve 0 63 1");
        assertEquals("COBBLESTONE:0 x1 at 0.0 63.0 1.0\n", run("items"));
        assertEquals("STONE:0\n", run("block 0 62 1"));
    }
}
