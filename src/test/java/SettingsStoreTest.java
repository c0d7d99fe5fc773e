/*
 * Checks SettingsStore against its record store: a new store is created with three records and
 * defaults, saveAll brings back every field, and saveFlags writes the mute flags but not the
 * trick.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsStoreTest {
    @Test
    public void aNewStoreGetsItsThreeRecords() throws Exception {
        Phone.start();
        // Deleting the store makes load find none, so it has to create it.
        RecordStore.deleteRecordStore("Kabaddi");
        SettingsStore settings = new SettingsStore();
        settings.load();
        RecordStore store = RecordStore.openRecordStore("Kabaddi", false);
        assertEquals(3, store.getNumRecords());
        store.closeRecordStore();
        // A new store's defaults: game paused, sound on and no saved game.
        assertTrue(settings.gamePaused);
        assertFalse(settings.soundMuted);
        assertFalse(settings.hasSave);
    }

    @Test
    public void flagsAndValuesComeBackAndSaveFlagsLeavesTheValues() throws Exception {
        Phone.start();
        SettingsStore settings = new SettingsStore();
        settings.load();
        settings.soundMuted = true;
        settings.musicMuted = true;
        settings.currentLevel = 7;
        settings.hasSave = true;
        settings.gamePaused = false;
        settings.currentTrick = 3;
        settings.optionFlagA = true;
        settings.optionFlagB = true;
        settings.optionFlagG = true;
        // A second SettingsStore loading after saveAll proves the fields were stored, not only
        // held in memory.
        settings.saveAll();
        SettingsStore back = new SettingsStore();
        back.load();
        assertTrue(back.soundMuted && back.musicMuted && back.hasSave && !back.gamePaused);
        assertEquals(7, back.currentLevel);
        assertEquals(3, back.currentTrick);
        // optionFlagC was never set, so it must come back false.
        assertTrue(back.optionFlagA && back.optionFlagB && back.optionFlagG && !back.optionFlagC);

        settings.soundMuted = false;
        settings.musicMuted = false;
        settings.currentTrick = 1;
        settings.saveFlags();
        back.load();
        assertFalse(back.soundMuted || back.musicMuted);
        // saveFlags left currentTrick unwritten, so it still loads as 3, not 1.
        assertEquals(3, back.currentTrick);
    }
}
