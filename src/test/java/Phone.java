import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts Mind Matrix once in MicroEmulator's headless runner; the tests of this JVM share it.
// Keys and taps go through the emulator's event thread to the current screen, as on the phone.
// Each test starts and ends at the main menu.
public final class Phone {
    public static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static MindMatrix midlet;
    private static DisplayAccess display;
    public static Displayable firstScreen;

    public static synchronized MindMatrix start() throws Exception {
        // Only the first call launches the emulator; later calls reuse the running game.
        if (midlet == null) {
            // The cast below needs MindMatrix loaded by the same class loader as the tests.
            Headless.main(new String[] {"--usesystemclassloader", "MindMatrix"});
            midlet = (MindMatrix) MIDletBridge.getCurrentMIDlet();
            display = MIDletBridge.getMIDletAccess().getDisplayAccess();
            // Read before the wait, while the first screen may still be up; StartTest checks it is
            // the splash.
            firstScreen = midlet.display.getCurrent();
            waitFor(midlet.menuList, 1);
        }
        // Each test must leave the game at the main menu, screen 1, for the next test.
        assertEquals("starts at the main menu", 1, midlet.screenId);
        return midlet;
    }

    // runs on the event thread, after the events before it, and waits for it
    public static void onEventThread(final Runnable task) throws InterruptedException {
        // callSerially returns at once, so the latch is what makes the caller wait until the task
        // has run.
        final CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            task.run();
            done.countDown();
        });
        // Fails after ten seconds rather than hanging the suite on a stuck event thread.
        assertTrue("the event thread ran it", done.await(10, TimeUnit.SECONDS));
    }

    public static void key(int... codes) throws InterruptedException {
        for (int code : codes) {
            display.keyPressed(code);
            display.keyReleased(code);
        }
        // An empty task queued behind the keys, so their handling is done when this returns.
        onEventThread(() -> { });
    }

    public static void tap(int x, int y) throws InterruptedException {
        tap(x, y, y);
    }

    // a tap whose finger slides a little down before it lifts
    public static void tap(int x, int pressY, int releaseY) throws InterruptedException {
        display.pointerPressed(x, pressY);
        // Drags only when the finger moves, so a plain tap is just a press and a release.
        if (releaseY != pressY) {
            display.pointerDragged(x, releaseY);
        }
        display.pointerReleased(x, releaseY);
        onEventThread(() -> { });
    }

    // what the game's screen shows now
    public static Recorder paint() throws InterruptedException {
        Recorder screen = new Recorder();
        // Painted on the event thread so the paint does not interleave with the game's own key
        // handling.
        onEventThread(() -> midlet.levelScreen.paint(screen));
        return screen;
    }

    // waits for the screen, and for the game's thread to finish a save that leaving a game started
    // what the game's screen shows once its spin has ended
    public static Recorder paintAfterSpin() throws InterruptedException {
        // Up to 300 paints while the spin runs; the assert then fails instead of looping forever.
        for (int i = 0; i < 300 && midlet.levelScreen.spinning; i++) {
            paint();
        }
        assertTrue("the spin ends", !midlet.levelScreen.spinning);
        return paint();
    }

    public static void waitFor(Displayable screen, int screenId) throws InterruptedException {
        // 200 tries of 50 ms gives up to ten seconds. needsSave holds the wait until the game's
        // thread has saved, so a test reading the store sees the save.
        for (int i = 0; i < 200 && (midlet.display.getCurrent() != screen || midlet.screenId != screenId
                || midlet.levelScreen.needsSave); i++) {
            Thread.sleep(50);
        }
        // Asserted after the loop, so a timeout reports the screen actually found.
        assertSame(screen, midlet.display.getCurrent());
        assertEquals(screenId, midlet.screenId);
    }

    // moves the main menu's selection to an item by keys, and chooses it
    public static void choose(int item) throws InterruptedException {
        assertSame(midlet.menuList, midlet.display.getCurrent());
        // At most five UPs: the main menu has five items, and UP wraps from the top.
        for (int i = 0; i < 5 && midlet.menuList.selectedIndex != item; i++) {
            key(UP);
        }
        key(FIRE);
    }

    // chooses a trick (0 Guessing Ball, 1 X-Ray Mind, 2 Magician) from the main menu
    public static PuzzleCanvas play(int trick) throws Exception {
        start();
        choose(0);
        waitFor(midlet.menuList, 10);
        // The tricks are listed in order from the first item, so trick DOWNs reach the chosen one.
        for (int i = 0; i < trick; i++) {
            key(DOWN);
        }
        key(FIRE);
        // The screen id is 101 plus the trick: 101, 102 or 103.
        waitFor(midlet.levelScreen, 101 + trick);
        return midlet.levelScreen;
    }

    // Back from a game to the New Game menu, and Back again to the main menu
    public static void leave() throws Exception {
        key(RIGHT_SOFT);
        waitFor(midlet.menuList, 10);
        key(RIGHT_SOFT);
        waitFor(midlet.menuList, 1);
    }

    public static String[] items() {
        // Copies only itemCount entries, since the slots past it are not part of the menu.
        String[] items = new String[midlet.menuList.itemCount];
        System.arraycopy(midlet.menuList.items, 0, items, 0, items.length);
        return items;
    }
}
