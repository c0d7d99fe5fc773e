/*
 * Checks that leaving a trick by Back or by the phone's pauseApp saves it with hasSave set, and
 * that both routes show the New Game menu; the trick is stored as its menu index plus one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {
    @Test
    public void backAndThePhonesPauseSaveTheGameAndShowTheNewGameMenu() throws Exception {
        MindMatrix m = Phone.start();
        SettingsStore saved = new SettingsStore();
        PuzzleCanvas game = Phone.play(0);
        Phone.key(Phone.LEFT_SOFT, Phone.RIGHT_SOFT);    // Ok, Back
        Phone.waitFor(m.menuList, 10);
        saved.load();
        assertTrue(saved.hasSave);
        assertEquals(1, saved.currentTrick);

        // One DOWN from the first trick picks X-Ray Mind, whose screen id is 102.
        Phone.key(Phone.DOWN, Phone.FIRE);               // a second game: X-Ray Mind
        Phone.waitFor(game, 102);
        Phone.key(Phone.LEFT_SOFT);
        assertFalse("the first Ok hides the hint", game.showHint);
        // pauseApp is called directly, as the phone would call it, once the hint is hidden.
        m.pauseApp();
        Phone.waitFor(m.menuList, 10);
        saved.load();
        assertTrue(saved.hasSave);
        assertEquals(2, saved.currentTrick);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(m.menuList, 1);
    }
}
