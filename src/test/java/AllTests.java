import org.junit.runner.RunWith;
import org.junit.runners.Suite;

// The tests share one running game (see Phone), and ExitTest ends it: it comes last.
@RunWith(Suite.class)
@Suite.SuiteClasses({StartTest.class, MenuTest.class, GuessingBallTest.class, XRayMindTest.class, MagicianTest.class,
    PauseTest.class, SettingsStoreTest.class, AboutScreenTest.class, ExitTest.class})
public class AllTests {
}
