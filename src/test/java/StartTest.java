/*
 * Drives the midlet from launch to its main menu through the Phone helpers: state must go from -1
 * to 0 once the menu canvas shows and its counter passes 20, then key 5 must give state 1 with
 * seven menu items.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
    @Test
    public void loadingBarFillsThenIntroThenFiveOpensTheMainMenu() {
        XMAS_N60 midlet = Phone.start();
        assertEquals(-1, XMAS_N60.state);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas);
        Phone.waitFor(() -> midlet.animCounter > 20);
        Phone.waitFor(() -> XMAS_N60.state == 0);
        assertEquals(0, midlet.screenId);
        Phone.paint(midlet.menuCanvas::paint);
        assertEquals("the intro music starts once", 0, midlet.introPending);
        Phone.press(midlet.menuCanvas::keyPressed, Canvas.KEY_NUM5);
        assertEquals(1, XMAS_N60.state);
        assertEquals(7, midlet.menuCanvas.menuItems.length);
        Phone.paint(midlet.menuCanvas::paint);
        // With seven menu items, the last index is 6.
        Phone.press(midlet.menuCanvas::keyPressed, -1);
        assertEquals("up wraps to the last item", 6, midlet.menuIndex);
        Phone.press(midlet.menuCanvas::keyPressed, -2);
        assertEquals("down wraps to the first item", 0, midlet.menuIndex);
    }
}
