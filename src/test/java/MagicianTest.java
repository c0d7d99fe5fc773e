/*
 * Plays Magician: each of the four hint pages must start with its Help text section, and then a
 * number form takes digits whose answer screen names the circled digit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MagicianTest {
    // the four hint pages with Next, then the number form
    private static PuzzleCanvas toTheForm(MindMatrix m) throws Exception {
        PuzzleCanvas game = Phone.play(2);
        for (String page : new String[] {"Window1", "Window2", "Window3", "Window4"}) {
            assertTrue(page, Phone.paint().text().startsWith(m.helpText.lookup(page)));
            Phone.key(Phone.LEFT_SOFT);
        }
        Phone.paint();
        // After the fourth Next, the number form is shown under screen id 103.
        Phone.waitFor(game.inputForm, 103);
        return game;
    }

    private static String answer(PuzzleCanvas game, String digits) throws Exception {
        game.inputField.setString(digits);
        // commandAction runs on the event thread, ordered after the events before it, as a real OK
        // press would be.
        Phone.onEventThread(() -> game.commandAction(game.okCmd, game.inputForm));
        // Screen 6 answers with a spin, so the text is read only after the spin ends; other
        // screens are painted at once.
        return (game.screenNumber == 6 ? Phone.paintAfterSpin() : Phone.paint()).text();
    }

    @Test
    public void hintPagesThenTheFormNameTheCircledDigit() throws Exception {
        MindMatrix m = Phone.start();
        PuzzleCanvas game = toTheForm(m);
        // 532 - 235 = 297, the 2 circled
        assertEquals("2 Try again Back", answer(game, "97"));
        Phone.waitFor(game, 103);
        Phone.leave();
    }

    @Test
    public void emptyFieldDoesNothingAndACircledNineIsNamed() throws Exception {
        MindMatrix m = Phone.start();
        PuzzleCanvas game = toTheForm(m);
        // An empty entry leaves the game on screen 5, and the form stays up.
        answer(game, "");
        assertEquals(5, game.screenNumber);
        Phone.waitFor(game.inputForm, 103);
        // 2 + 7 already sums to nine, and the digit named is 9.
        assertEquals("9 Try again Back", answer(game, "27"));
        Phone.leave();
    }
}
