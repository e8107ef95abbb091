import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDlet; shows the game canvas.
 */
public class EMidlet extends MIDlet {
    GameCanvas canvas;
    Display display = null;

    public EMidlet() {
        display = Display.getDisplay(this);
        // The canvas is built and shown in the constructor, so startApp, which may run again after
        // a pause, does not recreate it.
        canvas = new GameCanvas(this);
        display.setCurrent(canvas); // Show the game canvas
    }

    protected void startApp() {
        // Do nothing, canvas already set up
    }

    protected void pauseApp() {
        canvas.hideNotify();
        System.out.println("pause application");
    }

    protected void destroyApp(boolean unconditional) {
        System.out.println("destroy app---------------");
        // Signals the platform the MIDlet has finished; the canvas is not told.
        this.notifyDestroyed();
    }
}
