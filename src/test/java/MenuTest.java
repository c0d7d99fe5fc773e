/*
 * Drives the main menu through the shared Phone: moving around the list by keys and taps, the New
 * Game submenu, the sound toggle as SettingsStore keeps it, Help with scrolling, and About Us. A
 * fresh list and a TextResource are also tested directly. Screen ids used are 1 for the main menu,
 * 10 for New Game, 12 for Help and 13 for About, and every test ends on screen 1.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class MenuTest {
    /**
     * The sound item reads Sound On while soundMuted is false.
     */
    private static final String[] MAIN = {"New Game", "Sound On", "Help", "About Us", "Exit"};

    @Test
    public void mainMenuMovesRoundTheListAndChoosesByKeysAndTaps() throws Exception {
        MindMatrix m = Phone.start();
        SelectionScreen menu = m.menuList;
        Phone.choose(0);                                 // up to New Game, fire
        Phone.waitFor(menu, 10);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(menu, 1);
        Phone.key(Phone.UP);
        // UP from index 0 goes to 4, and four DOWNs then run 0, 1, 2, 3, so the list wraps both
        // ways.
        assertEquals("up from the top wraps to the bottom", 4, menu.selectedIndex);
        Phone.key(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(3, menu.selectedIndex);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(m.aboutScreen, 13);
        Phone.tap(230, 310);                             // the Back button
        Phone.waitFor(menu, 1);

        // Item i is hit at listTop + i * itemSpacing plus a few pixels: item 0 opens New Game and
        // item 3 opens About.
        Phone.tap(120, menu.listTop + 10);               // the first item
        Phone.waitFor(menu, 10);
        Phone.tap(230, 310);
        Phone.waitFor(menu, 1);
        Phone.tap(120, menu.listTop + 3 * menu.itemSpacing + 10);
        Phone.waitFor(m.aboutScreen, 13);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(menu, 1);
        // A tap where no item is leaves the selection on index 3 from the tap before.
        Phone.tap(120, menu.listTop + 5 * menu.itemSpacing + 5);   // below Exit, where no item is
        Phone.tap(20, 310);                              // the Select button chooses About Us again
        Phone.waitFor(m.aboutScreen, 13);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(menu, 1);
    }

    @Test
    public void newGameMenuListsTheTricksAndBackReturns() throws Exception {
        MindMatrix m = Phone.start();
        Phone.choose(0);
        Phone.waitFor(m.menuList, 10);
        assertArrayEquals(new String[] {"Guessing Ball", "X-Ray Mind", "Magician"}, Phone.items());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(m.menuList, 1);
        assertArrayEquals(MAIN, Phone.items());
        // Back from New Game puts the selection on New Game, at index 0.
        assertEquals(0, m.menuList.selectedIndex);
    }

    @Test
    public void soundItemTogglesRelabelsAndIsKeptInTheRecordStore() throws Exception {
        MindMatrix m = Phone.start();
        SettingsStore nextStart = new SettingsStore();
        // The first pass mutes and the second unmutes, so the shared game ends unmuted.
        for (String label : new String[] {"Sound Off", "Sound On"}) {
            Phone.choose(1);
            Phone.waitFor(m.menuList, 1);
            assertEquals(label, Phone.items()[1]);
            assertEquals(1, m.menuList.selectedIndex);
            Phone.choose(3);                             // About Us writes the setting
            Phone.waitFor(m.aboutScreen, 13);
            Phone.key(Phone.RIGHT_SOFT);
            Phone.waitFor(m.menuList, 1);
            // A second SettingsStore reloads the record store and shows what the next start would
            // read.
            nextStart.load();
            assertEquals(label.equals("Sound Off"), nextStart.soundMuted);
        }
        assertFalse(m.settings.soundMuted);
    }

    @Test
    public void helpShowsTheHelpTextScrollsAndBackSelectsHelp() throws Exception {
        MindMatrix m = Phone.start();
        Phone.choose(2);
        AboutScreen help = m.aboutScreen;
        Phone.waitFor(help, 12);
        StringBuffer shown = new StringBuffer();
        for (int i = 0; i < help.lineCount; i++) {
            shown.append(help.lines[i].trim()).append(' ');
        }
        assertTrue(m.helpText.lookup("Help").startsWith("Mind Matrix reads your mind"));
        // The trimmed help lines joined with spaces must equal the Help section with its newlines
        // made spaces, so wrapping neither loses nor adds text.
        assertEquals(m.helpText.lookup("Help").replace('\n', ' '), shown.toString().trim());
        Phone.onEventThread(() -> help.paint(new Recorder()));   // the screen shows the first lines
        // After that paint, lastLine short of lineCount shows the text runs past the screen, so
        // DOWN can scroll.
        assertTrue(help.lastLine < help.lineCount);
        Phone.key(Phone.DOWN);
        assertEquals(1, help.firstLine);
        Phone.key(Phone.UP, Phone.UP);
        assertEquals(0, help.firstLine);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(m.menuList, 1);
        assertEquals(2, m.menuList.selectedIndex);
    }

    @Test
    public void aboutUsShowsTheAboutScreenAndBackSelectsIt() throws Exception {
        MindMatrix m = Phone.start();
        Phone.choose(3);
        Phone.waitFor(m.aboutScreen, 13);
        assertEquals("About", m.aboutScreen.title);
        assertSame(m.backCommand, m.aboutScreen.rightCommand);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(m.menuList, 1);
        assertEquals(3, m.menuList.selectedIndex);
    }

    @Test
    public void aFullListLosesAnItemAndFireWhilePausedSendsOnlyTheRightCommand() throws Exception {
        MindMatrix m = Phone.start();
        SelectionScreen list = new SelectionScreen("List", m);
        // Filling to maxItems and removing index 0 shifts the rest down: with 20 items, "Item 1"
        // comes first, "Item 19" sits at 18, and slot 19 is cleared.
        for (int i = 0; i < list.maxItems; i++) {
            list.addItem("Item " + i);
        }
        list.removeItem(0);
        assertEquals(list.maxItems - 1, list.itemCount);
        assertEquals("Item 1", list.items[0]);
        assertEquals("Item 19", list.items[18]);
        assertNull(list.items[19]);

        Vector<Command> sent = new Vector<>();
        list.setCommandListener((command, screen) -> sent.add(command));
        list.addCommand(m.selectCommand);
        list.addCommand(m.backCommand);
        // With selection enabled and the game paused, FIRE must reach the listener only as Back.
        list.selectEnabled = true;
        m.paused = true;
        try {
            Phone.onEventThread(() -> list.keyPressed(Phone.FIRE));
        } finally {
            m.paused = false;
        }
        assertEquals(Arrays.asList(m.backCommand), sent);
    }

    @Test
    public void helpTextKeepsAnEmptySectionEmptyAndReportsAMissingFile() throws Exception {
        TextResource text = new TextResource("/Game.txt");
        // The Empty header is followed at once by the Next header, and Next runs up to the closing
        // "\n[".
        text.text = "\n[Empty]\n[Next]\nnext text\n[";
        assertEquals("", text.lookup("Empty"));
        assertEquals("next text", text.lookup("Next"));

        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Capturing System.err shows that a missing resource prints a stack trace from the
        // constructor instead of throwing.
        System.setErr(new PrintStream(printed, true));
        try {
            assertEquals("", new TextResource("/Missing.txt").lookup("Help"));
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("TextResource.<init>"));
    }
}
