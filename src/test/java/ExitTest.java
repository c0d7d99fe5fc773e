import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Runs last: it ends the game that the other tests share.
public class ExitTest {
    @Test
    public void exitAndThePhoneClosingTheGameSaveTheSettingsAndEndIt() throws Exception {
        MindMatrix m = Phone.start();
        SettingsStore saved = new SettingsStore();
        Phone.choose(1);                                 // Sound Off, not yet written
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        m.menuList.keyPressed(Phone.FIRE);              // Exit, here: the game's event thread ends with it
        // Polls up to five seconds, 100 times 50 ms, for the emulator to drop the MIDlet.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == m; i++) {
            Thread.sleep(50);
        }
        assertNotSame(m, MIDletBridge.getCurrentMIDlet());
        saved.load();
        assertTrue(saved.soundMuted);

        // Cleared after exit, so the load below sees it only if destroyApp writes the settings
        // again.
        m.settings.soundMuted = false;
        m.destroyApp(true);
        saved.load();
        assertFalse(saved.soundMuted);
    }
}
