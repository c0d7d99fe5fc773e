/*
 * Plays X-Ray Mind with keys and taps. The 25 numbers are dealt five to each of five colour
 * groups; a tab picks the group of the thought number, a board tap picks a cell, and tapping the
 * phone that holds the number reveals it. The second test checks the deal and that each phone
 * holds its column of the chosen group.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class XRayMindTest {
    /**
     * Tap points of the five phones, in the order in which phones returns their number arrays.
     */
    private static final int[][] PHONE_CENTRES = {{41, 70}, {207, 70}, {120, 160}, {41, 230}, {207, 230}};

    private static int[][] phones(PuzzleCanvas game) {
        return new int[][] {game.topLeftNumbers, game.topRightNumbers, game.centerNumbers,
            game.bottomLeftNumbers, game.bottomRightNumbers};
    }

    @Test
    public void tapsOnTabBoardAndPhoneNameTheThoughtNumber() throws Exception {
        PuzzleCanvas game = Phone.play(1);
        assertTrue(Phone.paint().text().contains("Think of one of the numbers on the board."));
        Phone.tap(20, 310);                               // Ok hides the hint
        Phone.tap(20, 300, 310);                          // Hint, with a finger that slides on the button
        assertTrue("the hint shows again", game.showHint);
        Phone.tap(20, 310);
        // Cell 7's number is the one thought of.
        Cell thought = game.cells[7];
        // The tabs are 48 pixels wide, so group g is tapped at (g - 1) * 48 + 24; group 3 gives
        // 120.
        Phone.tap((thought.group - 1) * 48 + 24, 40);     // the tab of its colour
        assertEquals(2, game.screenNumber);
        Phone.tap(120, 160);                              // a colour on the board
        assertEquals(3, game.screenNumber);
        // The tap at (120, 160) lands on the cell at row 1, column 1.
        assertEquals("the tapped cell is the one chosen", 1, game.selRow);
        assertEquals(1, game.selCol);
        int column = 0;
        // Finds the first phone whose numbers include the thought value.
        while (!Arrays.stream(phones(game)[column]).anyMatch(n -> n == thought.value)) {
            column++;
        }
        Phone.tap(PHONE_CENTRES[column][0], PHONE_CENTRES[column][1]);
        assertEquals(4, game.screenNumber);
        // Once the spin ends, the reveal and the two soft keys are the only words painted.
        assertEquals("Your chosen number is... " + thought.value + " Try again Back", Phone.paintAfterSpin().text());
        Phone.leave();
    }

    @Test
    public void dealHoldsTwentyFiveNumbersFiveToAGroupAndEachPhoneItsColumn() throws Exception {
        PuzzleCanvas game = Phone.play(1);
        // Values 1 to 25 and groups 1 to 5 are used as indexes directly, so index 0 of seen and of
        // columns stays unused.
        int[] seen = new int[26];
        int[][] columns = new int[6][5];
        for (Cell cell : game.cells) {
            seen[cell.value]++;
            columns[cell.group][cell.column]++;
        }
        // Each number is dealt exactly once, and each group fills each of its five columns once.
        for (int n = 1; n <= 25; n++) {
            assertEquals("number " + n, 1, seen[n]);
        }
        for (int group = 1; group <= 5; group++) {
            assertArrayEquals("group " + group, new int[] {1, 1, 1, 1, 1}, columns[group]);
        }
        // Ok hides the hint, two RIGHTs move from the first tab to the third, and FIRE chooses it.
        Phone.key(Phone.LEFT_SOFT, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);   // the third tab
        assertEquals(3, game.chosenGroup);
        for (int column = 0; column < 5; column++) {
            int wanted = -1;
            for (Cell cell : game.cells) {
                // Keeps the value of the one cell of group 3 in this column, which the deal check
                // above makes unique.
                wanted = cell.group == 3 && cell.column == column ? cell.value : wanted;
            }
            final int value = wanted;
            assertTrue("phone " + column, Arrays.stream(phones(game)[column]).anyMatch(n -> n == value));
        }
        Phone.leave();
    }
}
