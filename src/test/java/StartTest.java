/*
 * Checks that the splash screen comes first and gives way to the main menu with its five items.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashGivesWayToTheMainMenu() throws Exception {
        MindMatrix m = Phone.start();
        assertSame(m.splashScreen, Phone.firstScreen);
        assertSame(m.menuList, m.display.getCurrent());
        assertArrayEquals(new String[] {"New Game", "Sound On", "Help", "About Us", "Exit"}, Phone.items());
    }
}
