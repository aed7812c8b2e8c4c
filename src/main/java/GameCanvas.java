/*
 * Draws and runs the 6 x 6 gift-box board, with the stage taken from the MIDlet's shared gameStage
 * field: -1 is the intro with a sliding Santa and scrolling story, 0 is play, 1 is level cleared
 * and 2 is game over. Stage 3 appears only in the key handling and stage 4 only in paint. Each
 * unpaused play repaint draws the board and advances the per-cell timers (a grow highlight when
 * positive, a burst when negative). It also moves the flying gifts two 5 px steps and lets them
 * strike the next box. A pick costs a chance and calls hitCell, which either grows a box or bursts
 * a size-4 box into four gifts that can burst more boxes on later frames. paint stores hasPieces
 * and hasMovers on the MIDlet, and keyPressed reads hasMovers to refuse picks while a chain is
 * still running.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The board, cell timers, stage and animation counter live on the MIDlet and are shared with
 * MenuCanvas, which resets them when a game starts.
 */
class GameCanvas extends FullCanvas {
    /**
     * Cursor cell, 0 to 5 on each axis; moveCursor wraps it, and paint draws the focus frame 28 px
     * per cell.
     */
    int cursorCol;

    int cursorRow;

    /**
     * Remaining chances. A pick takes one, a fourth burst in one pick adds one, and a level-up
     * adds ten. It is drawn as two digit images and is the score passed to the score screen.
     */
    int lives;

    /**
     * Current level, shown as two digits; keyPressed uses it to choose the folder of piece images.
     */
    int level;

    /**
     * Flying gifts by slot, where null means free; spawnGifts fills only slots 0 to 31.
     */
    Gift[] gifts;

    /**
     * The three lines now in the intro text box, with the bottom line at index 2.
     */
    String[] messageLines;

    /**
     * Index in textLines of the next line scrollMessage feeds in; it runs up to textLines.length +
     * 3 before wrapping to 0.
     */
    int messageIndex;

    private final XMAS_N60 outer;

    /**
     * Needs outer.cellTimers already allocated, which the MIDlet does before creating this canvas.
     * Starts at stage -1 with 15 chances and the cursor on the top-left cell.
     */
    GameCanvas(XMAS_N60 midlet) {
        outer = midlet;
        messageLines = new String[] { "", "", "" };
        messageIndex = 0;
        level = 1;
        for (int i = 0; i < 36; i++) {
            outer.cellTimers[i] = 0;
        }
        lives = 15;
        cursorCol = 0;
        cursorRow = 0;
        gifts = new Gift[36];
        outer.gameStage = -1;
        outer.animCounter = 0;
    }

