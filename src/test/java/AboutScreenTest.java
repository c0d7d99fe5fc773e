/*
 * Checks AboutScreen.wrapText by joining the wrapped lines back together and comparing them with
 * the input, while checking that every line fits a width.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutScreenTest {
    /**
     * Trims each line, asserts that it fits the given width at the screen's text size, and joins
     * the lines with the separator.
     */
    private static String joined(AboutScreen screen, String between, int width) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < screen.lineCount; i++) {
            String line = screen.lines[i].trim();
            assertTrue(line, BitmapFont.stringWidth(line, screen.textSize) <= width);
            all.append(i == 0 ? "" : between).append(line);
        }
        return all.toString();
    }

    @Test
    public void breaksAtLineEndsAndGrowsPastTheFiveLinesItHolds() throws Exception {
        AboutScreen screen = new AboutScreen("t", Phone.start());
        // Both \r and \n break a line, so the seven words need seven lines.
        screen.wrapText("one\rtwo\nthree\rfour\rfive\rsix\rseven");
        assertEquals(7, screen.lineCount);
        assertEquals("one/two/three/four/five/six/seven", joined(screen, "/", 240));
    }

    @Test
    public void wrapsAtWordsAndBreaksAWordLongerThanALine() throws Exception {
        MindMatrix m = Phone.start();
        AboutScreen screen = new AboutScreen("t", m);
        // Lines are checked against the screen width less one "M" and the wrap margin.
        int width = m.screenWidth - BitmapFont.stringWidth("M", screen.textSize) - screen.wrapMargin;
        String text = m.helpText.lookup("Window11");
        screen.wrapText(text);
        assertTrue(screen.lineCount > 3);
        assertEquals(text, joined(screen, " ", width));
        // Forty W's with no space can't wrap at a word, so the word is cut over at least three
        // lines, and joining with no separator must give the word back.
        String word = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW";
        screen.wrapText(word);
        assertTrue(screen.lineCount >= 3);
        assertEquals(word, joined(screen, "", width));
    }
}
