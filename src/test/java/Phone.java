import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts Mind Matrix once in MicroEmulator's headless runner; the tests of this JVM share it.
public final class Phone {
    private static MindMatrix midlet;
    public static Displayable firstScreen;

    public static synchronized MindMatrix start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--usesystemclassloader", "MindMatrix"});
            midlet = (MindMatrix) MIDletBridge.getCurrentMIDlet();
            firstScreen = midlet.display.getCurrent();
            waitFor(midlet.menuList);
        }
        return midlet;
    }

    public static void waitFor(Displayable screen) throws InterruptedException {
        for (int i = 0; i < 200 && midlet.display.getCurrent() != screen; i++) {
            Thread.sleep(50);
        }
    }
}