    public final void paint(Graphics g) {
        // Drawing a stage also advances its animations, so the repaint thread's pace sets their
        // speed.
        switch (outer.gameStage) {
            case 4:
                drawFrame(g);
                outer.textRenderer.setFont(outer.helpImage, 2);
                outer.textRenderer.drawString(g, "Yes(*)", 25, 190);
                outer.textRenderer
                    .drawString(g, "No(#)", outer.screenWidth - 25, 190);
                break;

            case 2:
                g.drawImage(outer.gameOverImage, outer.screenWidth >> 1,
                            outer.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case -1:
                drawFrame(g);
                // The intro stage shows the chances at the same spot as play does.
                g.drawImage(outer.digitImages[lives / 10], 88, 180, Graphics.TOP | Graphics.LEFT);
                g.drawImage(outer.digitImages[lives % 10], 105, 180, Graphics.TOP | Graphics.LEFT);
                // Santa slides in 5 px a frame: x = 176 - animCounter goes 176, 171 ... 126. The
                // counter is then clamped to 54, so he rests at x 122.
                if (outer.animCounter < 54) {
                    g.drawImage(outer.santaImage,
                                outer.screenWidth - outer.animCounter, 41,
                                Graphics.TOP | Graphics.LEFT);
                    outer.animCounter += 5;
                    if (outer.animCounter >= 54) {
                        outer.animCounter = 54;
                    }
                } else {
                    // From here scrollMessage keeps raising animCounter past 54 to time the text
                    // scroll.
                    scrollMessage(g, outer.textLines);
                    g.drawImage(outer.santaImage, outer.screenWidth - 54, 41,
                                Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 1:
                drawWinScreen(g);
                break;
                case 0:
                // While paused, only a white band with PAUSED is drawn, so timers, gifts and the
                // bonus flash do not advance.
                if (outer.paused) {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.setColor(255, 255, 255);
                    g.fillRect(0, outer.screenHeight / 2 - 10, outer.screenWidth, 20);
                    outer.textRenderer.setFont(outer.menuSelectedImage, 1);
                    outer.textRenderer.drawString(g, "PAUSED", outer.screenWidth / 2, outer.screenHeight / 2 - 5);
                } else {
                    drawFrame(g);
                    g.setColor(168, 104, 43);
                    g.drawImage(outer.levelDigitImages[level / 10],
                                140, 188, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.levelDigitImages[level % 10],
                                152, 188, Graphics.TOP | Graphics.LEFT);
                    // drawBoard returns whether any box is left on the board.
                    outer.hasPieces = drawBoard(g);
                    // After a start press sets animCounter to 70, Santa slides out 15 px a frame
                    // at x 106, 121, 136, 151 and 166, and stops once the counter reaches -5.
                    if (outer.animCounter > 0) {
                        g.drawImage(outer.santaImage,
                                    outer.screenWidth - outer.animCounter, 41,
                                    Graphics.TOP | Graphics.LEFT);
                        outer.animCounter -= 15;
                    }
                    // The focus frame sits 2 px right of and 1 px above the cell's 28 px grid
                    // position.
                    g.drawImage(outer.focusImage, 28 * cursorCol + 2,
                                28 * cursorRow - 1, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.digitImages[lives / 10], 88, 180,
                                Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.digitImages[lives % 10], 105, 180,
                                Graphics.TOP | Graphics.LEFT);
                    // drawGifts returns whether any gift was drawn this frame.
                    outer.hasMovers = drawGifts(g);
                    drawBonusFlash(g);
                    // Game over is tested first, but if the last chance also empties the board,
                    // the test below sets stage 1 and overrides stage 2.
                    if (!outer.hasMovers && lives <= 0) {
                        outer.gameStage = 2;
                    }
                    if (!outer.hasPieces && !outer.hasMovers) {
                        outer.gameStage = 1;
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Draws pieceImages[type] centred in the 32 px box whose corner is x, y. Types 6 and up are
     * clamped to 5, which drawBoard relies on for a size-4 box in its highlight (4 - 1 + 3 = 6).
     */
    private void drawPiece
            (Graphics g, int type, int x, int y) {
        if (type >= 6) {
            type = 5;
        }
        g.drawImage(outer.pieceImages[type], x + 16,
                    y + 16, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Board values 1 to 4 are box sizes and 0 is empty. A positive timer is the grow highlight
     * that hitCell sets to 20: frames 20 to 16 show image value + 2, frames 15 to 10 show the
     * normal image value - 1, and at 9 the timer is cleared. A negative timer is a burst on an
     * emptied cell. Returns true when any cell is non-empty.
     */
    private boolean drawBoard(Graphics g) {
        boolean foundPiece = false;
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 6; col++) {
                if (outer.board[row][col] != 0) {
                    if (outer.board[row][col] != 1) {
                        if (outer.cellTimers[row * 6 + col] > 15) {
                            drawPiece
                                (g, (outer.board[row][col] - 1
                                     + 3),
                                 1 + col * 28, row * 28);
                        } else {
                            drawPiece
                                (g, outer.board[row][col] - 1,
                                 1 + col * 28, row * 28);
                            if (outer
                                    .cellTimers[(row * 6
                                                 + col)]
                                < 10) {
                                outer.cellTimers[(row * 6 + col)] = 0;
                            }
                        }
                        if (outer.cellTimers[(row * 6 + col)] != 0) {
                            outer.cellTimers[(row * 6 + col)]--;
                        }
                    } else {
                        // Size 1 has no highlight, so its timer is cleared on every frame.
                        outer.cellTimers[(row * 6 + col)] = 0;
                        drawPiece(g, 0, 1 + col * 28,
                                  row * 28);
                    }
                    foundPiece = true;
                }
                // Burst frames: -1 and -2 give image 0, and -3 to -5 give image 1 (integer -timer
                // / 3). The timer then passes -5 and is cleared, for five frames in all.
                if (outer.cellTimers[(row * 6 + col)] < 0) {
                    drawBurst(g, (-(outer.cellTimers
                                          [(row * 6 + col)])
                                  / 3),
                              row, col);
                    outer.cellTimers[(row * 6 + col)]--;
                    if (outer.cellTimers[(row * 6 + col)] < -5) {
                        outer.cellTimers[(row * 6 + col)] = 0;
                    }
                }
            }
        }
        return foundPiece;
    }

    /**
     * Only indices 0 and 1 are drawn, matching the two burst images.
     */
    private void drawBurst
            (Graphics g, int index, int row, int col) {
        if (index == 1 || index == 0) {
            g.drawImage
                (outer.burstImages[index], 1 + col * 28,
                 row * 28, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Scans all 36 slots each frame; a gift is drawn at its old spot before it moves.
     */
    private boolean drawGifts(Graphics g) {
        boolean foundGift = false;
        for (int i = 0; i < 36; i++) {
            if (gifts[i] != null) {
                foundGift = true;
                g.drawImage
                    (outer.flameImages[gifts[i].type],
                     gifts[i].x, gifts[i].y, Graphics.TOP | Graphics.LEFT);
                // Two steps give 10 px a frame. The first step can remove the gift, hence the null
                // check before hitCellAhead.
                updateGift(i);
                updateGift(i);
                if (gifts[i] != null && hitCellAhead(i)) {
                    gifts[i] = null;
                }
            }
        }
        return foundGift;
    }

    /**
     * Types 0 to 3 move left, up, right and down by 5 px. The stop limits (3, 133, 132) keep the
     * look-ahead indices in hitCellAhead within 0..5: 133 + 33 - 1 = 165 and 165 / 28 = 5.
     */
    private void updateGift(int index) {
        if (gifts[index] != null) {
            switch (gifts[index].type) {
                case 0:
                    gifts[index].x -= 5;
                    // Gifts start at x = 1 + col * 28, so a left-moving gift from column 0 is
                    // removed on its first step: 1 - 5 = -4.
                    if (gifts[index].x <= 3) {
                        gifts[index] = null;
                    }
                    break;
                case 1:
                    gifts[index].y -= 5;
                    if (gifts[index].y <= 3) {
                        gifts[index] = null;
                    }
                    break;
                case 2:
                    gifts[index].x += 5;
                    // From column 5, a right-moving gift starts at x 141 and is removed on its
                    // first step at 146.
                    if (gifts[index].x >= 133) {
                        gifts[index] = null;
                    }
                    break;
                case 3:
                    gifts[index].y += 5;
                    // Row 5 starts at y 140, so a down-moving gift from there is removed on its
                    // first step.
                    if (gifts[index].y >= 132) {
                        gifts[index] = null;
                    }
                    break;
            }
        }
    }

    /**
     * Fills white before the background image, covering any area the image leaves.
     */
    private void drawFrame(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, outer.screenWidth, outer.screenHeight);
        g.drawImage(outer.gameBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The flash lasts 10 frames. bonusTimer % 4 > 2 is true only at 7 and 3, so comboImage shows
     * on those two frames and comboImage2 on the rest.
     */
    private void drawBonusFlash(Graphics g) {
        if (outer.bonusTimer != 0) {
            if (outer.bonusTimer % 4 > 2) {
                g.drawImage
                    (outer.comboImage,
                     outer.screenWidth / 2, 36, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage
                    (outer.comboImage2,
                     outer.screenWidth / 2, 36, Graphics.TOP | Graphics.HCENTER);
            }
            // Reaches 0 after 10 frames and stays there until the next fourth burst sets it to 10
            // again.
            outer.bonusTimer--;
        }
    }

    /**
     * Called once per intro frame after Santa has arrived. The text rises 1 px a frame, and every
     * 12 frames the lines shift up one slot while the next story line, or a blank past the end,
     * enters at the bottom. With animCounter at 54 on the first call, the shifts happen at 66, 78,
     * 90 and so on.
     */
    private void scrollMessage
            (Graphics g, String[] messages) {
        outer.animCounter++;
        g.drawImage(outer.textBoxImage, 0, 20, Graphics.TOP | Graphics.LEFT);
        if ((outer.animCounter - 54) % 12 == 0) {
            messageLines[0] = messageLines[1];
            messageLines[1] = messageLines[2];
            if (messageIndex < messages.length) {
                messageLines[2] = messages[messageIndex];
            } else {
                messageLines[2] = "";
            }
            messageIndex++;
            // Wrapping at length + 3 lets three blanks push the last story line out of the box
            // before the story restarts; for 13 lines, messageIndex runs 0 to 15.
            if (messageIndex == messages.length + 3) {
                messageIndex = 0;
            }
        }
        outer.textRenderer.setFont(outer.helpImage2, 2);
        // Line y is the base minus an offset of 0 to 11, with bases 65, 53 and 41. Each line rises
        // 12 px, one line spacing, before the shift puts it back at the next base.
        outer.textRenderer.drawString
            (g, messageLines[2], 84, 65
                                         - (outer.animCounter
                                            - 54) % 12);
        outer.textRenderer.drawString
            (g, messageLines[1], 84, 53
                                         - (outer.animCounter
                                            - 54) % 12);
        outer.textRenderer.drawString
            (g, messageLines[0], 84, 41
                                         - (outer.animCounter
                                            - 54) % 12);
        // Redrawing the box image inside two clips hides text that has risen above y 35 or sits
        // below y 69, so only the window between them shows.
        g.setClip(0, 0, outer.screenWidth, 35);
        g.drawImage(outer.textBoxImage, 0, 20, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 69, outer.screenWidth, 50);
        g.drawImage(outer.textBoxImage, 0, 20, Graphics.TOP | Graphics.LEFT);
        // Restores the full clip so later drawing is not cut.
        g.setClip(0, 0, outer.screenWidth, outer.screenHeight);
    }

    /**
     * Level-cleared screen whose labels match keyPressed in stage 1: # or -7 raises the level, and
     * * or -6 opens the pause menu through state 999.
     */
    private void drawWinScreen(Graphics g) {
        outer.drawMenuBackground(g);
        outer.textRenderer.setFont(outer.helpImage2, 2);
        outer.textRenderer.drawString(g, "You've been good.", 68, 80);
        outer.textRenderer.drawString(g, "Santa grants you", 68, 90);
        outer.textRenderer.drawString(g, "another attempt", 68, 100);
        outer.textRenderer.drawString(g, "to grab some", 68, 110);
        outer.textRenderer.drawString(g, "goodies", 68, 120);
        g.drawImage(outer.boxImage, 13, 135, Graphics.TOP | Graphics.LEFT);
        g.drawImage(outer.digitImages[lives / 10],
                    102, 150, Graphics.TOP | Graphics.LEFT);
        g.drawImage(outer.digitImages[lives % 10],
                    118, 150, Graphics.TOP | Graphics.LEFT);
        g.drawImage(outer.xImage, 86, 152, Graphics.TOP | Graphics.LEFT);
        outer.textRenderer.setFont(outer.helpImage, 2);
        outer.textRenderer.drawString(g, "Save Score", 40, 180);
        outer.textRenderer.drawString(g, "& Quit", 40, 190);
        outer.textRenderer.drawString(g, "Level Up", 145, 190);
    }

    /**
     * Checks the cell just ahead of the gift's leading edge; if it holds a box, hitCell grows or
     * bursts it and the method returns true so the gift is removed. Left and up gifts test point
     * (x - 1, y), right tests x + 32 and down tests y + 33. Example, a gift from cell (2, 1) after
     * its first two steps: left x 47 gives column 1, right x 67 gives (66 + 33) / 28 = 3, up y 18
     * gives row 0, and down y 38 gives row 2.
     */
    private boolean hitCellAhead(int index) {
        boolean hit = false;
        switch (gifts[index].type) {
                case 0:
                case 1:
                if ((outer.board[gifts[index].y / 28]
                     [(gifts[index].x - 1) / 28])
                    != 0) {
                    hit = true;
                    // Gifts from a burst here can land in later slots of the drawGifts loop and so
                    // move in this same frame.
                    hitCell((gifts[index].x - 1) / 28,
                            gifts[index].y / 28);
                }
                break;

            case 2:
                if ((outer.board[gifts[index].y / 28]
                     [(gifts[index].x - 1 + 33) / 28])
                    != 0) {
                    hit = true;
                    hitCell((gifts[index].x - 1 + 33) / 28,
                            gifts[index].y / 28);
                }
                break;
            case 3:
                if ((outer.board[(gifts[index].y + 33) / 28]
                     [(gifts[index].x - 1) / 28])
                    != 0) {
                    hit = true;
                    hitCell((gifts[index].x - 1) / 28,
                            (gifts[index].y + 33) / 28);
                }
                break;
        }
        return hit;
    }

    /**
     * Soft keys share handlers with number keys: -7 with #, -6 with *, -5 with 5. After the stage
     * switch, arrows or 2, 4, 6, 8 move the cursor whenever the stage is 0, including right after
     * a 5 press starts play.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
            case KEY_POUND:
                switch (outer.gameStage) {
                    case 3:
                        outer.openScoreScreen(false);
                        break;
                    case 1:
                        // Piece images come from folders /l1 to /l4 and change every four levels:
                        // level 2 gives 1 + 0 = 1, level 4 gives 2, level 12 gives 4, and level 16
                        // wraps to 1.
                        level++;
                        for (int i = 0; i < 6; i++) {
                            // Entries are cleared first, so if a load fails, the entries not yet
                            // loaded stay null.
                            outer.pieceImages[i] = null;
                        }
                        try {
                            for (int i = 0; i < 6; i++) {
                                outer.pieceImages[i]
                                    = Image.createImage
                                          ("/l" + (1 + level / 4 % 4) + "/" + (i + 1) + ".png");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Sets the short story for the new level; messageIndex is reset below so
                        // the story starts at its first line.
                        loadLevel();
                        lives += 10;
                        outer.bonusTimer = 0;
                        outer.randomizeBoard();
                        messageIndex = 0;
                        // animCounter is not reset; after Santa has slid out it is -5, so on the
                        // intro stage he slides in again from just past the right edge.
                        outer.gameStage = -1;
                        break;
                    case 0:
                        // Toggles pause; paint draws the pause band.
                        outer.paused = !outer.paused;
                        break;
                }
                break;
            case -6:
            case KEY_STAR:
                switch (outer.gameStage) {
                    case 3:
                        outer.openScoreScreen(true);
                        break;
                    case 1:
                    case 0:
                        // screenId 1 makes the repaint thread drive MenuCanvas, and state 999
                        // shows LOADING for one frame and then the pause menu.
                        outer.screenId = 1;
                        XMAS_N60.state = 999;
                        outer.display.setCurrent(outer.menuCanvas);
                        break;
                }
                break;
            case -5:
            case KEY_NUM5:
                switch (outer.gameStage) {
                    case 2:
                        outer.screenId = 1;
                        // State 1 is the main menu.
                        XMAS_N60.state = 1;
                        outer.display.setCurrent(outer.menuCanvas);
                        break;
                    case 0:
                        // Each pick costs one chance and is refused while gifts are still moving
                        // or the game is paused. state 0 restarts the burst count for this pick.
                        if (!outer.hasMovers && !outer.paused) {
                            lives--;
                            XMAS_N60.state = 0;
                            hitCell(cursorCol, cursorRow);
                        }
                        break;
                    case -1:
                        // Starts play with Santa sliding out from x 106 (176 - 70).
                        outer.animCounter = 70;
                        outer.gameStage = 0;
                        break;
                }
                break;
        }
        if (outer.gameStage == 0) {
            moveCursor(keyCode);
        }
    }

    /**
     * Grows the box at (col, row) one size, from empty up to 4, and starts a 20-frame highlight. A
     * box already at size 4 bursts instead: it empties, starts its burst timer at -1 and sends
     * four gifts out from its cell.
     */
    private void hitCell(int col, int row) {
        if (outer.board[row][col] == 4) {
            outer.board[row][col] = 0;
            outer.cellTimers[row * 6 + col] = -1;
            spawnGifts(col, row);
            // during play XMAS_N60.state counts the bursts of one pick; the fourth earns a bonus chance
            XMAS_N60.state++;
            // A pick that sets off nine bursts earns two chances, at the fourth and the eighth.
            if (XMAS_N60.state == 4) {
                if (outer.soundOn == 1) {
                    try {
                        // The bonus sound plays only if sound is on and the player exists; any
                        // failure is ignored, and the bonus still counts.
                        if (outer.bonusPlayer != null) {
                            outer.bonusPlayer.start();
                        }
                    } catch (Exception exception) {
                        /* empty */
                    }
                }
                lives++;
                outer.bonusTimer = 10;
                XMAS_N60.state = 0;
            }
        } else {
            outer.board[row][col]++;
            outer.cellTimers[row * 6 + col] = 20;
        }
    }

    /**
     * Clears the text box and sets the intro story for the current level, so level must be set
     * before the call: the long story for level 1, a short greeting otherwise.
     */
    public final void loadLevel() {
        messageLines = (new String[]
                            { "", "", "" });
        if (level == 1) {
            outer
                .textLines = (new String[]
                                  { "Santa Claus is",
                                    "here with a bag",
                                    "full of whatever",
                                    "gifts you wished",
                                    "for! So whether",
                                    "you have been",
                                    "naughty or nice,",
                                    "its the time of",
                                    "the year to grab",
                                    "that gift bag",
                                    "and fill it with",
                                    "holiday cheer",
                                    "till it bursts!" });
        } else {
            outer
                .textLines = (new String[]
                                  { "Ho! Ho! Ho!",
                                    "Get your",
                                    "goodies now!!" });
        }
    }

    /**
     * Fills the first free slots among 0 to 31 with types 0 to 3 in order, each starting at the
     * burst cell's top-left pixel. Setting i to 100 ends the loop once four are placed; with fewer
     * free slots, fewer gifts fly and the later directions are dropped.
     */
    private void spawnGifts(int col, int row) {
        int giftCount = 0;
        for (int i = 0; i < 32; i++) {
            if (gifts[i] == null) {
                gifts[i]
                    = new Gift(1 + col * 28, row * 28,
                               giftCount++);
            }
            if (giftCount == 4) {
                i = 100;
            }
        }
    }

    /**
     * Moves the cursor one cell with wraparound: up from row 0 goes to row 5, and right from
     * column 5 goes to column 0. Other keys are ignored.
     */
    private void moveCursor(int keyCode) {
        switch (keyCode) {
            case -1:
            case KEY_NUM2:
                if (cursorRow <= 0) {
                    cursorRow = cursorRow + 5;
                } else {
                    cursorRow--;
                }
                break;
            case -2:
            case KEY_NUM8:
                cursorRow
                    = cursorRow < 5 ? cursorRow + 1 : 0;
                break;
            case -3:
            case KEY_NUM4:
                cursorCol
                    = cursorCol > 0 ? cursorCol - 1 : cursorCol + 5;
                break;
            case -4:
            case KEY_NUM6:
                cursorCol
                    = cursorCol < 5 ? cursorCol + 1 : 0;
                break;
        }
    }

    /**
     * A flying gift: the pixel position of its top-left corner and its direction type (0 left, 1
     * up, 2 right, 3 down), which also selects its flame image.
     */
    static class Gift {
        int x;

        int y;

        int type;

        Gift(int posX, int posY, int type) {
            x = posX;
            y = posY;
            this.type = type;
        }
    }
}
