/*
 * Choosing main-menu item 6 must end the MIDlet, which shows as the emulator no longer reporting
 * it as current.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitFromTheMainMenuDestroysTheMidlet() {
        XMAS_N60 midlet = Phone.mainMenu();
        Phone.choose(6);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
