/*
 * Draws and handles keys for the menu-side screens: loading bar, intro picture, main menu,
 * instructions, top five, scorecard notice, about page, pause menu and score-submit prompt. The
 * static XMAS_N60.state chooses among them. The MIDlet's thread repaints this canvas while
 * screenId is -1, 0 or 1, and the loading and intro timing advance inside paint. keyPressed moves
 * menuIndex or helpScroll, or calls activateSelection, which sets the next state. Starting or
 * resuming a game goes through state 888, whose next paint hands the display to GameCanvas and
 * sets state to 0 for use as its burst count.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

class MenuCanvas extends FullCanvas {
    /**
     * Main menu labels in the menuIndex order used by activateSelection; index 2 is rewritten to
     * show what selecting it will do.
     */
    String[] menuItems;

    /**
     * Pause menu labels in the order of case 99 in activateSelection; index 0 is drawn as two
     * lines instead of its text.
     */
    String[] pauseItems;

    private final XMAS_N60 outer;

    MenuCanvas(XMAS_N60 midlet) {
        outer = midlet;
        menuItems = new String[] { "Start Game", "Instructions",
                                   "Sound Off", "Top Score",
                                   "Global Scorecard",
                                   "About Snowbyte", "Exit" };
        pauseItems = new String[] { "Save Score & Quit", "Continue",
                                    "New Game", "Main Menu", "Exit" };
    }

    public final void paint(Graphics g) {
        switch (XMAS_N60.state) {
            // Loading bar: its width grows 2 px per repaint from 0 to 120 inside the 122 px frame,
            // 61 repaints in all. The intro screen (state 0) follows with the counter reset.
            case -1:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, outer.screenWidth, outer.screenHeight);
                g.drawImage(outer.loadingImage, outer.screenWidth / 2,
                            outer.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0, 0, 0);
                g.drawRect(28, 189, 122, 9);
                g.setColor(255, 0, 0);
                g.fillRect(29, 190, outer.animCounter, 8);
                outer.animCounter += 2;
                if (outer.animCounter > 120) {
                    outer.screenId = 0;
                    XMAS_N60.state = 0;
                    outer.animCounter = 0;
                }
                break;
            case 0:
                // introPending makes the intro tune start once, on the first intro frame with
                // sound on; if the player is missing or fails, the exception is dropped.
                if (outer.soundOn == 1 && outer.introPending == 1) {
                    outer.introPending = 0;
                    try {
                        outer.introPlayer.start();
                    } catch (Exception e) {
                        /* empty */
                    }
                }
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, outer.screenWidth, outer.screenHeight);
                outer.drawIntroBackground(g);
                break;
            case 1:
                outer.drawMenuBackground(g);
                drawMenuItems(g, menuItems, outer.menuIndex);
                break;
            case 11:
                outer.drawMenuBackground(g);
                outer.textRenderer.setFont(outer.menuSelectedImage, 1);
                outer.textRenderer.drawString(g, "Instructions", 70, 80);
                // Shows seven lines of the instruction text starting at helpScroll.
                outer.drawMenuList(g, outer.textLines, outer.helpScroll);
                break;
            case 13:
                outer.drawMenuBackground(g);
                outer.textRenderer.setFont(outer.helpImage2, 2);
                // Scores and names go in separate columns at x 110 and 50, one row per 12 px from
                // y 116.
                for (int i = 0; i < 5; i++) {
                    outer.textRenderer
                        .drawString(g, outer.topScores[i] + "", 110, 116 + 12 * i);
                }
                for (int i = 0; i < 5; i++) {
                    outer.textRenderer.drawString(g, outer.topNames[i], 50, 116 + 12 * i);
                }
                outer.textRenderer.setFont(outer.menuImage, 1);
                outer.textRenderer.drawString(g, "Name", 50, 105);
                outer.textRenderer.drawString(g, "Score", 111, 105);
                outer.textRenderer.drawString(g, "TOP 5", outer.screenWidth / 2 - 10, 95);
                outer.textRenderer.setFont(outer.menuSelectedImage, 1);
                outer.textRenderer.drawString(g, "Top Score", outer.screenWidth / 2, 80);
                break;
            case 14:
                outer.drawMenuBackground(g);
                outer.textRenderer.setFont(outer.menuSelectedImage, 1);
                outer.textRenderer.drawString(g, "Global Scorecard", 70, 80);
                // textLines is replaced on every repaint, so the scroll limit in keyPressed uses
                // these six lines and helpScroll tops out at 3.
                outer.textLines = (new String[]
                                       { "Retrieval of", "Global Scorecard",
                                         "will depend on", "carrier networks",
                                         "and handset", "compatibility" });
                outer.drawMenuList(g, outer.textLines, outer.helpScroll);
                outer.textRenderer.setFont(outer.helpImage, 2);
                outer.textRenderer
                    .drawString(g, "Back(#)", outer.screenWidth - 30, outer.screenHeight - 20);
                outer.textRenderer
                    .drawString(g, "Continue(*)", 42, outer.screenHeight - 20);
                break;
            case 15:
                outer.drawMenuBackground(g);
                outer.textRenderer.setFont(outer.menuSelectedImage, 1);
                outer.textRenderer.drawString(g, "About Snowbyte", 70, 80);
                // With twelve lines, helpScroll can reach 9.
                outer.textLines = (new String[]
                                       { "Did you know that", "Fugu is a fatal",
                                         "delicacy? Now", "experience the",
                                         "same heart", "pounding but yet",
                                         "deliciously", "prepared menu",
                                         "of games @", "www.snowbyte.example.",
                                         "What r u waiting", "for? Get Hooked!" });
                outer.drawMenuList(g, outer.textLines, outer.helpScroll);
                break;
            case 99:
                outer.drawMenuBackground(g);
                drawMenuItems(g, pauseItems, outer.menuIndex);
                break;
            case 100:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, outer.screenWidth, outer.screenHeight);
                // Nine lines, so helpScroll can reach 6; the Yes and No labels match * and # in
                // keyPressed.
                outer.textLines = (new String[]
                                       { "Submit your score",
                                         "to compete with", "gamers all round",
                                         "the globe. (This", "feature will",
                                         "depend on carrier", "networks and",
                                         "handest", "compatibility. )" });
                outer.drawMenuBackground(g);
                outer.drawMenuList(g, outer.textLines, outer.helpScroll);
                outer.textRenderer.setFont(outer.helpImage, 2);
                outer.textRenderer
                    .drawString(g, "No(#)", outer.screenWidth - 30, outer.screenHeight - 20);
                outer.textRenderer
                    .drawString(g, "Yes(*)", 30, outer.screenHeight - 20);
                break;
            case 888:
                outer.drawLoading(g);
                try {
                    // The bonus sound is created once and kept; a failure leaves bonusPlayer null,
                    // which hitCell checks before playing it.
                    if (outer.bonusPlayer == null) {
                        outer.bonusPlayer = Manager.createPlayer(getClass()
                            .getResourceAsStream("/bonus.mid"), "audio/midi");
                        outer.bonusPlayer.prefetch();
                        outer.bonusPlayer.realize();
                    }
                } catch (Exception exception) {
                    /* empty */
                }
                // paused is cleared so the game does not open in the pause band.
                outer.paused = false;
                // screenId 2 makes the repaint thread drive GameCanvas, where state 0 then serves
                // as the burst count of a pick.
                outer.screenId = 2;
                outer.menuIndex = 0;
                System.out.println("menu to game" + outer.scoreSubmitted);
                XMAS_N60.state = 0;
                outer.display.setCurrent(outer.gameCanvas);
                break;
            // Reached from GameCanvas on * or -6: one LOADING frame, then the pause menu.
            case 999:
                outer.drawLoading(g);
                XMAS_N60.state = 99;
                break;
        }
    }

    /**
     * Key codes: -6 and -7 are the soft keys, -1 to -4 are up, down, left and right, and -5 is
     * select.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // # and -7 return to the main menu from any state except the submit prompt, where they
            // open the score screen with false.
            case -7:
            case KEY_POUND:
                if (XMAS_N60.state == 100) {
                    outer.openScoreScreen(false);
                } else {
                    XMAS_N60.state = 1;
                }
                break;
            // -6, select, * and 5 all confirm through activateSelection.
            case -6:
            case -5:
            case KEY_STAR:
            case KEY_NUM5:
                activateSelection();
                break;
            case -2:
            case KEY_NUM8:
                switch (XMAS_N60.state) {
                    case 1:
                        // Down wraps from the last item to the first.
                        outer.menuIndex
                            = (outer.menuIndex < menuItems.length - 1
                               ? outer.menuIndex + 1 : 0);
                        break;
                    case 11:
                    case 14:
                    case 15:
                    case 100:
                        // Stops with three lines left below the top; 15 instruction lines stop at
                        // 12.
                        if (outer.helpScroll < outer.textLines.length - 3) {
                            outer.helpScroll++;
                        }
                        break;
                    case 99:
                        outer.menuIndex
                            = (outer.menuIndex < pauseItems.length - 1
                               ? outer.menuIndex + 1 : 0);
                        break;
                }
                break;
            case -1:
            case KEY_NUM2:
                switch (XMAS_N60.state) {
                    case 1:
                        // Up from item 0 goes to the last item (0 + length - 1).
                        outer.menuIndex
                            = (outer.menuIndex > 0
                               ? outer.menuIndex - 1
                               : outer.menuIndex + (menuItems.length - 1));
                        break;
                    case 11:
                    case 14:
                    case 15:
                    case 100:
                        if (outer.helpScroll > 0) {
                            outer.helpScroll--;
                        }
                        break;
                    case 99:
                        outer.menuIndex
                            = (outer.menuIndex > 0
                               ? outer.menuIndex - 1
                               : outer.menuIndex + (pauseItems.length - 1));
                        break;
                }
                break;
        }
        // Repaints at once so a key's effect shows without waiting for the thread.
        repaint();
    }

    /**
     * Acts on the confirm key by the current state; states not listed here, such as loading or
     * 888, ignore it.
     */
    private void activateSelection() {
        switch (XMAS_N60.state) {
            case 0:
                // Leaving the intro resets animCounter, so the game's Santa later slides in from
                // the screen edge.
                outer.animCounter = 0;
                XMAS_N60.state = 1;
                break;
            case 13:
            case 11:
            case 15:
                XMAS_N60.state = 1;
                break;
            case 1:
                // Text pages open at their top line.
                outer.helpScroll = 0;
                switch (outer.menuIndex) {
                    case 0:
                        try {
                            // If stopping the intro tune fails, the game starts anyway.
                            outer.introPlayer.stop();
                        } catch (Exception exception) {
                            /* empty */
                        }
                        // Clears burst and highlight timers and any flying gifts left from an
                        // earlier game.
                        for (int i = 0; i < 36; i++) {
                            outer.cellTimers[i] = 0;
                            outer.gameCanvas.gifts[i] = null;
                        }
                        outer.bonusTimer = 0;
                        outer.gameCanvas.messageIndex = 0;
                        // level is set before loadLevel, which chooses the story by level.
                        outer.gameCanvas.level = 1;
                        outer.gameCanvas.loadLevel();
                        outer.gameCanvas.lives = 15;
                        outer.gameStage = -1;
                        outer.randomizeBoard();
                        outer.scoreSubmitted = false;
                        // The next repaint of state 888 shows LOADING and switches to the game
                        // canvas.
                        XMAS_N60.state = 888;
                        break;

                    case 5:
                        XMAS_N60.state = 15;
                        break;
                    case 4:
                        XMAS_N60.state = 14;
                        break;
                    case 3:
                        XMAS_N60.state = 13;
                        break;
                    case 2:
                        // The label shows the action the item would take next, not the current
                        // setting.
                        if (outer.soundOn == 1) {
                            menuItems[2] = "Sound On";
                            outer.soundOn = 0;
                            try {
                                outer.introPlayer.stop();
                            } catch (Exception exception) {
                                /* empty */
                            }
                        } else if (outer.soundOn == 0) {
                            menuItems[2] = "Sound Off";
                            outer.soundOn = 1;
                            try {
                                // Creates the player if none exists, then starts it.
                                if (outer.introPlayer == null) {
                                    outer.introPlayer = Manager.createPlayer(getClass()
                                        .getResourceAsStream("/intro.mid"), "audio/midi");
                                    outer.introPlayer.prefetch();
                                    outer.introPlayer.realize();
                                }
                                outer.introPlayer.start();
                            } catch (Exception exception) {
                                /* empty */
                            }
                        }
                        break;

                    case 1:
                        XMAS_N60.state = 11;
                        outer
                            .textLines = (new String[]
                                              { "You start with 15",
                                                "chances to pick", "your gifts. Fill",
                                                "those gift boxes",
                                                "with holiday", "cheer till they",
                                                "burst with", "goodies. Create",
                                                "combos to earn", "more chances.",
                                                "Get 5 bonus", "chances for each",
                                                "level cleared.", "How many levels",
                                                "can you clear?" });
                        break;
                    case 6:
                        outer.exitGame();
                        break;
                }
                break;
            case 99:
                switch (outer.menuIndex) {
                    // Indices follow pauseItems: 0 save prompt, 1 continue, 2 new game, 3 main
                    // menu, 4 exit.
                    case 4:
                        outer.exitGame();
                        break;
                    case 3:
                        outer.menuIndex = 0;
                        XMAS_N60.state = 1;
                        break;
                    case 0:
                        XMAS_N60.state = 100;
                        break;
                    case 1:
                        // Continue keeps the board, gifts and chances, and returns to play stage 0
                        // through state 888.
                        outer.menuIndex = 0;
                        outer.gameStage = 0;
                        XMAS_N60.state = 888;
                        break;
                    case 2:
                        // New game resets like Start Game, but leaves the intro tune and
                        // scoreSubmitted alone.
                        for (int i = 0; i < 36; i++) {
                            outer.cellTimers[i] = 0;
                            outer.gameCanvas.gifts[i] = null;
                        }
                        outer.randomizeBoard();
                        outer.gameCanvas.messageIndex = 0;
                        outer.gameStage = -1;
                        outer.gameCanvas.level = 1;
                        outer.gameCanvas.loadLevel();
                        outer.gameCanvas.lives = 15;
                        outer.bonusTimer = 0;
                        XMAS_N60.state = 888;
                        break;
                }
                break;
            // Confirming the scorecard notice hands the display to the scorecard screen and opens
            // it.
            case 14:
                System.out.println("asdasdasd");
                outer.display.setCurrent(outer.scorecard);
                outer.scorecard.open();
                break;
            // Yes on the submit prompt opens the score screen with true.
            case 100:
                outer.openScoreScreen(true);
                break;
        }
    }

    /**
     * Draws items 15 px apart from y 80, with the selected one in the highlight font. x is 116
     * minus 3 px per character, so "Exit" starts at 104 and "Global Scorecard" at 68. Outside
     * state 1 (the pause menu), item 0 is drawn as two short lines and the rest move down one row,
     * so item 1 sits at y 110.
     */
    private void drawMenuItems
            (Graphics g, String[] items, int selected) {
        for (int i = 0; i < items.length; i++) {
            if (XMAS_N60.state == 1) {
                if (i == selected) {
                    outer.textRenderer.setFont(outer.menuSelectedImage, 1);
                } else {
                    outer.textRenderer.setFont(outer.menuImage, 1);
                }
                outer.textRenderer
                    .drawString(g, items[i],
                       116 - items[i].length() * 3,
                       80 + i * 15);
            } else {
                if (i == selected) {
                    outer.textRenderer.setFont(outer.menuSelectedImage, 1);
                } else {
                    outer.textRenderer.setFont(outer.menuImage, 1);
                }
                if (i == 0) {
                    outer.textRenderer.drawString(g, "save score", 86, 80);
                    outer.textRenderer.drawString(g, "and quit", 92, 90);
                } else {
                    outer.textRenderer
                        .drawString(g, items[i],
                           116 - items[i].length() * 3,
                           80 + i * 15 + 15);
                }
            }
        }
    }
}
