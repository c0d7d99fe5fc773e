/*
 * Runs three guessing tricks on one MIDP canvas, and settings.currentTrick chooses which: a board
 * of numbered balls (1), 25 numbers dealt into five groups and then shown across five phones (2),
 * and a number-entry trick based on digit sums (3). start deals the trick's data through
 * resetState, and the background loop in run repaints about every 20 ms, drives the sounds and
 * saves when paused. paint reaches one draw method per trick through drawScreen, and that method
 * switches on screenNumber. keyPressed and the pointer handlers advance screenNumber and the
 * selections through shared public fields, and pointer releases mostly forward to keyPressed.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class PuzzleCanvas extends Canvas
        implements Runnable, CommandListener {
    /**
     * Board size of the ball trick; board is allocated from these initial values, so changing them
     * later does not resize it.
     */
    public int columns = 20;
    public int rows = 20;
    /**
     * Number of ball types; random types are drawn as randomValue(ballTypeCount) + 1, so 0 is left
     * free to mean an empty square.
     */
    public int ballTypeCount = 15;
    /**
     * Balls placed by fillBoard and labels drawn on screen 1; both count down from this value.
     */
    public int ballCount = 99;
    /**
     * trailX and trailY hold the committed board drag, and dragX and dragY the drag still in
     * progress; drawGuessingBall subtracts both so the board follows the finger before release.
     */
    public int trailX = 0;
    public int dragX = 0;
    public int trailY = 0;
    public int dragY = 0;
    /**
     * Card count for the X-ray trick; pickGroup stops giving a group more than groupLimit (5)
     * cells, so five groups of five exactly cover 25 cells.
     */
    public int cellCount = 25;
    public int groupLimit = 5;
    /**
     * Numbers shown in each phone: up to groupLimit values from one column plus filler values from
     * other groups.
     */
    public int phoneSlots = 6;
    /**
     * Group picked on the first X-ray screen, 1 to 5; dealCards presets it to 3 until loadPhones
     * sets it.
     */
    public int chosenGroup;
    /**
     * Pixel shift of the drawn board, recomputed on each paint from scrollX and scrollY, plus
     * trailX and trailY on the ball board.
     */
    public int offsetY = 0;
    public int offsetX = 0;
    /**
     * Selected square on the 3x3 color board; each index wraps within 0..2 under the arrow keys.
     */
    public int selCol = 0;
    public int selRow = 0;
    /**
     * Card set for the X-ray trick, rebuilt by dealCards and sized from cellCount's initial value.
     */
    public Cell[] cells = new Cell[cellCount];
    /**
     * Ball type for each board square, indexed [row][column]; 0 means empty.
     */
    public int[][] board = new int[rows][columns];
    /**
     * RGB triplets for the color-board squares, filled by setCellColor; only the first three
     * entries of rows 0..8 are written.
     */
    public int[][] cellColors = new int[20][8];
    /**
     * Marks which color-board squares exist: the ones form a 3x3 block, and since the block is
     * symmetric, indexing it [col][row] or [row][col] gives the same result.
     */
    public int[][] cellMask = {
        { 1, 1, 1, 0, 0 }, { 1, 1, 1, 0, 0 }, { 1, 1, 1, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }
    };
    /**
     * Layout of the five phones: a nonzero entry is the selIndex of the phone at that spot, and 3
     * is the centered phone; every row above 0 draws on the second line, so phones 4 and 5 from
     * row 2 take the lower line.
     */
    public int[][] phoneGrid = {
        { 1, 2, 0, 0, 0 }, { 0, 3, 0, 0, 0 }, { 4, 5, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }
    };
    /**
     * Maps a color-board square [row][col] to its one-based drawing order, so colorIndexGrid[r][c]
     * - 1 is the cellColors row drawColorBoard used for that square.
     */
    public int[][] colorIndexGrid;
    /**
     * Current step within the active trick, starting at 1; every draw method and the fire handling
     * switch on it.
     */
    public int screenNumber;
    /**
     * Scratch countdown shared by fillBoard and the draw methods; each of them resets it before
     * use.
     */
    public int ballsLeft;
    /**
     * Ball type that fillBoard places on the marked squares and that screen 2 reveals.
     */
    public int chosenBall;
    /**
     * Random source for dealing; start replaces it each round.
     */
    public Solver solver;
    public Random rand;
    public MindMatrix midlet;
    /**
     * Created once by start; run loops only while this still refers to its own thread.
     */
    public Thread gameThread;
    /**
     * Set by showNotify and cleared by hideNotify; updateAudio does nothing while it is false.
     */
    public boolean visible;
    public SettingsStore settings;
    public Form inputForm;
    public TextField inputField;
    public int screenWidth;
    public int screenHeight;
    /**
     * Set on pause; run then saves and shows the new-game menu once, and clears it.
     */
    public boolean needsSave;
    /**
     * True once an answer screen is reached; paint then labels the left button Try again.
     */
    public boolean showingAnswer;
    /**
     * Listener and commands stored by the overridden setCommandListener and addCommand; keyPressed
     * hands them to the listener on the soft keys.
     */
    public CommandListener commandListener;
    public Command okCommand;
    public Command backCommand;
    /**
     * Commands for the number-entry form, kept apart from okCommand and backCommand.
     */
    public Command okCmd;
    public Command backCmd;
    public Image menuBackground;
    /**
     * The layout fields from here on are pixel sizes and offsets, all set in the constructor.
     */
    public int cellWidth;
    public int cellHeight;
    public int phoneLeft;
    public int phoneTop;
    public int phoneTextX;
    public int phoneTextY;
    public int phoneGapX;
    public int phoneGapY;
    public int phoneTextSpan;
    public int phoneLineHeight;
    public int centerTextOffsetX;
    public int centerTextOffsetY;
    public int cardSpacingX;
    public int chosenTextX;
    public int chosenTextY;
    public int ballNumberOffsetX;
    public int ballNumberOffsetY;
    public int cardSpacingY;
    public int tabX;
    public int tabY;
    public int tabGap;
    public int okButtonOffset;
    public int backButtonOffset;
    public int buttonBarHeight;
    public int leftLabelX;
    public int labelOffsetY;
    public int backLabelOffset;
    public int thinkTextOffsetX;
    public int thinkTextY;
    public int okLabelOffset;
    public int tryAgainLabelX;
    public int cardTextOffsetX;
    public int numberTextOffsetY;
    public int ballNumberX;
    /**
     * Size of one frame of bigBallStrip; the reveal clips to this window, starting 30 px left of
     * and above the screen center.
     */
    public int bigBallWidth;
    public int bigBallHeight;
    public int labelSpacingY;
    public int tabTop;
    public int tabBottom;
    public int labelGapX;
    public int ballSpacingX;
    /**
     * Pixels moved by one arrow key on the ball board.
     */
    public int scrollStep;
    /**
     * trailY is set to this when a vertical drag carries the board past its upper limit.
     */
    public int maxDragY;
    /**
     * Bounds the horizontal drag: boardColumns * ballSpacingX is the board's width in pixels.
     */
    public int boardColumns;
    /**
     * True while an answer screen shows random frames; the draw methods clear it after about 100
     * paint calls.
     */
    public boolean spinning;
    /**
     * Raised by paint on trick 3's fifth screen; run then shows the entry form, and commandAction
     * clears it.
     */
    public boolean awaitingNumber;
    /**
     * Numbers shown in the five phones, filled by columnNumbers from columns 0 to 4 in this order.
     */
    public int[] topLeftNumbers;
    public int[] topRightNumbers;
    public int[] centerNumbers;
    public int[] bottomLeftNumbers;
    public int[] bottomRightNumbers;
    /**
     * Arrow-key scroll of the ball board; drawScreen turns it into offsetX and offsetY.
     */
    public int scrollX;
    public int scrollY;
    /**
     * One-based pick: the tab on X-ray screen 1 or the phone on screen 3, with phones numbered as
     * in phoneGrid.
     */
    public int selIndex;
    public int chosenColumn;
    public int xRayAnswer;
    public int magicianAnswer;
    /**
     * showHint draws the help overlay and sends keys to aboutScreen; helpToggled records which way
     * the last left soft key flipped it; helpVisible tells the pointer and fire handlers that help
     * text is on screen.
     */
    public boolean showHint;
    public boolean helpToggled;
    public boolean helpVisible;
    /**
     * Press position; pointerReleased uses it, not the release point, to decide which soft key was
     * tapped.
     */
    public int mouse_x;
    public int mouse_y;
    public boolean onMouse;
    /**
     * Latest drag position, compared with the press position to tell vertical swipes from taps.
     */
    public int mouse_drag_x;
    public int mouse_drag_y;
    public int releaseY;
    /**
     * Counts paint calls during a spin; start and the OK and left-key handlers reset it to 0.
     */
    public int frameCounter;
    public Image ballStrip;
    public Image[] tabImages;
    public Image numberBox;
    public Image phoneImage;
    public Image selectedPhoneImage;
    public Image tabSelector;
    public Image blueBall;
    public Image bigBallStrip;
    public Image buttonImage;
    /**
     * Countdown driven by run: while it is active, timerTick rises once per loop, and on reaching
     * timerLength it sets settings.optionFlagA and stops.
     */
    public boolean timerActive;
    public long tickCount;
    public int timerTick;
    public int timerLength;
    public int fontSize;
    public int bigFontSize;
    /**
     * Touch geometry of the bottom bar: the left key spans x 1..leftKeyWidth, the center key
     * leftKeyWidth + 1..okKeyRight, and back the last backKeyWidth pixels; presses in the lowest
     * touchBarHeight pixels count as bar touches.
     */
    public int softKeyHeight;
    public int leftKeyWidth;
    public int okKeyRight;
    public int backKeyWidth;
    public int touchBarHeight;

    /**
     * Begins a new round of the given trick: clears the hint, answer and pause flags, resets the
     * level and option flags, and deals through resetState.
     */
    public final void start(int menuIndex) {
        midlet.aboutScreen.secondPage = false;
        showHint = true;
        helpToggled = false;
        showingAnswer = false;
        awaitingNumber = false;
        settings.currentTrick = menuIndex;
        // A new Solver for each round; randomValue depends on it, so it has to exist before
        // resetState deals.
        solver = new Solver();
        frameCounter = 0;
        spinning = true;
        settings.hasSave = false;
        settings.gamePaused = false;
        // The guard stops a replay from starting a second loop; the one thread keeps serving every
        // round.
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }
        settings.currentLevel = 0;
        settings.optionFlagB = false;
        settings.optionFlagC = false;
        settings.optionFlagD = false;
        settings.optionFlagE = false;
        // Must come last, because it reads settings.currentTrick set above.
        resetState();
    }

    private void drawScreen(Graphics g) {
        // Integer division and remainder recombine to exactly -scrollX, since a / b * b + a % b ==
        // a; for example scrollX 30 and cellWidth 20 give -1 * 20 + -10 = -30.
        offsetX = -scrollX / cellWidth * cellWidth + -scrollX % cellWidth;
        offsetY = -scrollY / cellHeight * cellHeight + -scrollY % cellHeight;
        // Trick 1 is the ball board, 2 the X-ray numbers and 3 the digit-sum trick; any other
        // value draws nothing.
        switch (settings.currentTrick) {
            case 1:
                drawGuessingBall(g);
                return;
            case 2:
                drawXRayMind(g);
                return;
            case 3:
                drawMagician(g);
                break;
            default:
                break;
        }
    }

    private void resetState() {
        // Trick 3 needs no dealt data, so for it only the screen and selection are reset.
        switch (settings.currentTrick) {
            case 1:
                fillBoard();
                break;
            case 2:
                dealCards();
                break;
            default:
                break;
        }
        selIndex = 1;
        screenNumber = 1;
    }

    private void fillBoard() {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                board[row][col] = 0;
            }
        }
        ballsLeft = ballCount;
        // Picked before placement so every marked square gets the same type.
        chosenBall = randomValue(ballTypeCount) + 1;
        // Balls sit on every other row and column; multiples of 9 share the chosen ball
        for (int row = 0; row < rows; row++) {
            // Rows 0, 2, ..., 18 and, below, columns 1, 3, ..., 19 give 100 slots for 99 balls, so
            // the loop stops at ballsLeft 0 and the last slot (row 18, column 19) stays 0.
            if (0 != (row + 1) % 2) {
                for (int col = 0; col < columns && ballsLeft > 0; col++) {
                    if (0 == (col + 1) % 2) {
                        if (0 == ballsLeft % 9) {
                            // The count is tested before it is decremented, so the squares reached
                            // at 81, 72, ..., 9 get chosenBall, nine in all, while those at 99 and
                            // 90 get random types.
                            if (ballsLeft != 99 && ballsLeft != 90) {
                                board[row][col] = chosenBall;
                            } else {
                                board[row][col] = randomValue(ballTypeCount) + 1;
                            }
                        } else {
                            board[row][col] = randomValue(ballTypeCount) + 1;
                        }
                        ballsLeft--;
                    }
                }
            }
        }
    }

    private void dealCards() {
        try {
            // Cells are recreated on every deal, so no value or group carries over from the last
            // round.
            for (int i = 0; i < cellCount; i++) {
                cells[i] = new Cell();
            }
            // Undealt cells hold value -1 and column -1, so containsValue, which scans the whole
            // array, never matches them while fillCells deals.
            for (int i = 0; i < cellCount; i++) {
                cells[i].value = -1;
                cells[i].group = 0;
                cells[i].column = -1;
            }
            chosenGroup = 0;
            chosenColumn = -1;
            // Deals all cells recursively, with the count for each of the five groups starting at
            // zero.
            fillCells(cells, 0, 0, 0, 0, 0, 0);
            // Fills the phone arrays from group 3 so screen 3 always has data; loadPhones replaces
            // them with the picked group.
            chosenGroup = 3;
            topLeftNumbers = columnNumbers(cells, chosenGroup, 0);
            topRightNumbers = columnNumbers(cells, chosenGroup, 1);
            centerNumbers = columnNumbers(cells, chosenGroup, 2);
            bottomLeftNumbers = columnNumbers(cells, chosenGroup, 3);
            bottomRightNumbers = columnNumbers(cells, chosenGroup, 4);
            chosenColumn = 1;
            return;
        } catch (Exception _ex) {
            return;
        }
    }

    /**
     * Delegates to the round's Solver; callers add 1 where they need one-based values.
     */
    private int randomValue(int max) {
        return solver.nextValue(0, max);
    }

    private void drawGuessingBall(Graphics g) {
        switch (screenNumber) {
            case 1: {
                // Labels count down from ballCount to 1 over a 10 by 10 label grid, so its last
                // position gets no label.
                ballsLeft = ballCount;
                offsetX += trailX;
                offsetY += trailY;
                for (int i = 0; i < rows; i++) {
                    System.out.println("\n");
                    for (int j = 0; j < columns; j++) {
                        // Clips to one cellWidth x cellHeight square, then slides the ball strip
                        // left by (type - 1) * cellWidth so only that frame shows; type 3 shifts
                        // it 40 px. Type 0 shifts it a full cell right of the clip, so empty
                        // squares stay blank.
                        g.setClip(j * ballSpacingX - offsetX - dragX, i * cellHeight - offsetY - dragY,
                                cellWidth, cellHeight);
                        g.drawImage(ballStrip, j * ballSpacingX - offsetX - (board[i][j] - 1) * cellWidth - dragX,
                                i * cellHeight - offsetY - dragY, 0);
                        // The clip is restored before the label text, which is drawn outside the
                        // ball square.
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (i < 10 && j < 10 && ballsLeft > 0) {
                            // Counts below 10 get a leading zero, so 5 prints as 05.
                            if (ballsLeft > 9) {
                                BitmapFont.drawString(g, "" + ballsLeft,
                                        ballNumberX + j * (cellWidth + labelGapX) - offsetX + ballNumberOffsetX - dragX,
                                        -dragY + numberTextOffsetY + i * labelSpacingY - offsetY
                                                - ballNumberOffsetY,
                                        20, fontSize, 6);
                            } else {
                                BitmapFont.drawString(g, "0" + ballsLeft,
                                        ballNumberX + j * (cellWidth + labelGapX) - offsetX + ballNumberOffsetX - dragX,
                                        numberTextOffsetY + i * labelSpacingY - offsetY
                                                - ballNumberOffsetY - dragY,
                                        20, fontSize, 6);
                            }
                            ballsLeft--;
                        }
                    }
                }
                // The hint covers the board with a white fill and the help text; helpVisible tells
                // the pointer handlers to treat taps as help navigation.
                if (showHint) {
                    helpVisible = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    midlet.aboutScreen.title = "hello";
                    midlet.aboutScreen.wrapText(midlet.helpText.lookup("Window11"));
                    midlet.aboutScreen.paintMessage(g);
                    return;
                }
                helpVisible = false;
                return;
            }
            case 2:
                // Anchor 3 is HCENTER | VCENTER, which centers the image on the screen.
                g.drawImage(blueBall, screenWidth / 2, screenHeight / 2, 3);
                if (spinning) {
                    // Spin through random balls before settling on the chosen one
                    int spinValue = rand.nextInt(12);
                    frameCounter++;
                    // Only even frames draw; after frame 100 the spin ends and the fixed frame
                    // below takes over.
                    if (frameCounter % 2 == 0) {
                        g.setClip(screenWidth / 2 - 30, screenHeight / 2 - 30, bigBallWidth, bigBallHeight);
                        g.drawImage(bigBallStrip, screenWidth / 2 - (spinValue - 1) * bigBallWidth - 30,
                                screenHeight / 2 - 30, 0);
                        if (frameCounter > 100) {
                            frameCounter = 5;
                            spinning = false;
                        }
                    }
                }
                if (!spinning) {
                    // The same 60 x 60 window, now held on frame chosenBall.
                    g.setClip(screenWidth / 2 - 30, screenHeight / 2 - 30, bigBallWidth, bigBallHeight);
                    g.drawImage(bigBallStrip, screenWidth / 2 - (chosenBall - 1) * bigBallWidth - 30,
                            screenHeight / 2 - 30, 0);
                }
                BitmapFont.drawString(g, "You think about", screenWidth / 2 - thinkTextOffsetX, thinkTextY,
                        20, fontSize, 6);
                break;
            default:
                break;
        }
    }

    private void drawXRayMind(Graphics g) {
        int cardIndex = 0;
        int topLeftIndex = 0;
        int topRightIndex = 0;
        int centerIndex = 0;
        int bottomLeftIndex = 0;
        int bottomRightIndex = 0;
        // Fixed origin for the card grid; scrolling does not apply to this trick.
        offsetX = 16;
        offsetY = 80;
        switch (screenNumber) {
            case 1:
                for (int i = 1; i < 6; i++) {
                    // The selector is redrawn after each tab, so it ends on top, at the slot of
                    // selIndex.
                    if (tabImages[i] != null) {
                        g.drawImage(tabImages[i],
                                tabX + (i - 1) * (tabImages[i].getWidth() + tabGap),
                                tabY, 0);
                        g.drawImage(tabSelector,
                                tabX + (selIndex - 1) * (tabSelector.getWidth() + tabGap),
                                tabY, 0);
                    }
                }
                ballsLeft = ballCount;
                // Five rows of five cards; the cell's group is passed as the last BitmapFont
                // argument, so the numbers of one group are drawn alike.
                for (int k = 0; k < 5; k++) {
                    for (int l = 0; l < 5; l++) {
                        if (cardIndex < cellCount) {
                            if (numberBox != null) {
                                g.drawImage(numberBox, l * cardSpacingX + offsetX, k * cardSpacingY + offsetY, 0);
                            }
                            BitmapFont.drawString(g, "" + cells[cardIndex].value,
                                    cardTextOffsetX + l * cardSpacingX + offsetX,
                                    numberTextOffsetY + k * cardSpacingY + offsetY, 20,
                                    fontSize, cells[cardIndex].group);
                            ballsLeft--;
                            cardIndex++;
                        }
                    }
                }
                if (showHint) {
                    helpVisible = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    midlet.aboutScreen.wrapText(midlet.helpText.lookup("Window21"));
                    midlet.aboutScreen.paintMessage(g);
                    return;
                }
                helpVisible = false;
                return;
            case 2:
                // Color board; the square chosen here plays no part in computing xRayAnswer.
                drawColorBoard(g);
                if (showHint) {
                    helpVisible = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    midlet.aboutScreen.wrapText(midlet.helpText.lookup("Window22"));
                    midlet.aboutScreen.paintMessage(g);
                    return;
                }
                helpVisible = false;
                return;
            case 3: {
                // Draws the four corner phones on two lines and phone 3 at the screen center.
                for (int row = 0; row < 5; row++) {
                    for (int col = 0; col < 5; col++) {
                        if (phoneGrid[row][col] > 0 && phoneGrid[row][col] != 3) {
                            g.drawImage(phoneImage,
                                    phoneLeft + (phoneImage.getWidth() + phoneGapX) * col,
                                    phoneTop + (phoneImage.getHeight() + phoneGapY) * (row > 0 ? 1 : 0),
                                    0);
                        } else if (phoneGrid[row][col] == 3) {
                            g.drawImage(phoneImage, screenWidth / 2, screenHeight / 2, 3);
                        }
                    }
                }
                int phoneCol = 0;
                int phoneRow = 0;
                // Turns selIndex into its spot in phoneGrid so the highlight covers the phone
                // selIndex names; row 1 is the centered phone.
                switch (selIndex) {
                    case 1:
                        phoneRow = 0;
                        phoneCol = 0;
                        break;
                    case 2:
                        phoneRow = 0;
                        phoneCol = 1;
                        break;
                    case 3:
                        phoneRow = 1;
                        phoneCol = 1;
                        break;
                    case 4:
                        phoneRow = 2;
                        phoneCol = 0;
                        break;
                    case 5:
                        phoneRow = 2;
                        phoneCol = 1;
                        break;
                    default:
                        break;
                }
                if (phoneRow != 1) {
                    g.drawImage(selectedPhoneImage,
                            phoneLeft + (phoneImage.getWidth() + phoneGapX) * phoneCol,
                            phoneTop + (phoneImage.getHeight() + phoneGapY) * (phoneRow > 0 ? 1 : 0), 0);
                } else {
                    g.drawImage(selectedPhoneImage, screenWidth / 2, screenHeight / 2, 3);
                }
                // top-left phone
                for (int k = 0; k < 3; k++) {
                    for (int id = 0; id < 2; id++) {
                        if (topLeftIndex < phoneSlots) {
                            BitmapFont.drawString(g, "" + topLeftNumbers[topLeftIndex],
                                    phoneTextX + id * 2 * phoneTextSpan / 3,
                                    phoneTextY + k * phoneLineHeight, 20, fontSize, 3);
                            ballsLeft--;
                            topLeftIndex++;
                        }
                    }
                }
                // top-right phone
                for (int k = 0; k < 3; k++) {
                    for (int id = 0; id < 2; id++) {
                        if (topRightIndex < phoneSlots) {
                            BitmapFont.drawString(g, "" + topRightNumbers[topRightIndex],
                                    phoneTextX + (phoneImage.getWidth() + phoneGapX)
                                            + id * 2 * phoneTextSpan / 3,
                                    phoneTextY + k * phoneLineHeight, 20, fontSize, 4);
                            ballsLeft--;
                            topRightIndex++;
                        }
                    }
                }
                // bottom-left phone
                for (int k = 0; k < 3; k++) {
                    for (int id = 0; id < 2; id++) {
                        if (bottomLeftIndex < phoneSlots) {
                            BitmapFont.drawString(g, "" + bottomLeftNumbers[bottomLeftIndex],
                                    phoneTextX + id * 2 * phoneTextSpan / 3,
                                    phoneTextY + k * phoneLineHeight
                                            + (phoneImage.getHeight() + phoneGapY),
                                    20, fontSize, 5);
                            ballsLeft--;
                            bottomLeftIndex++;
                        }
                    }
                }
                // bottom-right phone
                for (int k = 0; k < 3; k++) {
                    for (int id = 0; id < 2; id++) {
                        if (bottomRightIndex < phoneSlots) {
                            BitmapFont.drawString(g, "" + bottomRightNumbers[bottomRightIndex],
                                    phoneTextX + (phoneImage.getWidth() + phoneGapX)
                                            + id * 2 * phoneTextSpan / 3,
                                    phoneTextY + k * phoneLineHeight
                                            + (phoneImage.getHeight() + phoneGapY),
                                    20, fontSize, 2);
                            ballsLeft--;
                            bottomRightIndex++;
                        }
                    }
                }
                // Text origin for the center phone; for example screenWidth 240 and a
                // 60-pixel-wide phone give ((120 - 60) << 1) - 30 = 90.
                int centerPhoneX = ((screenWidth / 2 - phoneImage.getWidth()) << 1) - phoneImage.getWidth() / 2;
                int centerPhoneY = (screenHeight / 2 - phoneImage.getHeight()) << 1;
                // center phone
                for (int r = 0; r < 3; r++) {
                    for (int c = 0; c < 2; c++) {
                        if (centerIndex < phoneSlots) {
                            BitmapFont.drawString(g, "" + centerNumbers[centerIndex],
                                    phoneTextX / 2 + centerPhoneX + c * 2 * phoneTextSpan / 3
                                            - centerTextOffsetX,
                                    phoneTextY + r * phoneLineHeight - centerTextOffsetY + centerPhoneY,
                                    20, fontSize, 1);
                            ballsLeft--;
                            centerIndex++;
                        }
                    }
                }
                if (showHint) {
                    helpVisible = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    midlet.aboutScreen.wrapText(midlet.helpText.lookup("Window23"));
                    midlet.aboutScreen.paintMessage(g);
                    return;
                }
                helpVisible = false;
                return;
            }
            case 4:
                // Reveal: random numbers spin first, then the card found for chosenGroup at
                // chosenColumn.
                BitmapFont.drawString(g, "Your chosen number is...", chosenTextX, chosenTextY, 20, fontSize, 6);
                g.drawImage(blueBall, screenWidth / 2, screenHeight / 2, 3);
                if (spinning) {
                    int spinValue = rand.nextInt(12);
                    frameCounter++;
                    if (frameCounter % 2 == 0) {
                        BitmapFont.drawString(g, "" + spinValue, screenWidth / 2, screenHeight / 2, 3,
                                bigFontSize, 7);
                        if (frameCounter > 100) {
                            frameCounter = 5;
                            spinning = false;
                        }
                    }
                }
                if (!spinning) {
                    BitmapFont.drawString(g, "" + xRayAnswer, screenWidth / 2, screenHeight / 2, 3, bigFontSize, 7);
                }
                break;
            default:
                break;
        }
    }

    private void drawMagician(Graphics g) {
        switch (screenNumber) {
            // Screens 1 to 4 are help pages; paint never calls this for screen 5, which it turns
            // into a number request.
            case 1:
                helpVisible = true;
                midlet.aboutScreen.wrapText(midlet.helpText.lookup("Window1"));
                midlet.aboutScreen.paintMessage(g);
                return;
            case 2:
                helpVisible = true;
                midlet.aboutScreen.secondPage = false;
                midlet.aboutScreen.wrapText(midlet.helpText.lookup("Window2"));
                midlet.aboutScreen.paintMessage(g);
                return;
            case 3:
                helpVisible = true;
                midlet.aboutScreen.secondPage = false;
                midlet.aboutScreen.wrapText(midlet.helpText.lookup("Window3"));
                midlet.aboutScreen.paintMessage(g);
                return;
            case 4:
                helpVisible = true;
                midlet.aboutScreen.secondPage = false;
                midlet.aboutScreen.wrapText(midlet.helpText.lookup("Window4"));
                midlet.aboutScreen.paintMessage(g);
                return;
            // Answer screen reached from commandAction; it spins like the other tricks before
            // showing magicianAnswer.
            case 6:
                helpVisible = false;
                g.drawImage(blueBall, screenWidth / 2, screenHeight / 2, 3);
                if (spinning) {
                    int spinValue = rand.nextInt(12);
                    frameCounter++;
                    if (frameCounter % 2 == 0) {
                        BitmapFont.drawString(g, "" + spinValue, screenWidth / 2, screenHeight / 2, 3,
                                bigFontSize, 7);
                        if (frameCounter > 100) {
                            frameCounter = 5;
                            spinning = false;
                        }
                    }
                }
                if (!spinning) {
                    BitmapFont.drawString(g, " " + magicianAnswer, screenWidth / 2, screenHeight / 2, 3, bigFontSize, 7);
                }
                break;
            default:
                break;
        }
    }

    public final void requestPause() {
        // With optionFlagE the helper pauses first with hasSave false, so the block below is
        // skipped; otherwise the pause sets hasSave true.
        if (settings.optionFlagE) {
            pauseIfRunning();
        }
        if (!settings.gamePaused) {
            needsSave = true;
            settings.gamePaused = true;
            settings.hasSave = true;
        }
    }

    private void pauseIfRunning() {
        // Acts only on the first pause, so repeated calls change nothing until the game resumes.
        if (!settings.gamePaused) {
            settings.hasSave = false;
            needsSave = true;
            settings.gamePaused = true;
        }
    }

    public PuzzleCanvas(MindMatrix mindMatrix, SettingsStore settings) {
        // Square [row][col] of the color board maps to drawing order 1..9, row by row, matching
        // drawColorBoard.
        colorIndexGrid = new int[][] {
            { 1, 2, 3, 0, 0 }, { 4, 5, 6, 0, 0 }, { 7, 8, 9, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }
        };
        screenNumber = 1;
        ballsLeft = 1;
        chosenBall = 0;
        rand = new Random();
        needsSave = false;
        showingAnswer = false;
        okCmd = new Command("Ok", Command.OK, 1);
        backCmd = new Command("Back", Command.BACK, 2);
        cellWidth = 20;
        cellHeight = 20;
        phoneLeft = 8;
        phoneTop = 10;
        phoneTextX = 15;
        phoneTextY = 30;
        phoneGapX = 100;
        phoneGapY = 40;
        phoneTextSpan = 40;
        phoneLineHeight = 30;
        centerTextOffsetX = 3;
        centerTextOffsetY = 0;
        cardSpacingX = 42;
        chosenTextX = 35;
        chosenTextY = 30;
        ballNumberOffsetX = 6;
        ballNumberOffsetY = 7;
        cardSpacingY = 42;
        tabX = 0;
        tabY = 20;
        tabGap = 7;
        okButtonOffset = 25;
        backButtonOffset = 50;
        buttonBarHeight = 20;
        leftLabelX = 14;
        labelOffsetY = 15;
        backLabelOffset = 40;
        thinkTextOffsetX = 55;
        thinkTextY = 50;
        okLabelOffset = 4;
        tryAgainLabelX = 1;
        cardTextOffsetX = 10;
        numberTextOffsetY = 11;
        ballNumberX = 3;
        bigBallWidth = 60;
        bigBallHeight = 60;
        labelSpacingY = 40;
        tabTop = 5;
        tabBottom = 70;
        labelGapX = 30;
        ballSpacingX = 25;
        scrollStep = 30;
        maxDragY = 90;
        boardColumns = 20;
        spinning = true;
        awaitingNumber = false;
        scrollX = 0;
        scrollY = 0;
        showHint = false;
        helpToggled = false;
        helpVisible = false;
        timerActive = false;
        tickCount = 0L;
        timerTick = 1;
        timerLength = 5;
        fontSize = 14;
        bigFontSize = 30;
        softKeyHeight = 24;
        leftKeyWidth = 80;
        okKeyRight = 160;
        backKeyWidth = 30;
        touchBarHeight = 25;
        midlet = mindMatrix;
        // The screen size is read from the midlet after initScreen(this) has run.
        midlet.initScreen(this);
        screenWidth = midlet.screenWidth;
        screenHeight = midlet.screenHeight;
        this.settings = settings;
        // Numeric field limited to three characters; commandAction reads it when OK is pressed.
        inputField = new TextField("Three digit without zero", "", 3, TextField.NUMERIC);
        inputForm = new Form("Enter Number");
        inputForm.addCommand(okCmd);
        // The canvas itself handles the form's OK through commandAction.
        inputForm.setCommandListener(this);
        inputForm.append(inputField);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCmd) {
            frameCounter = 0;
            // Acts only when trick 3 is waiting for a number and the entry is non-empty; any other
            // OK only resets frameCounter.
            if (settings.currentTrick == 3 && awaitingNumber && inputField.getString().length() != 0) {
                int userValue = Integer.parseInt(inputField.getString());
                int digitSum = 0;
                if (userValue >= 0) {
                    // Sums the decimal digits: 123 gives 6, so magicianAnswer = 9 - 6 % 9 = 3. A
                    // sum that is a multiple of 9, as for 135, gives 9 rather than 0, and negative
                    // input keeps the previous answer.
                    for (; userValue > 0; userValue /= 10) {
                        digitSum += userValue % 10;
                    }
                    magicianAnswer = 9 - digitSum % 9;
                }
                // Clears the field, moves to the answer screen and shows this canvas again, whose
                // showNotify wakes run from its wait().
                inputField.setString("");
                awaitingNumber = false;
                screenNumber = 6;
                showingAnswer = true;
                midlet.display.setCurrent(this);
                midlet.initScreen(this);
            }
        }
    }

    /**
     * Overrides Displayable without calling super, so commands live only in these fields; a
     * command is dropped only if it is the same object as the one stored.
     */
    public final void removeCommand(Command command) {
        if (command == okCommand) {
            okCommand = null;
            return;
        }
        if (command == backCommand) {
            backCommand = null;
        }
    }

    /**
     * BACK, CANCEL and EXIT types become the back command and any other type the OK command; a
     * later add replaces the earlier one of its kind.
     */
    public final void addCommand(Command command) {
        int commandType = command.getCommandType();
        if (commandType != Command.BACK && commandType != Command.CANCEL && commandType != Command.EXIT) {
            okCommand = command;
            return;
        }
        backCommand = command;
    }

    /**
     * Stored for keyPressed, which calls it on the left and right soft keys.
     */
    public final void setCommandListener(CommandListener listener) {
        commandListener = listener;
    }

    /**
     * Draws a group and retries recursively until that group's count is below groupLimit. Values
     * below 5 are raised by one, so 0..4 map to 1..5 and 5 stays 5; for example with counts (5, 2,
     * 5, 0, 1) a draw of 0 gives full group 1 and retries, then a draw of 3 returns group 4.
     */
    private int pickGroup(Cell[] cellList, int counter, int col0, int col1, int col2, int col3, int col4) {
        int group = randomValue(groupLimit);
        if (group < 5) {
            group++;
        }
        switch (group) {
            case 1:
                if (col0 < groupLimit) {
                    return group;
                }
                break;
            case 2:
                if (col1 < groupLimit) {
                    return group;
                }
                break;
            case 3:
                if (col2 < groupLimit) {
                    return group;
                }
                break;
            case 4:
                if (col3 < groupLimit) {
                    return group;
                }
                break;
            case 5:
                if (col4 < groupLimit) {
                    return group;
                }
                break;
            default:
                return group;
        }
        return pickGroup(cellList, counter, col0, col1, col2, col3, col4);
    }

    /**
     * Linear search for the cell with this group and column, returning -1 when none matches; when
     * every group holds groupLimit cells, each group and column pair names exactly one cell.
     */
    private int findValueAt(Cell[] cellList, int group, int column) {
        for (int i = 0; i < cellCount; i++) {
            if (column == cellList[i].column && group == cellList[i].group) {
                return cellList[i].value;
            }
        }
        return -1;
    }

    private void loadPhones(int groupIndex) {
        // Refills the five phone arrays from the group picked on screen 1; an exception keeps the
        // arrays assigned up to that point.
        try {
            topLeftNumbers = new int[5];
            topRightNumbers = new int[5];
            centerNumbers = new int[5];
            bottomLeftNumbers = new int[5];
            bottomRightNumbers = new int[5];
            chosenGroup = groupIndex;
            // Phone k shows column k, so keyPressed gets the column back as selIndex - 1 of the
            // phone picked.
            topLeftNumbers = columnNumbers(cells, chosenGroup, 0);
            topRightNumbers = columnNumbers(cells, chosenGroup, 1);
            centerNumbers = columnNumbers(cells, chosenGroup, 2);
            bottomLeftNumbers = columnNumbers(cells, chosenGroup, 3);
            bottomRightNumbers = columnNumbers(cells, chosenGroup, 4);
            return;
        } catch (Exception _ex) {
            return;
        }
    }

    /**
     * Collects the values placed in the given column and pads the rest with
     * values from other groups.
     */
    private int[] columnNumbers(Cell[] cellList, int group, int column) {
        // Holds phoneSlots (6) entries; the first loop takes up to groupLimit (5) values whose
        // column matches, from any group, in cell order.
        int[] numbers = new int[phoneSlots];
        int count = 0;
        try {
            for (int i = 0; i < cellCount && count < groupLimit; i++) {
                if (column == cellList[i].column) {
                    numbers[count] = cellList[i].value;
                    count++;
                }
            }
            // Each remaining slot gets a value from a cell outside group; after a full deal only
            // the sixth slot is filled here.
            for (; count < phoneSlots; count++) {
                numbers[count] = pickValue(cellList, group);
            }
        } catch (Exception _ex) {
        }
        return numbers;
    }

    /**
     * Returns a random value from a cell outside the given group.
     */
    private int pickValue(Cell[] cellList, int group) {
        // Picks a random index and retries recursively until that cell's group differs from group;
        // returns 0 for an index out of range or any exception.
        try {
            int index = randomValue(cellCount);
            if (index >= cellCount) {
                return 0;
            }
            if (group != cellList[index].group) {
                return cellList[index].value;
            }
            return pickValue(cellList, group);
        } catch (Exception _ex) {
            return 0;
        }
    }

    private static boolean containsValue(Cell[] cellList, int length, int value) {
        // Scans the first length cells; fillCells passes the whole array, which works because
        // undealt cells hold -1.
        for (int i = 0; i < length; i++) {
            if (value == cellList[i].value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the cells with distinct random values, assigning each to a group
     * and the next free column of that group.
     */
    private void fillCells(Cell[] cellList, int counter, int firstColCount, int secondColCount, int thirdColCount,
            int fourthColCount, int fifthColCount) {
        // Recursion ends when counter reaches cellCount; counter advances only when a new value is
        // placed, so a duplicate draw recurses again with the same counter.
        if (cellCount <= counter) {
            return;
        }
        // Values run from randomValue(cellCount) + 1, so they never collide with the -1 of undealt
        // cells.
        int number = randomValue(cellCount);
        number++;
        if (false == containsValue(cellList, cellCount, number)) {
            cellList[counter].group = pickGroup(cellList, counter, firstColCount, secondColCount, thirdColCount,
                    fourthColCount, fifthColCount);
            // The chosen group's count becomes the cell's column and then advances; the first cell
            // of group 3 gets column 0 and thirdColCount becomes 1.
            switch (cellList[counter].group) {
                case 1:
                    cellList[counter].column = firstColCount;
                    firstColCount++;
                    break;
                case 2:
                    cellList[counter].column = secondColCount;
                    secondColCount++;
                    break;
                case 3:
                    cellList[counter].column = thirdColCount;
                    thirdColCount++;
                    break;
                case 4:
                    cellList[counter].column = fourthColCount;
                    fourthColCount++;
                    break;
                case 5:
                    cellList[counter].column = fifthColCount;
                    fifthColCount++;
                    break;
                default:
                    break;
            }
            // The post-increment stores the value in the current cell and moves counter on for the
            // recursive call.
            cellList[counter++].value = number;
        }
        fillCells(cellList, counter, firstColCount, secondColCount, thirdColCount, fourthColCount, fifthColCount);
    }

    private void setCellColor(int red, int green, int blue, int value) {
        // Only indexes 0..8 are written; larger ones are ignored.
        if (value < 9) {
            cellColors[value][0] = red;
            cellColors[value][1] = green;
            cellColors[value][2] = blue;
        }
    }

    private void selectCellAt(int x, int y) {
        // Same geometry as drawColorBoard: with screenWidth 240, cellW = (240 - 20) / 3 = 73 and
        // left = (240 - 219) / 2 = 10, and rows are screenHeight / 6 tall from y 60.
        int cellW = (screenWidth - screenWidth / 12) / 3;
        int left = (screenWidth - 3 * cellW) / 2;
        int cellH;
        int rowH = cellH = screenHeight / 6;
        // The loops reach 3, but only the 3x3 block of ones in cellMask can match; a point on a
        // border or outside every square leaves the selection unchanged.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (cellMask[col][row] == 1 && x > left + col * cellW && x < left + col * cellW + cellW
                        && y > 60 + row * rowH && y < 60 + row * rowH + cellH) {
                    selRow = row;
                    selCol = col;
                }
            }
        }
    }

    private void drawColorBoard(Graphics g) {
        // Colors are set on every paint; indexes 0..8 follow the drawing order.
        setCellColor(255, 32, 1, 0);
        setCellColor(90, 210, 2, 1);
        setCellColor(193, 0, 189, 2);
        setCellColor(252, 209, 10, 3);
        setCellColor(1, 169, 246, 4);
        setCellColor(0, 0, 0, 5);
        setCellColor(0, 129, 26, 6);
        setCellColor(14, 0, 68, 7);
        setCellColor(170, 34, 243, 8);
        int cellW = (screenWidth - screenWidth / 12) / 3;
        int left = (screenWidth - 3 * cellW) / 2;
        int cellH;
        int rowH = cellH = screenHeight / 6;
        // Advances once per drawn square in row-major order, so square (row, col) gets color row *
        // 3 + col, which matches colorIndexGrid[row][col] - 1.
        int colorIndex = 0;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (cellMask[col][row] == 1) {
                    g.setColor(cellColors[colorIndex][0], cellColors[colorIndex][1], cellColors[colorIndex][2]);
                    g.fillRect(left + col * cellW, 60 + row * rowH, cellW, cellH);
                    // Selected cell is drawn enlarged with a green frame
                    if (cellMask[selRow][selCol] == 1) {
                        int selected = colorIndexGrid[selRow][selCol];
                        g.setColor(cellColors[selected - 1][0], cellColors[selected - 1][1],
                                cellColors[selected - 1][2]);
                        // The enlarged square reaches cellW / 12 past each side, and the three
                        // rectangles at -1, 0 and +1 make a frame three pixels thick; it is
                        // redrawn after every square, so it ends above neighbors drawn later.
                        g.fillRect(left + selCol * cellW - cellW / 12, 60 + selRow * rowH - cellH / 12,
                                cellW + cellW / 6, cellH + cellH / 6);
                        g.setColor(0, 255, 0);
                        g.drawRect(left + selCol * cellW - cellW / 12, 60 + selRow * rowH - cellH / 12,
                                cellW + cellW / 6, cellH + cellH / 6);
                        g.drawRect(left + selCol * cellW - cellW / 12 - 1, 60 + selRow * rowH - cellH / 12 - 1,
                                cellW + cellW / 6 + 2, cellH + cellH / 6 + 2);
                        g.drawRect(left + selCol * cellW - cellW / 12 + 1, 60 + selRow * rowH - cellH / 12 + 1,
                                cellW + cellW / 6 - 2, cellH + cellH / 6 - 2);
                    }
                    if (colorIndex < 9) {
                        colorIndex++;
                    }
                }
            }
        }
    }

    public final void keyRepeated(int keyCode) {
        // Held keys repeat the press, so scrolling and selection keep moving.
        keyPressed(keyCode);
    }

    public final void keyPressed(int keyCode) {
        // While the hint is up, keys go only to the help text; the soft-key checks further down
        // still run for every key.
        if (showHint) {
            midlet.aboutScreen.keyPressed(keyCode);
        } else {
            switch (getGameAction(keyCode)) {
                case UP:
                    switch (settings.currentTrick) {
                        case 1:
                            // UP adds scrollStep while scrollY is below 2 * cellHeight, so from 0
                            // it goes to 30, then 60, and stops.
                            if (scrollY < 2 * cellHeight) {
                                scrollY += scrollStep;
                            }
                            break;
                        case 2:
                            // On the X-ray trick the arrows move the color-board square (wrapping
                            // 0..2) and selIndex (wrapping 1..5) together, on whatever screen is
                            // showing.
                            if (selRow > 0) {
                                selRow--;
                            } else {
                                selRow = 2;
                            }
                            if (selIndex > 1) {
                                selIndex--;
                                break;
                            }
                            selIndex = 5;
                            break;
                        default:
                            break;
                    }
                    break;
                case LEFT:
                    switch (settings.currentTrick) {
                        case 1:
                            if (scrollX < 2 * cellHeight) {
                                scrollX += scrollStep;
                            }
                            break;
                        case 2:
                            if (selCol > 0) {
                                selCol--;
                            } else {
                                selCol = 2;
                            }
                            if (selIndex > 1) {
                                selIndex--;
                                break;
                            }
                            selIndex = 5;
                            break;
                        default:
                            break;
                    }
                    break;
                case RIGHT:
                    switch (settings.currentTrick) {
                        case 1:
                            // Right limit: scrolling stops once scrollX is not above -columns *
                            // cellHeight + screenWidth / 2, for example -400 + 120 = -280 on a
                            // 240-pixel-wide screen.
                            if (scrollX > -columns * cellHeight + screenWidth / 2) {
                                scrollX -= scrollStep;
                            }
                            break;
                        case 2:
                            if (selCol < 2) {
                                selCol++;
                            } else {
                                selCol = 0;
                            }
                            if (selIndex < 5) {
                                selIndex++;
                                break;
                            }
                            selIndex = 1;
                            break;
                        default:
                            break;
                    }
                    break;
                case DOWN:
                    switch (settings.currentTrick) {
                        case 1:
                            // Down limit: -(rows + 2) * cellHeight + screenHeight, for example
                            // -440 + 320 = -120 on a 320-pixel-high screen.
                            if (scrollY > (-rows - 2) * cellHeight + screenHeight) {
                                scrollY -= scrollStep;
                            }
                            break;
                        case 2:
                            if (selRow < 2) {
                                selRow++;
                            } else {
                                selRow = 0;
                            }
                            if (selIndex < 5) {
                                selIndex++;
                                break;
                            }
                            selIndex = 1;
                            break;
                        default:
                            break;
                    }
                    break;
                case FIRE:
                    // Fire moves through the screens only when no hint or help page is showing.
                    if (!showHint && !helpVisible) {
                        switch (settings.currentTrick) {
                            case 1:
                                // Ball trick: screen 1 moves to the reveal, and screen 2 starts a
                                // new round.
                                if (screenNumber == 1) {
                                    screenNumber = 2;
                                    showingAnswer = true;
                                    break;
                                }
                                if (screenNumber == 2) {
                                    midlet.stopSound(4);
                                    start(1);
                                    return;
                                }
                                break;
                            case 2: {
                                int i = 0;
                                // i equals selIndex for 1..5 and 0 for any other value.
                                switch (selIndex) {
                                    case 1:
                                        i = 1;
                                        break;
                                    case 2:
                                        i = 2;
                                        break;
                                    case 3:
                                        i = 3;
                                        break;
                                    case 4:
                                        i = 4;
                                        break;
                                    case 5:
                                        i = 5;
                                        break;
                                    default:
                                        break;
                                }
                                // The group is fixed when leaving screen 1; screens 2 and 3
                                // follow, each starting with selIndex 1.
                                if (screenNumber == 1) {
                                    loadPhones(i);
                                }
                                if (screenNumber < 3) {
                                    selIndex = 1;
                                    screenNumber++;
                                    break;
                                }
                                // Leaving screen 3: the picked phone's index minus one is the
                                // column, and the answer is the card at that column in the chosen
                                // group.
                                if (screenNumber == 3) {
                                    screenNumber = 4;
                                    showingAnswer = true;
                                    chosenColumn = selIndex - 1;
                                    xRayAnswer = findValueAt(cells, chosenGroup, chosenColumn);
                                    break;
                                }
                                if (screenNumber == 4) {
                                    midlet.stopSound(2);
                                    screenNumber = 1;
                                    start(2);
                                    return;
                                }
                                break;
                            }
                            case 3:
                                // Magician trick: screens step up to 5, where paint requests the
                                // number; screen 6 starts over.
                                if (screenNumber < 5) {
                                    screenNumber++;
                                    break;
                                }
                                if (screenNumber == 6) {
                                    midlet.stopSound(2);
                                    screenNumber = 1;
                                    start(3);
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Left soft key, matched by midlet.leftSoftKey or by code -6, which pointerReleased also
        // sends for taps on the left bar and on help text.
        if (keyCode == midlet.leftSoftKey || keyCode == -6) {
            if (okCommand != null && commandListener != null) {
                commandListener.commandAction(okCommand, this);
            }
            frameCounter = 0;
            // Flips the hint: after start (showHint true, helpToggled false) the first press hides
            // it and the next one shows it again.
            if (!helpToggled) {
                showHint = false;
                helpToggled = true;
            } else if (helpToggled) {
                showHint = true;
                helpToggled = false;
                helpVisible = false;
            }
            // The left key also ends an answer screen by restarting, and on the magician trick it
            // steps forward like fire.
            switch (settings.currentTrick) {
                case 1:
                    if (screenNumber == 2) {
                        start(1);
                    }
                    break;
                case 2:
                    if (screenNumber == 4) {
                        start(2);
                    }
                    break;
                case 3:
                    if (screenNumber < 5) {
                        screenNumber++;
                        break;
                    }
                    if (screenNumber == 6) {
                        screenNumber = 1;
                        start(3);
                    }
                    break;
                default:
                    break;
            }
        }
        // Right soft key or code -7: forwards backCommand, then either stops sound 2 (with
        // optionFlagD) or pauses, after which run saves and opens the new-game menu.
        if (keyCode == midlet.rightSoftKey || keyCode == -7) {
            if (backCommand != null && commandListener != null) {
                commandListener.commandAction(backCommand, this);
            }
            if (settings.optionFlagD) {
                midlet.stopSound(2);
            } else {
                requestPause();
            }
        }
        // Every key triggers a repaint, including keys that changed nothing.
        repaint();
    }

    public final void pointerPressed(int x, int y) {
        mouse_x = x;
        mouse_y = y;
        onMouse = true;
        // Touches in the lowest touchBarHeight pixels are left to pointerReleased, which reads
        // them as soft keys.
        if (onMouse && mouse_y < screenHeight - touchBarHeight) {
            switch (settings.currentTrick) {
                case 1:
                    return;
                case 2:
                    if (helpVisible) {
                        return;
                    }
                    switch (screenNumber) {
                        case 1:
                            if (mouse_x >= 1 && mouse_x < screenWidth && mouse_y > tabTop && mouse_y < tabBottom
                                    && !helpVisible) {
                                // The tabs split the width in five: with screenWidth 240 each is
                                // 48 wide, so x 100 gives selIndex 100 / 48 + 1 = 3.
                                int tabWidth = screenWidth / 5;
                                selIndex = Math.abs(mouse_x / tabWidth) + 1;
                                return;
                            }
                            break;
                        case 2:
                            selectCellAt(mouse_x, mouse_y);
                            return;
                        case 3: {
                            // Hit-tests each phone at the rectangle drawXRayMind draws it in; the
                            // centered phone is tested around the screen center.
                            for (int row = 0; row < 5; row++) {
                                for (int col = 0; col < 5; col++) {
                                    if (phoneGrid[row][col] > 0 && phoneGrid[row][col] != 3) {
                                        if (x > phoneLeft + (phoneImage.getWidth() + phoneGapX) * col
                                                && x < phoneLeft
                                                        + (phoneImage.getWidth() + phoneGapX) * col
                                                        + phoneImage.getWidth()
                                                && y > phoneTop
                                                        + (phoneImage.getHeight() + phoneGapY) * (row > 0 ? 1 : 0)
                                                && y < phoneTop
                                                        + (phoneImage.getHeight() + phoneGapY) * (row > 0 ? 1 : 0)
                                                        + phoneImage.getHeight()) {
                                            selIndex = phoneGrid[row][col];
                                        }
                                    } else if (phoneGrid[row][col] == 3
                                            && x > screenWidth / 2 - phoneImage.getWidth() / 2
                                            && x < screenWidth / 2 - phoneImage.getWidth() / 2
                                                    + phoneImage.getWidth()
                                            && y > screenHeight / 2 - phoneImage.getHeight() / 2
                                            && y < screenHeight / 2 - phoneImage.getHeight() / 2
                                                    + phoneImage.getHeight()) {
                                        selIndex = phoneGrid[row][col];
                                    }
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void pointerDragged(int x, int y) {
        mouse_drag_x = x;
        mouse_drag_y = y;
        // Drag distance from the press point; drawGuessingBall subtracts it to move the board live
        // until the release folds it into trailX and trailY.
        dragX = mouse_x - x;
        dragY = mouse_y - y;
        // Same selection as in pointerPressed, applied to the current drag point, so the highlight
        // follows the finger.
        if (onMouse && mouse_drag_y < screenHeight - touchBarHeight
                && mouse_y < screenHeight - touchBarHeight) {
            switch (settings.currentTrick) {
                case 1:
                    return;
                case 2:
                    if (helpVisible) {
                        return;
                    }
                    switch (screenNumber) {
                        case 1:
                            if (mouse_drag_x >= 1 && mouse_drag_x < screenWidth && mouse_drag_y > tabTop
                                    && mouse_drag_y < tabBottom && !helpVisible) {
                                int tabWidth = screenWidth / 5;
                                selIndex = Math.abs(mouse_drag_x / tabWidth) + 1;
                                return;
                            }
                            break;
                        case 2:
                            selectCellAt(mouse_drag_x, mouse_drag_y);
                            return;
                        case 3: {
                            for (int row = 0; row < 5; row++) {
                                for (int col = 0; col < 5; col++) {
                                    if (phoneGrid[row][col] > 0 && phoneGrid[row][col] != 3) {
                                        if (x > phoneLeft + (phoneImage.getWidth() + phoneGapX) * col
                                                && x < phoneLeft
                                                        + (phoneImage.getWidth() + phoneGapX) * col
                                                        + phoneImage.getWidth()
                                                && y > phoneTop
                                                        + (phoneImage.getHeight() + phoneGapY) * (row > 0 ? 1 : 0)
                                                && y < phoneTop
                                                        + (phoneImage.getHeight() + phoneGapY) * (row > 0 ? 1 : 0)
                                                        + phoneImage.getHeight()) {
                                            selIndex = phoneGrid[row][col];
                                        }
                                    } else if (phoneGrid[row][col] == 3
                                            && x > screenWidth / 2 - phoneImage.getWidth() / 2
                                            && x < screenWidth / 2 - phoneImage.getWidth() / 2
                                                    + phoneImage.getWidth()
                                            && y > screenHeight / 2 - phoneImage.getHeight() / 2
                                            && y < screenHeight / 2 - phoneImage.getHeight() / 2
                                                    + phoneImage.getHeight()) {
                                        selIndex = phoneGrid[row][col];
                                    }
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        releaseY = y;
        if (onMouse) {
            // Press and release must both lie above the bar for a content gesture; otherwise the
            // press position picks a soft key.
            if (releaseY < screenHeight - touchBarHeight && mouse_y < screenHeight - touchBarHeight) {
                switch (settings.currentTrick) {
                    case 1:
                        if (helpVisible) {
                            // On help text a vertical swipe of more than 10 px sends -2 or -1 to
                            // aboutScreen, and a tap acts as the left soft key, which closes the
                            // hint.
                            if (mouse_drag_y - mouse_y > 10) {
                                midlet.aboutScreen.keyPressed(-2);
                            } else if (mouse_y - mouse_drag_y > 10) {
                                midlet.aboutScreen.keyPressed(-1);
                            } else {
                                keyPressed(-6);
                                helpVisible = false;
                            }
                        }
                        // Drags released in the lowest seventeenth of the screen are not
                        // committed.
                        if (y < screenHeight - screenHeight / 17) {
                            // Keep the board's horizontal drag within its width
                            if (trailX + dragX < boardColumns * ballSpacingX - screenWidth
                                    && trailX + dragX > 0) {
                                System.out.println("dragX+drgX...1" + (trailX + dragX));
                                trailX += dragX;
                            }
                            // Clamps after adding: board width 20 * 25 = 500 and screenWidth 240
                            // give a limit of 260; trailX 200 with dragX 50 first becomes 250,
                            // then 250 + 50 passes 260, so trailX is set to 260.
                            if (trailX + dragX < 0) {
                                trailX = 0;
                            } else if (trailX + dragX > boardColumns * ballSpacingX - screenWidth) {
                                System.out.println("dragX+drgX" + (trailX + dragX));
                                trailX = boardColumns * ballSpacingX - screenWidth;
                            }
                            // The vertical drag is always added; dragTop, from the last painted
                            // offsetY, then snaps trailY to maxDragY past 4 * cellHeight one way
                            // or back to 0 past 2 * cellHeight the other.
                            trailY += dragY;
                            int dragTop = -offsetY + 5 - dragY;
                            if (dragTop < -(4 * cellHeight)) {
                                trailY = maxDragY;
                            }
                            if (dragTop > 2 * cellHeight) {
                                trailY = 0;
                            }
                            // Clearing the live drag stops the next paint from applying it a
                            // second time.
                            dragY = 0;
                            dragX = 0;
                        }
                        if (mouse_y - mouse_drag_y > 10) {
                            onMouse = false;
                        } else if (mouse_drag_y - mouse_y > 10) {
                            onMouse = false;
                        }
                        if (mouse_x - mouse_drag_y > 10) {
                            onMouse = false;
                            break;
                        }
                        if (mouse_drag_y - mouse_x > 10) {
                            onMouse = false;
                        }
                        break;
                    case 2:
                        // On the X-ray trick a tap on help text closes it, as the left soft key
                        // would.
                        if (helpVisible) {
                            onMouse = false;
                            helpVisible = false;
                            keyPressed(-6);
                            break;
                        }
                        switch (screenNumber) {
                            case 1:
                                // Releasing over the tab strip confirms, as fire, the tab chosen
                                // on press.
                                if (mouse_x >= 1 && mouse_x < screenWidth && mouse_y > tabTop && mouse_y < tabBottom
                                        && !helpVisible) {
                                    keyPressed(getKeyCode(FIRE));
                                }
                                break;
                            // Any release on the color board confirms the square.
                            case 2:
                                onMouse = false;
                                keyPressed(getKeyCode(FIRE));
                                break;
                            case 3: {
                                onMouse = false;
                                // A release on a phone confirms it as fire; the press or drag has
                                // already selected it.
                                for (int row = 0; row < 5; row++) {
                                    for (int col = 0; col < 5; col++) {
                                        if (phoneGrid[row][col] > 0 && phoneGrid[row][col] != 3) {
                                            if (x > phoneLeft
                                                    + (phoneImage.getWidth() + phoneGapX) * col
                                                    && x < phoneLeft
                                                            + (phoneImage.getWidth() + phoneGapX) * col
                                                            + phoneImage.getWidth()
                                                    && y > phoneTop + (phoneImage.getHeight()
                                                            + phoneGapY) * (row > 0 ? 1 : 0)
                                                    && y < phoneTop + (phoneImage.getHeight()
                                                            + phoneGapY) * (row > 0 ? 1 : 0)
                                                            + phoneImage.getHeight()) {
                                                keyPressed(getKeyCode(FIRE));
                                            }
                                        } else if (phoneGrid[row][col] == 3
                                                && x > screenWidth / 2 - phoneImage.getWidth() / 2
                                                && x < screenWidth / 2 - phoneImage.getWidth() / 2
                                                        + phoneImage.getWidth()
                                                && y > screenHeight / 2 - phoneImage.getHeight() / 2
                                                && y < screenHeight / 2 - phoneImage.getHeight() / 2
                                                        + phoneImage.getHeight()) {
                                            keyPressed(getKeyCode(FIRE));
                                        }
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    case 3:
                        // Magician help pages: a downward swipe sends -1, an upward one -2, and a
                        // tap advances through the left soft key unless aboutScreen is on its
                        // second page.
                        if (helpVisible) {
                            onMouse = false;
                            if (mouse_drag_y - mouse_y > 10) {
                                midlet.aboutScreen.secondPage = false;
                                midlet.aboutScreen.keyPressed(-1);
                                break;
                            }
                            if (mouse_y - mouse_drag_y > 10) {
                                midlet.aboutScreen.keyPressed(-2);
                                break;
                            }
                            if (!midlet.aboutScreen.secondPage) {
                                keyPressed(-6);
                                helpVisible = false;
                                midlet.aboutScreen.secondPage = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
                onMouse = false;
            } else {
                // Release in the bar: the press x decides the key, the same way for all three
                // tricks.
                switch (settings.currentTrick) {
                    case 1:
                        if (mouse_x >= 1 && mouse_x <= leftKeyWidth
                                && mouse_y >= screenHeight - softKeyHeight) {
                            keyPressed(-6);
                        }
                        if (mouse_x >= leftKeyWidth + 1 && mouse_x <= okKeyRight
                                && mouse_y >= screenHeight - softKeyHeight) {
                            keyPressed(getKeyCode(FIRE));
                        }
                        break;
                    case 2:
                        if (mouse_x >= 1 && mouse_x <= leftKeyWidth
                                && mouse_y >= screenHeight - softKeyHeight) {
                            keyPressed(-6);
                        }
                        if (mouse_x >= leftKeyWidth + 1 && mouse_x <= okKeyRight
                                && mouse_y >= screenHeight - softKeyHeight) {
                            keyPressed(getKeyCode(FIRE));
                        }
                        break;
                    case 3:
                        if (mouse_x >= 1 && mouse_x <= leftKeyWidth
                                && mouse_y >= screenHeight - softKeyHeight) {
                            keyPressed(-6);
                        }
                        if (mouse_x >= leftKeyWidth + 1 && mouse_x <= okKeyRight
                                && mouse_y >= screenHeight - softKeyHeight) {
                            keyPressed(getKeyCode(FIRE));
                        }
                        break;
                    default:
                        break;
                }
                onMouse = false;
            }
            // Back area, checked after either branch: a press in the rightmost backKeyWidth pixels
            // of the bar sends -7.
            if (mouse_x >= screenWidth - backKeyWidth && mouse_y >= screenHeight - softKeyHeight) {
                keyPressed(-7);
            }
            onMouse = false;
        }
    }

    public final void hideNotify() {
        // Pausing here lets run save and switch menus; images and sounds are released until
        // showNotify. It also runs while the number form is on screen.
        requestPause();
        midlet.aboutScreen.releaseMessageImages();
        releaseImages();
        midlet.stopSound(2);
        midlet.stopSound(4);
        visible = false;
        System.gc();
    }

    public final void showNotify() {
        // Reloads images, unpauses and wakes run if it is blocked in wait(); gamePaused is cleared
        // before notify, so the woken loop keeps running.
        midlet.menuList.releaseImages();
        loadImages();
        settings.gamePaused = false;
        visible = true;
        try {
            synchronized (this) {
                notify();
            }
        } catch (Exception ex) {
        }
    }

    public final void run() {
        Thread currentThread = Thread.currentThread();
        // The outer loop lasts while this is the game thread, and the inner loop runs while not
        // paused.
        while (currentThread == gameThread) {
            while (!settings.gamePaused) {
                updateAudio();
                tickCount += 1L;
                // With timerTick starting at 1 and timerLength 5, the flag is set on the fourth
                // loop after activation.
                if (timerActive && timerTick < timerLength) {
                    timerTick++;
                    if (timerTick == timerLength) {
                        settings.optionFlagA = true;
                        timerActive = false;
                        timerTick = 1;
                    }
                }
                repaint();
                try {
                    synchronized (this) {
                        // Waiting on this monitor instead of sleeping lets showNotify's notify end
                        // the 20 ms pause early.
                        wait(20L);
                    }
                } catch (Exception ex) {
                }
                // Number entry: show the form and wait until the screen is shown again
                if (awaitingNumber) {
                    midlet.display.setCurrent(inputForm);
                    try {
                        synchronized (this) {
                            wait();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            // Reached while paused; the save and menu switch happen once per pause because
            // needsSave is then cleared.
            if (needsSave) {
                settings.saveAll();
                midlet.showNewGameMenu();
                needsSave = false;
            }
        }
    }

    private void updateAudio() {
        // Sound 2 plays on every non-answer screen; on an answer screen it stops, and sound 4
        // plays only while the spin runs.
        if (visible) {
            if (settings.currentTrick == 1 && screenNumber != 2 || settings.currentTrick == 2 && screenNumber != 4
                    || settings.currentTrick == 3 && screenNumber != 6) {
                midlet.stopSound(4);
                midlet.playSound(2);
                return;
            }
            midlet.stopSound(2);
            if (!spinning) {
                midlet.stopSound(4);
                return;
            }
            midlet.playSound(4);
        }
    }

    private void loadImages() {
        try {
            // menuBackground loads only when null, but releaseImages clears it, so it reloads on
            // each show.
            if (menuBackground == null) {
                menuBackground = Image.createImage("/menuback.jpg");
            }
            ballStrip = Image.createImage("/ball_mind.png");
            bigBallStrip = Image.createImage("/ball_mind1.png");
            numberBox = Image.createImage("/number_box.png");
            phoneImage = Image.createImage("/phone.png");
            selectedPhoneImage = Image.createImage("/phone_select.png");
            buttonImage = Image.createImage("/back_button.png");
            // Tab images fill slots 1..5 and slot 0 stays empty; a failed load stops at that image
            // and leaves the later fields as they were.
            tabImages = new Image[6];
            for (int i = 1; i < 6; i++) {
                tabImages[i] = Image.createImage("/" + i + ".png");
            }
            tabSelector = Image.createImage("/6.png");
            blueBall = Image.createImage("/blue_ball.png");
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    private void releaseImages() {
        menuBackground = null;
        phoneImage = null;
        selectedPhoneImage = null;
        tabSelector = null;
        blueBall = null;
        ballStrip = null;
        bigBallStrip = null;
        numberBox = null;
        // tabImages must already exist, since loadImages creates it.
        for (int i = 1; i < 6; i++) {
            tabImages[i] = null;
        }
        buttonImage = null;
        System.gc();
    }

    public final void paint(Graphics g) {
        try {
            MindMatrix.clearTemp();
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            // Trick 3's fifth screen is not drawn; setting awaitingNumber there makes run put up
            // the number form.
            if (settings.currentTrick == 3 && screenNumber != 5 || settings.currentTrick == 1 || settings.currentTrick == 2) {
                drawScreen(g);
            } else {
                awaitingNumber = true;
            }
            // Left button: Try again on an answer, Hint once the hint is hidden, Ok while it
            // shows; trick 3 gets this button only on screen 6.
            if (settings.currentTrick == 1 || settings.currentTrick == 2 || settings.currentTrick == 3 && screenNumber == 6) {
                g.drawImage(buttonImage, 0, screenHeight - buttonBarHeight, 0);
                if (showingAnswer) {
                    BitmapFont.drawString(g, "Try again", tryAgainLabelX, screenHeight - labelOffsetY, 20, fontSize, 7);
                } else if (!showHint) {
                    BitmapFont.drawString(g, "Hint", leftLabelX, screenHeight - labelOffsetY, 20, fontSize, 7);
                } else {
                    BitmapFont.drawString(g, "Ok", leftLabelX + 2, screenHeight - labelOffsetY, 20, fontSize, 7);
                }
            }
            // A center Ok appears on the non-answer screens of tricks 1 and 2 while no hint shows;
            // trick 3 instead shows Next at the left before its answer.
            if ((settings.currentTrick == 1 && screenNumber != 2 || settings.currentTrick == 2 && screenNumber != 4)
                    && !showHint) {
                g.drawImage(buttonImage, screenWidth / 2 - okButtonOffset, screenHeight - buttonBarHeight, 0);
                BitmapFont.drawString(g, "Ok", screenWidth / 2 - okLabelOffset, screenHeight - labelOffsetY, 20,
                        fontSize, 7);
            } else if (settings.currentTrick == 3 && screenNumber != 6) {
                g.drawImage(buttonImage, 1, screenHeight - buttonBarHeight, 0);
                BitmapFont.drawString(g, "Next", leftLabelX, screenHeight - labelOffsetY, 20, fontSize, 7);
            }
            // Back is drawn at the right on every screen.
            g.drawImage(buttonImage, screenWidth - backButtonOffset, screenHeight - buttonBarHeight, 0);
            BitmapFont.drawString(g, "Back", screenWidth - backLabelOffset, screenHeight - labelOffsetY, 20,
                    fontSize, 7);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }
}
