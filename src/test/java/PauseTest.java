/*
 * Plays one session through the pause states. Hash pauses and resumes play, and the phone's own
 * pause and resume leave the game running. The pause menu, opened with the star key, continues,
 * starts a new game, returns to the main menu and exits. The board is copied before the pause menu
 * opens, so Continue can be checked to leave it unchanged.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {
    XMAS_N60 midlet;

    void openPauseMenu() {
        // Star leaves the game at once with screenId 1, and the test then waits for the pause
        // menu's state 99.
        Phone.press(midlet.gameCanvas::keyPressed, Canvas.KEY_STAR);
        assertEquals(1, midlet.screenId);
        Phone.waitFor(() -> XMAS_N60.state == 99);
        Phone.paint(midlet.menuCanvas::paint);
    }

    void backToGame() {
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas);
        assertEquals(2, midlet.screenId);
    }

    @Test
    public void hashPausesAndThePauseMenuContinuesRestartsLeavesAndExits() {
        midlet = Phone.mainMenu();
        GameCanvas game = midlet.gameCanvas;
        Phone.choose(0);
        backToGame();
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        Phone.press(game::keyPressed, Canvas.KEY_POUND);
        assertTrue(midlet.paused);
        Phone.paint(game::paint);
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        assertEquals("a pick while paused is refused", 15, game.lives);
        Phone.press(game::keyPressed, Canvas.KEY_POUND);
        assertFalse(midlet.paused);

        // The phone pauses the MIDlet, say for a call, and resumes it: play goes on.
        Phone.call(() -> {
            // Both lifecycle calls run on the event thread through Phone.call, taking turns with
            // the game's frames.
            MIDletBridge.getMIDletAccess(midlet).pauseApp();
            MIDletBridge.getMIDletAccess(midlet).startApp();
            return null;
        });
        assertEquals(2, midlet.screenId);
        assertEquals(0, midlet.gameStage);

        // Clear level 1 so that New Game has a level to reset.
        Phone.clearLevel();
        // Hash on the win screen goes to level 2, and KEY_NUM5 skips its message.
        Phone.press(game::keyPressed, Canvas.KEY_POUND, Canvas.KEY_NUM5);
        // An empty cell cannot burst, so no gift changes the board after it is copied.
        Phone.call(() -> midlet.board[0][0] = 0);
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        int[][] board = Phone.call(() -> {
            int[][] copy = new int[6][];
            for (int r = 0; r < 6; r++) {
                copy[r] = midlet.board[r].clone();
            }
            return copy;
        });

        openPauseMenu();
        Phone.choose(1);
        backToGame();
        assertEquals(0, midlet.gameStage);
        assertArrayEquals(board, midlet.board);
        // Level 2 starts with 24 chances and the pick on the empty cell spent one, so Continue
        // keeps 23.
        assertEquals(23, game.lives);
        assertEquals(2, game.level);

        openPauseMenu();
        Phone.choose(2);
        backToGame();
        assertEquals(-1, midlet.gameStage);
        assertEquals(15, game.lives);
        assertEquals(1, game.level);
        assertEquals("the first level's message", "Santa Claus is", midlet.textLines[0]);

        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        openPauseMenu();
        Phone.choose(3);
        assertEquals(1, XMAS_N60.state);

        Phone.choose(0);
        backToGame();
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        openPauseMenu();
        // Item 4 of the pause menu ends the MIDlet, as Exit does from the main menu.
        Phone.choose(4);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
