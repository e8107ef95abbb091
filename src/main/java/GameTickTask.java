/*
 * Timer task that, on each run while the canvas is in state 15 and not paused, advances its tick
 * counters, adding the level-6 and above-level-6 counters only on those levels.
 */
import java.util.TimerTask;

public class GameTickTask extends TimerTask {
    private final GameCanvas game;

    public GameTickTask(GameCanvas game) {
        this.game = game;
    }

    public void run() {
        if(this.game.state == 15 && !this.game.paused) {
            if(this.game.level == 6) {
                ++this.game.sixTicks;
            }

            ++this.game.ticks;
            ++this.game.playTicks;
            if(this.game.level > 6) {
                ++this.game.levelAboveSixTicks;
            }
        }
    }
}
