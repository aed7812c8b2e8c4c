/*
 * Drives the game canvas through Phone on the emulator's event thread: starting a level, moving
 * the cursor and picking, bursts with their flying gifts, a chain bonus, clearing levels and
 * running out of chances. Boards are written straight into the midlet's fields between frames, so
 * each case starts from a known grid.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Objects;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameTest {
    /** A board of two 1s in opposite corners: nothing bursts, and it is never empty. */
    static final int[][] TWO_CORNERS = {{1, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0},
                                        {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 1}};

    XMAS_N60 midlet;

    GameCanvas game;

    /** Start Game from the main menu, through the loading frame to the game canvas. */
    void startGame() {
        midlet = Phone.mainMenu();
        game = midlet.gameCanvas;
        Phone.choose(0);
        Phone.waitFor(() -> midlet.display.getCurrent() == game);
    }

    /** Lays out the board on the event thread, between two of the game's frames. */
    void layBoard(int col, int row, int[][] cells) {
        Phone.call(() -> {
            for (int r = 0; r < 6; r++) {
                // Rows are cloned so the game's changes never reach the test's arrays, such as
                // TWO_CORNERS, which several tests reuse.
                midlet.board[r] = cells[r].clone();
            }
            game.cursorCol = col;
            game.cursorRow = row;
            return null;
        });
    }

    /** Waits until a frame finds no gift in flight, so that the next pick is taken. */
    void waitForGiftsToLand() {
        // The check runs on the event thread, so hasMovers and the gift slots are read from the
        // same finished frame.
        Phone.waitFor(() -> Phone.call(
            () -> !midlet.hasMovers && Arrays.stream(game.gifts).allMatch(Objects::isNull)));
    }

    @Test
    public void startGameShowsTheLevelMessageAndFiveSkipsToPlay() {
        startGame();
        assertEquals(2, midlet.screenId);
        assertEquals(-1, midlet.gameStage);
        assertEquals(15, game.lives);
        assertEquals(1, game.level);
        assertEquals("Santa Claus is", midlet.textLines[0]);
        // Waits until animCounter passes 66 before painting, then expects the scrolling message to
        // have moved on.
        Phone.waitFor(() -> midlet.animCounter > 66);
        Phone.paint(game::paint);
        assertTrue("the message scrolls", game.messageIndex > 0);
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        assertEquals(0, midlet.gameStage);
        Phone.paint(game::paint);
    }

    @Test
    public void cursorWrapsAndPicksFillBurstAndComboTheBoard() {
        startGame();
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        layBoard(0, 0, TWO_CORNERS);
        // From the top-left corner, -1 wraps the row to 5 and -3 wraps the column to 5. KEY_NUM8
        // and KEY_NUM6 then wrap both back to 0.
        Phone.press(game::keyPressed, -1, -3);
        assertEquals(5, game.cursorRow);
        assertEquals(5, game.cursorCol);
        Phone.press(game::keyPressed, Canvas.KEY_NUM8, Canvas.KEY_NUM6);
        assertEquals(0, game.cursorRow);
        assertEquals(0, game.cursorCol);

        // The pick and the reads share one event-thread call, so no frame runs in between. The 1
        // becomes 2, a chance is spent (15 to 14) and the cell's timer starts at 20.
        int[] afterPick = Phone.call(() -> {
            game.keyPressed(Canvas.KEY_NUM5);
            return new int[] {game.lives, midlet.board[0][0], midlet.cellTimers[0]};
        });
        assertArrayEquals(new int[] {14, 2, 20}, afterPick);

        // A 4 bursts; its gifts fly up and right and raise the cells they hit.
        layBoard(2, 2, new int[][] {{0, 0, 2, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 4, 0, 1, 0},
                                    {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}});
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        assertEquals(0, midlet.board[2][2]);
        waitForGiftsToLand();
        assertEquals(3, midlet.board[0][2]);
        assertEquals(2, midlet.board[2][4]);
        // Cells are left on the board, so the second spent chance brings lives to 13 while
        // gameStage stays 0.
        assertEquals(13, game.lives);
        assertEquals(0, midlet.gameStage);

        // Four bursts in a chain from one pick give the chance back.
        layBoard(0, 0, new int[][] {{4, 4, 4, 4, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0},
                                    {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 1}});
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        Phone.waitFor(() -> midlet.bonusTimer > 0);
        waitForGiftsToLand();
        // The chain of four bursts gives back the chance the pick cost, so lives stays at 13. The
        // 1 in the bottom-right corner keeps the level from clearing.
        assertEquals(13, game.lives);
        assertArrayEquals(new int[6], midlet.board[0]);
        assertEquals(0, XMAS_N60.state);
    }

    @Test
    public void clearedLevelShowsTheWinScreenAndHashGoesUpALevel() throws Exception {
        startGame();
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        Phone.clearLevel();
        Phone.paint(game::paint);
        Phone.press(game::keyPressed, Canvas.KEY_POUND);
        // Hash on the win screen moves to level 2 with 24 chances and its own message. The loop
        // then clears levels 2 and 3 to reach level 4.
        assertEquals(2, game.level);
        assertEquals(24, game.lives);
        assertEquals(-1, midlet.gameStage);
        assertEquals("Ho! Ho! Ho!", midlet.textLines[0]);
        for (int level = 2; level < 4; level++) {
            Phone.press(game::keyPressed, Canvas.KEY_NUM5);
            Phone.clearLevel();
            Phone.press(game::keyPressed, Canvas.KEY_POUND);
        }
        assertEquals(4, game.level);
        // The two images are compared by their top-left pixel.
        assertEquals("level 4 draws the /l2 pieces", Phone.pixel(Image.createImage("/l2/1.png"), 0, 0),
                     Phone.pixel(midlet.pieceImages[0], 0, 0));
    }

    @Test
    public void noChanceLeftEndsTheGameAndFiveReturnsToTheMenu() {
        startGame();
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        layBoard(0, 0, TWO_CORNERS);
        // With one chance left, a pick over TWO_CORNERS, where nothing bursts, ends the game:
        // gameStage reaches 2.
        Phone.call(() -> game.lives = 1);
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        Phone.waitFor(() -> midlet.gameStage == 2);
        Phone.paint(game::paint);
        Phone.press(game::keyPressed, Canvas.KEY_NUM5);
        assertEquals(1, XMAS_N60.state);
        assertEquals(1, midlet.screenId);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.menuCanvas);
        assertSame(midlet.menuCanvas, midlet.display.getCurrent());
    }
}
