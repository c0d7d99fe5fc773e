/*
 * Plays Guessing Ball through the shared Phone: the hint, scrolling the board, the spin and Try
 * again. It then reads the board from a Recorder, matching painted number labels to the ball
 * images beside them, and checks that every multiple of nine from 9 to 81 has the chosen ball.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GuessingBallTest {
    // the kind of the last ball drawn from the given strip, through a clip one ball wide
    private static int lastBall(Recorder screen, Object strip, int width) {
        int kind = 0;
        for (Recorder.Draw draw : screen.draws) {
            if (draw.image == strip) {
                // The offset is how far the strip starts left of the clip, so with width 40 an
                // offset of 80 gives kind 3; a later draw overwrites an earlier one.
                kind = draw.offset / width + 1;
            }
        }
        return kind;
    }

    @Test
    public void hintBoardSpinAndTryAgain() throws Exception {
        MindMatrix m = Phone.start();
        PuzzleCanvas game = Phone.play(0);
        assertTrue(Phone.paint().text().contains(m.helpText.lookup("Window11").substring(0, 28)));
        Phone.key(Phone.LEFT_SOFT);                // Ok hides the hint
        assertFalse(game.showHint);
        // The labels count down from 99, so these are the first words painted.
        assertTrue(Phone.paint().text().startsWith("99 98 97"));
        int scrollX = game.scrollX, scrollY = game.scrollY;
        // DOWN and RIGHT each move the board by one scrollStep, lowering scrollY and scrollX.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.RIGHT);
        assertEquals(scrollY - game.scrollStep, game.scrollY);
        assertEquals(scrollX - game.scrollStep, game.scrollX);

        Phone.key(Phone.FIRE);                     // Ok
        assertTrue(Phone.paint().text().startsWith("You think about"));
        Recorder spin = Phone.paintAfterSpin();
        // The last big ball drawn once the spin stops must be the chosen ball.
        assertEquals(game.chosenBall, lastBall(spin, game.bigBallStrip, game.bigBallWidth));

        Phone.key(Phone.LEFT_SOFT);                // Try again
        assertEquals(1, game.screenNumber);
        assertTrue(game.showHint);
        assertTrue(Phone.paint().text().contains("Think of a two-digit number."));
        Phone.leave();
    }

    @Test
    public void theChosenBallSitsBesideEveryMultipleOfNineFromNineTo81() throws Exception {
        Phone.start();
        PuzzleCanvas game = Phone.play(0);
        Phone.key(Phone.LEFT_SOFT);
        Recorder board = Phone.paint();
        int found = 0;
        for (Recorder.Word label : board.words) {
            if (!label.text.toString().matches("[0-9]+")) {
                continue;   // the soft keys
            }
            int number = Integer.parseInt(label.text.toString());
            Recorder.Draw beside = null;   // the nearest ball right of the label, on its row
            for (Recorder.Draw ball : board.draws) {
                // Among the balls at or right of the label's end and within one cell height of its
                // row, the leftmost one is kept.
                if (ball.image == game.ballStrip && ball.x >= label.end && Math.abs(ball.y - label.y) < game.cellHeight
                        && (beside == null || ball.x < beside.x)) {
                    beside = ball;
                }
            }
            // Labels that are not multiples of nine from 9 to 81 are not checked.
            if (number % 9 == 0 && number >= 9 && number <= 81) {
                assertNotNull(beside);
                assertEquals("the ball beside " + number, game.chosenBall, beside.offset / game.cellWidth + 1);
                found++;
            }
        }
        // All nine labels must be found, so a board that drops one fails even if the rest hold.
        assertEquals(9, found);
        Phone.leave();
    }
}
