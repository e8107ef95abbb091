/*
 * Timer task that, while the canvas is in state 15 and not paused, advances the stats counters,
 * raises warmup on level 1 up to 35, and counts outages.
 */
import java.util.TimerTask;

public class StatsTickTask extends TimerTask {
    private final GameCanvas game;

    public StatsTickTask(GameCanvas game) {
        this.game = game;
    }

    public void run() {
        if(this.game.state == 15 && !this.game.paused) {
            ++this.game.statTicks;
            if(this.game.warmup < 35 && this.game.level == 1) {
                ++this.game.warmup;
            }

            if(this.game.level >= 5) {
                ++this.game.hardTicks;
            }

            ++this.game.idleTicks;
            if(this.game.energy <= 0 || this.game.fuel <= 0) {
                ++this.game.outages;
            }

            // For each item not yet used, reserve drops by one without going below zero, so three
            // unused items cost up to three per run.
            for(int i = 0; i < this.game.items.size(); ++i) {
                if(!this.game.used[i] && this.game.reserve > 0) {
                    --this.game.reserve;
                }
            }
        }
    }
}
