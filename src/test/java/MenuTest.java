/*
 * Checks the main menu's Instructions, About and Sound items: the scrolling limits of the help
 * text, the keys that return to the menu, and the sound toggle. Each test opens the main menu
 * first and expects state 1 there.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    XMAS_N60 midlet;

    @Before
    public void openMainMenu() {
        midlet = Phone.mainMenu();
        assertEquals(1, XMAS_N60.state);
    }

    @Test
    public void instructionsScrollFromZeroToTwelveAndFiveOrHashGoesBack() {
        Phone.choose(1);
        assertEquals(11, XMAS_N60.state);
        assertEquals(15, midlet.textLines.length);
        Phone.paint(midlet.menuCanvas::paint);
        // Pressing -1 at the first line keeps helpScroll at 0, and fourteen presses of KEY_NUM8
        // stop at 12.
        Phone.press(midlet.menuCanvas::keyPressed, -1);
        assertEquals(0, midlet.helpScroll);
        for (int i = 0; i < 14; i++) {
            Phone.press(midlet.menuCanvas::keyPressed, Canvas.KEY_NUM8);
        }
        assertEquals(12, midlet.helpScroll);
        Phone.paint(midlet.menuCanvas::paint);
        Phone.press(midlet.menuCanvas::keyPressed, Canvas.KEY_NUM5);
        assertEquals(1, XMAS_N60.state);
        Phone.choose(1);
        assertEquals("each visit opens at the first line", 0, midlet.helpScroll);
        Phone.press(midlet.menuCanvas::keyPressed, Canvas.KEY_POUND);
        assertEquals(1, XMAS_N60.state);
    }

    @Test
    public void aboutSnowbyteScrollsAndGoesBack() {
        Phone.choose(5);
        assertEquals(15, XMAS_N60.state);
        Phone.paint(midlet.menuCanvas::paint);
        // Twelve presses of -2 stop at 9, and KEY_NUM2 then goes back one.
        for (int i = 0; i < 12; i++) {
            Phone.press(midlet.menuCanvas::keyPressed, -2);
        }
        assertEquals(9, midlet.helpScroll);
        Phone.press(midlet.menuCanvas::keyPressed, Canvas.KEY_NUM2);
        assertEquals(8, midlet.helpScroll);
        Phone.paint(midlet.menuCanvas::paint);
        Phone.press(midlet.menuCanvas::keyPressed, -7);
        assertEquals(1, XMAS_N60.state);
    }

    @Test
    public void soundItemFlipsItsLabelAndTheSound() {
        Phone.choose(2);
        // While soundOn is 0 the item reads Sound On. Choosing it again sets soundOn to 1 and the
        // label to Sound Off, without leaving the menu.
        assertEquals("Sound On", midlet.menuCanvas.menuItems[2]);
        assertEquals(0, midlet.soundOn);
        Phone.paint(midlet.menuCanvas::paint);
        Phone.choose(2);
        assertEquals("Sound Off", midlet.menuCanvas.menuItems[2]);
        assertEquals(1, midlet.soundOn);
        assertEquals(1, XMAS_N60.state);
    }
}
