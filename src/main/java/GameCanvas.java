/*
 * Draws and drives a level-based play on a phone canvas: state 15 is the play screen and any other
 * value is the start screen, which lists stored records and picks a level. Key presses move
 * between the two screens and reset or record the counters. Three timer tasks share the canvas's
 * counters and its paused flag. Only the anonymous task repaints, and only during play.
 */
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas: a start screen that lists the records and chooses a level, and a play whose
 * counters the two timer tasks advance.
 */
public class GameCanvas extends Canvas {
    /**
     * A state of 15 means play and any other value means the start screen. The level starts at 1,
     * and DOWN never takes it below 1.
     */
    int state, level = 1, ticks, playTicks, sixTicks, levelAboveSixTicks, statTicks, warmup, hardTicks, idleTicks, energy, fuel, outages, reserve;
    boolean paused;
    Vector items = new Vector();
    /**
     * Starts empty; the stats test fills it with one flag per element of items.
     */
    boolean[] used = new boolean[0];
    EMidlet midlet;
    RecordManager records = new RecordManager();
    Timer timer = new Timer();

    public GameCanvas(EMidlet midlet) {
        this.midlet = midlet;
        // The store stays open for the canvas's lifetime, because paint reads from it on the start
        // screen and keyPressed writes to it when play ends.
        this.records.openStore("records");
        // The game task runs every 100 ms and the stats task every second, so 1.3 s of play gives
        // about twelve game ticks but only one stats tick.
        this.timer.schedule(new GameTickTask(this), 100, 100);
        this.timer.schedule(new StatsTickTask(this), 1000, 1000);
        this.timer.schedule(new TimerTask() {
            public void run() {
                // The start screen changes only on a key press, which repaints it.
                if(GameCanvas.this.state == 15) {
                    repaint();
                }
            }
        }, 100, 100);
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        Vector lines = new Vector();
        // The play screen always shows seven lines, and the start screen shows the listed records
        // plus two more.
        if(this.state == 15) {
            lines.addElement("Level " + this.level + (this.paused ? "  Paused" : ""));
            lines.addElement("Ticks " + this.ticks + "  Play " + this.playTicks);
            lines.addElement("Six " + this.sixTicks + "  Above six " + this.levelAboveSixTicks);
            lines.addElement("Stats " + this.statTicks + "  Warmup " + this.warmup);
            lines.addElement("Hard " + this.hardTicks + "  Idle " + this.idleTicks);
            lines.addElement("Outages " + this.outages + "  Reserve " + this.reserve);
            lines.addElement("FIRE: end");
        }
        else {
            // As the record test shows, this gives at most five records in sorted order, for
            // example a to e out of six stored texts.
            Vector first = this.records.readFirstRecords();
            for(int i = 0; i < first.size(); ++i) {
                lines.addElement(first.elementAt(i));
            }
            lines.addElement("Start level " + this.level);
            lines.addElement("UP/DOWN: level, FIRE: play");
        }
        // Lines stack one font height apart below a 2-pixel margin; with a 16-pixel font the
        // seventh line sits at y = 2 + 6*16 = 98.
        int height = g.getFont().getHeight();
        for(int i = 0; i < lines.size(); ++i) {
            g.drawString((String)lines.elementAt(i), 2, 2 + i * height, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void keyPressed(int keyCode) {
        // While paused, any key only clears the flag and is otherwise ignored, so a FIRE at that
        // point does not end play.
        if(this.paused) {
            this.paused = false;
            return;
        }
        int action = getGameAction(keyCode);
        if(this.state == 15) {
            if(action == FIRE) {
                // Stores playTicks as it stands when FIRE ends play, for example "Level 3: 120".
                this.records.writeRecord("Level " + this.level + ": " + this.playTicks);
                this.state = 0;
            }
        }
        else if(action == UP) {
            ++this.level;
        }
        else if(action == DOWN && this.level > 1) {
            --this.level;
        }
        else if(action == FIRE) {
            // Counters are zeroed before state becomes 15; energy, fuel and reserve keep their
            // earlier values.
            this.ticks = this.playTicks = this.sixTicks = this.levelAboveSixTicks = this.statTicks = 0;
            this.warmup = this.hardTicks = this.idleTicks = this.outages = 0;
            this.state = 15;
        }
        repaint();
    }

    protected void hideNotify() {
        // Hiding the canvas outside play sets nothing.
        if(this.state == 15) {
            this.paused = true;
        }
    }
}
