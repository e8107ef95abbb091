/*
 * Runs the midlet in a headless emulator and drives its one shared canvas with key presses, using
 * sleeps for the timing checks. Because the tests share that canvas, each one first steers it into
 * the state it needs. The rule tests instead build quiet canvases with stopped timers and run the
 * tasks by hand. recordRules uses a store of its own.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class GameTest {
    static EMidlet midlet;
    static GameCanvas game;

    @BeforeClass
    public static void start() {
        // Memory RMS keeps the records off disk, and the system loader lets the test read the
        // midlet's fields directly.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "EMidlet"});
        midlet = (EMidlet)MIDletBridge.getCurrentMIDlet();
        game = midlet.canvas;
    }

    static void press(int action) {
        // Maps the action to a key code, so keyPressed reads the same action back through
        // getGameAction.
        game.keyPressed(game.getKeyCode(action));
    }

    static void startPlay() {
        // From play, the first FIRE ends the play and writes a record; the second FIRE starts a
        // new play with the counters reset.
        if(game.state == 15) {
            press(Canvas.FIRE);
        }
        press(Canvas.FIRE);
    }

    // A canvas of its own whose timer is stopped, so the tasks run only when a test runs them.
    static GameCanvas quiet(int level) {
        GameCanvas canvas = new GameCanvas(midlet);
        // The constructor has already scheduled the three tasks; cancelling stops them all.
        canvas.timer.cancel();
        canvas.state = 15;
        canvas.level = level;
        return canvas;
    }

    @Test
    public void startShowsTheCanvas() throws Exception {
        // The phone shows the canvas on its event thread.
        for(int i = 0; i < 50 && !game.isShown(); ++i) {
            Thread.sleep(100);
        }
        assertSame(game, Display.getDisplay(midlet).getCurrent());
    }

    @Test
    public void firePlaysAndTicksCount() throws Exception {
        startPlay();
        assertEquals(15, game.state);
        Thread.sleep(1300);
        assertTrue(game.ticks > 0 && game.ticks == game.playTicks);
        assertTrue(game.statTicks > 0);
    }

    @Test
    public void pauseStopsTicksAndAKeyResumes() throws Exception {
        startPlay();
        // The test expects ticks to stop after pauseApp; the 200 ms wait lets a tick that is
        // running finish before the count is read.
        midlet.pauseApp();
        Thread.sleep(200);
        int ticks = game.ticks;
        Thread.sleep(400);
        assertEquals(ticks, game.ticks);
        // This FIRE only clears the pause, so the play continues.
        press(Canvas.FIRE);
        assertEquals(15, game.state);
        Thread.sleep(400);
        assertTrue(game.ticks > ticks);
    }

    @Test
    public void fireEndsPlayAndListsItsRecord() throws Exception {
        startPlay();
        Thread.sleep(300);
        press(Canvas.FIRE);
        assertFalse(game.state == 15);
        // Builds the record text the same way keyPressed does.
        String record = "Level " + game.level + ": " + game.playTicks;
        assertTrue(game.records.readFirstRecords().contains(record));
    }

    @Test
    public void levelIsChosenFromOne() {
        if(game.state == 15) {
            press(Canvas.FIRE);
        }
        game.level = 1;
        press(Canvas.DOWN);
        assertEquals(1, game.level);
        press(Canvas.UP);
        assertEquals(2, game.level);
    }

    @Test
    public void gameTickRules() {
        // At level 6 one run adds to sixTicks; at level 7 a run adds to levelAboveSixTicks, and
        // ticks counts both runs. A paused run and a run with state 0 leave playTicks at 2.
        GameCanvas canvas = quiet(6);
        GameTickTask task = new GameTickTask(canvas);
        task.run();
        assertEquals(1, canvas.sixTicks);
        assertEquals(0, canvas.levelAboveSixTicks);
        canvas.level = 7;
        task.run();
        assertEquals(1, canvas.sixTicks);
        assertEquals(1, canvas.levelAboveSixTicks);
        assertEquals(2, canvas.ticks);
        canvas.paused = true;
        task.run();
        canvas.paused = false;
        canvas.state = 0;
        task.run();
        assertEquals(2, canvas.playTicks);
    }

    @Test
    public void statsTickRules() {
        GameCanvas canvas = quiet(1);
        StatsTickTask task = new StatsTickTask(canvas);
        // With one of the three items used, two runs take reserve from 3 to 1 and then to 0, and
        // warmup from 34 to 35. At level 5 with no fuel, a run adds one hardTicks and one outages.
        // Of the four runs, only the three unpaused ones count in statTicks.
        canvas.warmup = 34;
        canvas.energy = 1;
        canvas.fuel = 1;
        canvas.items.addElement("a");
        canvas.items.addElement("b");
        canvas.items.addElement("c");
        canvas.used = new boolean[] {false, true, false};
        canvas.reserve = 3;
        task.run();
        assertEquals(1, canvas.reserve);
        task.run();
        assertEquals(35, canvas.warmup);
        assertEquals(0, canvas.hardTicks);
        assertEquals(0, canvas.outages);
        assertEquals(0, canvas.reserve);
        canvas.level = 5;
        canvas.warmup = 0;
        canvas.fuel = 0;
        task.run();
        assertEquals(0, canvas.warmup);
        assertEquals(1, canvas.hardTicks);
        assertEquals(1, canvas.outages);
        canvas.paused = true;
        task.run();
        assertEquals(3, canvas.statTicks);
    }

    @Test
    public void recordRules() {
        RecordManager manager = new RecordManager();
        manager.openStore("rules");
        // readRecords returns the texts in the order they were written, f first and d last;
        // readFirstRecords returns the five smallest in sorted order.
        String[] texts = {"f", "c", "a", "e", "b", "d"};
        for(int i = 0; i < texts.length; ++i) {
            manager.writeRecord(texts[i]);
        }
        Vector all = manager.readRecords();
        assertEquals(6, all.size());
        assertEquals("f", all.elementAt(0));
        assertEquals("d", all.elementAt(5));
        Vector first = manager.readFirstRecords();
        assertEquals(5, first.size());
        assertEquals("a", first.elementAt(0));
        assertEquals("e", first.elementAt(4));
        manager.closeStore();
        // Deleting the store and opening it again starts it empty.
        manager.deleteStore("rules");
        manager.openStore("rules");
        assertEquals(0, manager.readRecords().size());
        manager.closeStore();
    }
}
