/*
 * MIDlet that owns the shared game state and assets and ties the two canvases together. The
 * constructor loads the sounds and images, reads the saved top-five list and fills a random board.
 * It also starts a thread that repaints MenuCanvas or GameCanvas every 80 ms, depending on
 * screenId. The canvases read and change its fields directly: the static state chooses the menu
 * screen and counts bursts during play, gameStage chooses the game stage, and board and cellTimers
 * hold the 6 x 6 grid. It also holds drawing helpers for both canvases and the exit path that
 * stops the thread.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class XMAS_N60 extends MIDlet implements Runnable {
    GlobalScorecardScreen scorecard;

    MenuCanvas menuCanvas;

    GameCanvas gameCanvas;

    Display display;

    /**
     * Selected row of whichever menu is shown; the main and pause menus share it.
     */
    int menuIndex;

    /**
     * Screen selector for MenuCanvas; while the game canvas is shown, it counts the bursts of one
     * pick.
     */
    public static int state;

    /**
     * Which canvas the repaint thread drives: -1, 0 or 1 for the menu, 2 for the game.
     */
    int screenId;

    Player introPlayer;

    Player bonusPlayer;

    Image menuSelectedImage;

    Image menuImage;

    Image[] flameImages;

    Image[] pieceImages;

    Image[] digitImages;

    Image[] levelDigitImages;

    Image[] burstImages;

    Thread animThread;

    /**
     * Frame counter shared by the loading bar width, Santa's slides and the intro text scroll.
     */
    int animCounter;

    Image menuTitleImage;

    Image menuBackground;

    Image gameBackground;

    Image santaImage;

    Image focusImage;

    Image xImage;

    Image gameOverImage;

    Image textBoxImage;

    Image boxImage;

    Image comboImage;

    Image comboImage2;

    int screenWidth;

    int screenHeight;

    /**
     * Frames left in the combo bonus flash; 0 means none.
     */
    int bonusTimer;

    /**
     * 1 when sound is on, 0 when off.
     */
    byte soundOn;

    /**
     * 1 until the intro tune has been started once.
     */
    byte introPending;

    Image introBackground;

    Image helpImage;

    Image helpImage2;

    /**
     * First visible line of textLines on scrolling pages.
     */
    int helpScroll;

    /**
     * Lines for the current text page or intro story, replaced by whichever screen shows them.
     */
    String[] textLines;

    /**
     * board[row][col]: 0 empty, 1 to 4 box size.
     */
    int[][] board;

    /**
     * Per-cell animation timer at index row * 6 + col: positive for the grow highlight, negative
     * for a burst.
     */
    int[] cellTimers;

    Random random;

    TextRenderer textRenderer;

    Image arrowDownImage;

    Image arrowUpImage;

    String[] topNames;

    int[] topScores;

    boolean paused = false;

    /**
     * Game canvas stage: -1 intro, 0 play, 1 level cleared, 2 game over.
     */
    int gameStage;

    String savedTextOne;

    String savedTextTwo;

    String savedTextThree;

    Image loadingImage;

    /**
     * Set on each unpaused play frame to whether any box remains; with hasMovers, it decides the
     * level-cleared stage.
     */
    boolean hasPieces;

    /**
     * Set on each unpaused play frame to whether any flying gift was drawn; picks are refused
     * while it is true.
     */
    boolean hasMovers;

    boolean scoreSubmitted;

    public XMAS_N60() {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        display = null;
        soundOn = 1;
        introPending = 1;
        bonusPlayer = null;
        helpScroll = 0;
        board = new int[6][6];
        cellTimers = new int[36];
        random = new Random();
        textRenderer = new TextRenderer();
        scoreSubmitted = false;
        screenWidth = 176;
        screenHeight = 208;
        scorecard = new GlobalScorecardScreen(this);
        menuCanvas = new MenuCanvas(this);
        // board and cellTimers must exist before this call, because the GameCanvas constructor
        // clears cellTimers.
        gameCanvas = new GameCanvas(this);
        // This thread keeps repainting until exitGame clears animThread.
        animThread = new Thread(this);
        // The thread starts before the assets below are loaded.
        animThread.start();
        topNames = new String[5];
        topScores = new int[5];
        pieceImages = new Image[6];
        flameImages = new Image[4];
        digitImages = new Image[10];
        levelDigitImages = new Image[10];
        // One try covers the sound and every image, so a failure on any of them skips every load
        // after it, and those fields stay null.
        try {
            introPlayer = Manager.createPlayer(getClass()
                                                   .
                                                   getResourceAsStream
                                                   ("/intro.mid"),
                                               "audio/midi");
            introPlayer.prefetch();
            introPlayer.realize();
            menuSelectedImage = Image.createImage("/text/menu1.png");
            menuImage = Image.createImage("/text/menu2.png");
            helpImage = Image.createImage("/text/help1.png");
            helpImage2 = Image.createImage("/text/help2.png");
            for (int i = 0; i < 4; i++) {
                flameImages[i]
                    = Image.createImage("/fire" + (i + 1) + ".png");
            }
            for (int i = 0; i < 6; i++) {
                pieceImages[i]
                    = Image.createImage
                          ("/l1/" + (i + 1)
                           + ".png");
            }
            for (int i = 0; i < 10; i++) {
                digitImages[i]
                    = Image.createImage
                          ("/numbers/" + i + ".png");
                levelDigitImages[i]
                    = Image.createImage("/no/" + i + ".png");
            }
            menuBackground = Image.createImage("/menubg.png");
            arrowDownImage = Image.createImage("/arrowd.png");
            arrowUpImage = Image.createImage("/arrowu.png");
            xImage = Image.createImage("/numbers/x.png");
            loadingImage = Image.createImage("/loading.png");
            gameBackground = Image.createImage("/bg.png");
            focusImage = Image.createImage("/focuspane.png");
            santaImage = Image.createImage("/man2.png");
            textBoxImage
                = Image.createImage("/textbox.png");
            burstImages = new Image[2];
            burstImages[0]
                = Image.createImage("/burst0.png");
            burstImages[1]
                = Image.createImage("/burst1.png");
            boxImage = Image.createImage("/box.png");
            comboImage
                = Image.createImage("/combo_bonus.png");
            comboImage2
                = Image.createImage("/combo_bonus2.png");
            Image.createImage("/savescore.png");
            gameOverImage
                = Image.createImage("/gameover_LOSE.png");
            menuTitleImage
                = Image.createImage("/menu_title.png");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        loadTopScores();
        // Fills the first game's board; Start Game and New Game fill it again.
        randomizeBoard();
    }

    public void startApp() {
        // Only the first call resets state, screenId and gameStage and sets the display. A resume
        // after pauseApp goes on with the screen that was current.
        if (display == null) {
            animCounter = 0;
            state = -1;
            screenId = -1;
            gameStage = -1;
            display = Display.getDisplay(this);
            display.setCurrent(menuCanvas);
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean flag) {
    }

    public final void exitGame() {
        // Clearing this field ends run()'s loop.
        animThread = null;
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Shows a new score screen each time, with the current chances as the score and the flag
     * passed on.
     */
    void openScoreScreen(boolean submitGlobally) {
        display.setCurrent(new ScoreRecordStore(submitGlobally, gameCanvas.lives, this));
    }

    /**
     * Parses the saved string, where each field lies between two marker characters found by first
     * occurrence: name0 @ score0 / name1 * score1 ~ name2 ^ score2 ( name3 ) score3 ! name4 #
     * score4 % text & text $ text +. For "AA@12/BB*9~..." the first entry is AA with 12. A missing
     * marker or a non-number throws, the rest is skipped, and entries not reached keep null names
     * and 0 scores.
     */
    private void loadTopScores() {
        ScoreRecordStore.loadScores();
        if (ScoreRecordStore.scoreData != null
            && !(ScoreRecordStore.scoreData).equals("")) {
            try {
                topNames[0]
                    = (ScoreRecordStore.scoreData.substring
                           (0,
                            (ScoreRecordStore.scoreData.indexOf('@'))));
                topScores[0]
                    = (Integer.parseInt
                           (ScoreRecordStore.scoreData.substring
                                (ScoreRecordStore.scoreData.indexOf('@') + 1,
                                 (ScoreRecordStore.scoreData.indexOf('/')))));
                topNames[1]
                    = (ScoreRecordStore.scoreData.substring
                           (ScoreRecordStore.scoreData.indexOf('/') + 1,
                            (ScoreRecordStore.scoreData.indexOf('*'))));
                topScores[1]
                    = (Integer.parseInt
                           (ScoreRecordStore.scoreData.substring
                                (ScoreRecordStore.scoreData.indexOf('*') + 1,
                                 (ScoreRecordStore.scoreData.indexOf('~')))));
                topNames[2]
                    = (ScoreRecordStore.scoreData.substring
                           (ScoreRecordStore.scoreData.indexOf('~') + 1,
                            (ScoreRecordStore.scoreData.indexOf('^'))));
                topScores[2]
                    = (Integer.parseInt
                           (ScoreRecordStore.scoreData.substring
                                (ScoreRecordStore.scoreData.indexOf('^') + 1,
                                 (ScoreRecordStore.scoreData.indexOf('(')))));
                topNames[3]
                    = (ScoreRecordStore.scoreData.substring
                           (ScoreRecordStore.scoreData.indexOf('(') + 1,
                            (ScoreRecordStore.scoreData.indexOf(')'))));
                topScores[3]
                    = (Integer.parseInt
                           (ScoreRecordStore.scoreData.substring
                                (ScoreRecordStore.scoreData.indexOf(')') + 1,
                                 (ScoreRecordStore.scoreData.indexOf('!')))));
                topNames[4]
                    = (ScoreRecordStore.scoreData.substring
                           (ScoreRecordStore.scoreData.indexOf('!') + 1,
                            (ScoreRecordStore.scoreData.indexOf('#'))));
                topScores[4]
                    = (Integer.parseInt
                           (ScoreRecordStore.scoreData.substring
                                (ScoreRecordStore.scoreData.indexOf('#') + 1,
                                 (ScoreRecordStore.scoreData.indexOf('%')))));
                savedTextOne
                    = (ScoreRecordStore.scoreData.substring
                           (ScoreRecordStore.scoreData.indexOf('%') + 1,
                            (ScoreRecordStore.scoreData.indexOf('&'))));
                savedTextTwo
                    = (ScoreRecordStore.scoreData.substring
                           (ScoreRecordStore.scoreData.indexOf('&') + 1,
                            (ScoreRecordStore.scoreData.indexOf('$'))));
                savedTextThree
                    = (ScoreRecordStore.scoreData.substring
                           (ScoreRecordStore.scoreData.indexOf('$') + 1,
                            (ScoreRecordStore.scoreData.indexOf('+'))));
            } catch (Exception e) {
                System.out.println(e);
                System.out.println("xxxxxxxxxxxx");
            }
        }
    }

    /**
     * Paints only a white strip over the bottom 20 px, so the screen above stays visible behind
     * LOADING.
     */
    public final void drawLoading(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 188, screenWidth, 20);
        textRenderer.setFont(menuSelectedImage, 1);
        textRenderer.drawString(g, "LOADING", screenWidth
                                           / 2, 200);
    }

    /**
     * Draws up to seven lines of items from offset, 12 px apart from y 95. Arrows appear only for
     * lists of seven or more lines: the up arrow when scrolled or when the list has exactly seven,
     * and the down arrow unless offset equals length - 6. For the 15 instruction lines, offset 0
     * shows only the down arrow and offset 9 only the up arrow.
     */
    final void drawMenuList
            (Graphics g, String[] items,
             int offset) {
        for (int i = 0; i < 7; i++) {
            if (i + offset >= 0
                && i + offset < items.length) {
                textRenderer.setFont(helpImage2, 2);
                textRenderer.drawString
                    (g, items[i + offset], 75,
                     95 + i * 12);
            }
        }
        if (items.length >= 7) {
            if (offset != 0 || items.length <= 7) {
                g.drawImage
                    (arrowUpImage, 68, 178, Graphics.TOP | Graphics.LEFT);
                if (offset == items.length - 6) {
                    return;
                }
            }
            g.drawImage
                (arrowDownImage, 68, 185, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Loops until exitGame clears animThread, sleeping 80 ms between repaints, so animations step
     * at most about 12.5 times a second; other screenId values repaint nothing.
     */
    public void run() {
        while (animThread != null) {
            switch (screenId) {
                case -1:
                case 0:
                case 1:
                    menuCanvas.repaint();
                    break;
                case 2:
                    gameCanvas.repaint();
                    break;
            }
            try {
                Thread.sleep(80L);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Fills each cell from abs(nextInt()) % 13. Remainders 0 to 2 give empty, 3 to 5 size 1 and 6
     * to 8 size 2 (3 in 13 each); 9 to 10 give size 3 and 11 to 12 size 4 (2 in 13 each). Math.abs
     * of Integer.MIN_VALUE stays negative, so its remainder -11 falls to default and that cell
     * keeps its old value.
     */
    public final void randomizeBoard() {
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 6; col++) {
                switch (Math.abs(random.nextInt()) % 13) {
                    default:
                        break;
                    case 11:
                    case 12:
                        board[row][col] = 4;
                        break;
                    case 9:
                    case 10:
                        board[row][col] = 3;
                        break;
                    case 6:
                    case 7:
                    case 8:
                        board[row][col] = 2;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        board[row][col] = 1;
                        break;
                    case 0:
                    case 1:
                    case 2:
                        board[row][col] = 0;
                        break;
                }
            }
        }
    }

    /**
     * Loads the intro picture on first use and drops the loading image at that point; if the load
     * fails, the picture stays null and is tried again on the next frame.
     */
    final void drawIntroBackground(Graphics g) {
        if (introBackground == null) {
            loadingImage = null;
            try {
                introBackground
                    = Image.createImage("/intro_bg.png");
            } catch (IOException e) {
            }
        }
        g.drawImage
            (introBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Santa is anchored TOP|RIGHT, so his right edge sits at 201, 25 px past the screen edge.
     */
    final void drawMenuBackground(Graphics g) {
        // The black fill covers any area the background image leaves.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage
            (menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage
            (santaImage, screenWidth
                             + 25, 10, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(menuTitleImage, 5, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Shows six rows of a ten-row table of name and score strings from offset. Setting row to 999
     * stops past row 9, so offset 5 shows rows 5 to 9 only. Arrows: down only at offset 0, both at
     * 1 to 4, and up only from 5.
     */
    final void drawTopScoreTable
            (Graphics g, String[][] scores,
             int offset) {
        drawMenuBackground(g);
        textRenderer.setFont(helpImage, 2);
        textRenderer.drawString(g, "TOP 10", 70, 82);
        textRenderer.drawString(g, "Name", 60, 95);
        textRenderer.drawString(g, "Score", 118, 95);
        textRenderer.setFont(helpImage2, 2);
        for (int row = 0; row < 6; row++) {
            if (row + offset < 10) {
                textRenderer.drawString
                    (g, scores[(offset + row)][0], 60,
                     90 + 12 * row + 20);
                textRenderer.drawString
                    (g, scores[(offset + row)][1], 120,
                     90 + 12 * row + 20);
            } else {
                row = 999;
            }
        }
        if (offset > 0) {
            if (offset < 5) {
                g.drawImage
                    (arrowDownImage, 68, 188, Graphics.TOP | Graphics.LEFT);
            }
            g.drawImage(arrowUpImage, 68, 181, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(arrowDownImage, 68, 188, Graphics.TOP | Graphics.LEFT);
        }
    }
}
