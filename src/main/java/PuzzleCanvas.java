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
    public int use_this_n_cols_i = 20;
    public int use_this_n_rows_h = 20;
    public int ballTypeCount = 15;
    public int use_this_total_dots_y = 99;
    public int trail_h = 0;
    public int drg_holdX = 0;
    public int trail_f = 0;
    public int drg_holdY = 0;
    public int use_this_agib_as_max_limit4_x = 25;
    public int groupLimit = 5;
    public int use_total_border = 6;
    public int choice_number_i;
    public int offsetY = 0;
    public int offsetX = 0;
    public int selCol = 0;
    public int selRow = 0;
    public Cell[] cells = new Cell[use_this_agib_as_max_limit4_x];
    public int[][] intarray = new int[use_this_n_rows_h][use_this_n_cols_i];
    public int[][] choosenGrid = new int[20][8];
    public int[][] cellMask = {
        { 1, 1, 1, 0, 0 }, { 1, 1, 1, 0, 0 }, { 1, 1, 1, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }
    };
    public int[][] numgrid_f = {
        { 1, 2, 0, 0, 0 }, { 0, 3, 0, 0, 0 }, { 4, 5, 0, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }
    };
    public int[][] colorIndexGrid;
    public int game_screen_n;
    public int use_total_ball_card;
    public int use_this_rand_c;
    public Solver obj;
    public Random rand;
    public MindMatrix midlet;
    public Thread gameThread;
    public boolean visible;
    public SettingsStore gameState;
    public Form inputForm;
    public TextField inputField;
    public int screenWidth;
    public int screenHeight;
    public boolean needsSave;
    public boolean use_today_is_28;
    public CommandListener commandListener;
    public Command okCommand;
    public Command backCommand;
    public Command okCmd;
    public Command backCmd;
    public Image menuBackground;
    public int cellWidth;
    public int cellHeight;
    public int use_this_gap3_d;
    public int use_this_gap3_f;
    public int use_this_strlen_c;
    public int use_this_strlenc2;
    public int use_this_gap3_e;
    public int use_this_gap3_g;
    public int use_this_max_height_b;
    public int use_this_gap_za;
    public int use_this_gap2_e;
    public int centerTextOffsetY;
    public int use_this_gap4_e;
    public int chosenTextX;
    public int chosenTextY;
    public int ballNumberOffsetX;
    public int ballNumberOffsetY;
    public int use_this_gap4_d;
    public int use_this_img_width_c;
    public int use_this_img_height_c;
    public int use_this_img_height_d;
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
    public int use_this_img_width_e;
    public int use_this_img_height_f;
    public int ballNumberX;
    public int ball_width_q;
    public int ball_height_r;
    public int use_this_stringheight;
    public int tabTop;
    public int tabBottom;
    public int use_this_stringwidth;
    public int ballSpacingX;
    public int scrollStep;
    public int maxDragY;
    public int boardColumns;
    public boolean firstFrame;
    public boolean isValid;
    public int[] loop_two_arr_box_mein_k;
    public int[] loop_two_arr_box_mein_l;
    public int[] loop_two_arr_box_mein_m;
    public int[] loop_two_arr_box_mein_n;
    public int[] loop_two_arr_box_mein_o;
    public int scrollX;
    public int scrollY;
    public int selIndex;
    public int selscreen_number;
    public int answer_a;
    public int answer_g;
    public boolean showMenu;
    public boolean helpToggled;
    public boolean helpVisible;
    public int mouse_x;
    public int mouse_y;
    public boolean onMouse;
    public int mouse_drag_x;
    public int mouse_drag_y;
    public int releaseY;
    public int frameCounter;
    public Image Icon;
    public Image[] tabImages;
    public Image mcardimage;
    public Image phoneCalculator;
    public Image phoneCellGrabbed;
    public Image tabSelector;
    public Image Icon2;
    public Image Icon1;
    public Image buttonImage;
    public boolean timerActive;
    public long speedlimit_tick_r;
    public int tick_least_w;
    public int tick_maximum_x;
    public int fontSize;
    public int bigFontSize;
    public int use_this_remove_control_touse;
    public int use_this_remove_control;
    public int use_this_difference;
    public int inquiry_game;
    public int use_this_gap_a2b;

    public final void start(int menuIndex) {
        midlet.highScoreScreen.secondPage = false;
        showMenu = true;
        helpToggled = false;
        use_today_is_28 = false;
        isValid = false;
        gameState.bestTime = menuIndex;
        obj = new Solver();
        frameCounter = 0;
        firstFrame = true;
        gameState.hasSave = false;
        gameState.firstRun = false;
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }
        gameState.currentLevel = 0;
        gameState.optionFlagB = false;
        gameState.optionFlagC = false;
        gameState.optionFlagD = false;
        gameState.optionFlagE = false;
        resetState();
    }

    private void drawScreen(Graphics g) {
        offsetX = -scrollX / cellWidth * cellWidth + -scrollX % cellWidth;
        offsetY = -scrollY / cellHeight * cellHeight + -scrollY % cellHeight;
        switch (gameState.bestTime) {
            case 1:
                drawLevelScreen(g);
                return;
            case 2:
                drawGameScreen(g);
                return;
            case 3:
                drawMenuScreen(g);
                break;
            default:
                break;
        }
    }

    private void resetState() {
        switch (gameState.bestTime) {
            case 1:
                fillBoard();
                break;
            case 2:
                loadLevel();
                break;
            default:
                break;
        }
        selIndex = 1;
        game_screen_n = 1;
    }

    private void fillBoard() {
        for (int row = 0; row < use_this_n_rows_h; row++) {
            for (int col = 0; col < use_this_n_cols_i; col++) {
                intarray[row][col] = 0;
            }
        }
        use_total_ball_card = use_this_total_dots_y;
        use_this_rand_c = randomValue(ballTypeCount) + 1;
        // Balls sit on every other row and column; multiples of 9 share the chosen ball
        for (int row = 0; row < use_this_n_rows_h; row++) {
            if (0 != (row + 1) % 2) {
                for (int col = 0; col < use_this_n_cols_i && use_total_ball_card > 0; col++) {
                    if (0 == (col + 1) % 2) {
                        if (0 == use_total_ball_card % 9) {
                            if (use_total_ball_card != 99 && use_total_ball_card != 90) {
                                intarray[row][col] = use_this_rand_c;
                            } else {
                                intarray[row][col] = randomValue(ballTypeCount) + 1;
                            }
                        } else {
                            intarray[row][col] = randomValue(ballTypeCount) + 1;
                        }
                        use_total_ball_card--;
                    }
                }
            }
        }
    }

    private void loadLevel() {
        try {
            for (int i = 0; i < use_this_agib_as_max_limit4_x; i++) {
                cells[i] = new Cell();
            }
            for (int i = 0; i < use_this_agib_as_max_limit4_x; i++) {
                cells[i].value = -1;
                cells[i].group = 0;
                cells[i].column = -1;
            }
            choice_number_i = 0;
            selscreen_number = -1;
            fillCells(cells, 0, 0, 0, 0, 0, 0);
            choice_number_i = 3;
            loop_two_arr_box_mein_k = returnxcols(cells, choice_number_i, 0);
            loop_two_arr_box_mein_l = returnxcols(cells, choice_number_i, 1);
            loop_two_arr_box_mein_m = returnxcols(cells, choice_number_i, 2);
            loop_two_arr_box_mein_n = returnxcols(cells, choice_number_i, 3);
            loop_two_arr_box_mein_o = returnxcols(cells, choice_number_i, 4);
            selscreen_number = 1;
            return;
        } catch (Exception _ex) {
            return;
        }
    }

    private int randomValue(int max) {
        return obj.nextValue(0, max);
    }

    private void drawLevelScreen(Graphics g) {
        switch (game_screen_n) {
            case 1: {
                use_total_ball_card = use_this_total_dots_y;
                int dragX = drg_holdX;
                int dragY = drg_holdY;
                offsetX += trail_h;
                offsetY += trail_f;
                for (int i = 0; i < use_this_n_rows_h; i++) {
                    System.out.println("\n");
                    for (int j = 0; j < use_this_n_cols_i; j++) {
                        g.setClip(j * ballSpacingX - offsetX - dragX, i * cellHeight - offsetY - dragY,
                                cellWidth, cellHeight);
                        g.drawImage(Icon, j * ballSpacingX - offsetX - (intarray[i][j] - 1) * cellWidth - dragX,
                                i * cellHeight - offsetY - dragY, 0);
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if (i < 10 && j < 10 && use_total_ball_card > 0) {
                            if (use_total_ball_card > 9) {
                                BitmapFont.drawString(g, "" + use_total_ball_card,
                                        ballNumberX + j * (cellWidth + use_this_stringwidth) - offsetX + ballNumberOffsetX - dragX,
                                        -dragY + use_this_img_height_f + i * use_this_stringheight - offsetY
                                                - ballNumberOffsetY,
                                        20, fontSize, 6);
                            } else {
                                BitmapFont.drawString(g, "0" + use_total_ball_card,
                                        ballNumberX + j * (cellWidth + use_this_stringwidth) - offsetX + ballNumberOffsetX - dragX,
                                        use_this_img_height_f + i * use_this_stringheight - offsetY
                                                - ballNumberOffsetY - dragY,
                                        20, fontSize, 6);
                            }
                            use_total_ball_card--;
                        }
                    }
                }
                if (showMenu) {
                    helpVisible = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    midlet.highScoreScreen.title = "hello";
                    midlet.highScoreScreen.wrapText(midlet.helpText.lookup("Window11"));
                    midlet.highScoreScreen.paintMessage(g);
                    return;
                }
                helpVisible = false;
                return;
            }
            case 2:
                g.drawImage(Icon2, screenWidth / 2, screenHeight / 2, 3);
                if (firstFrame) {
                    // Spin through random balls before settling on the chosen one
                    int random_number2 = rand.nextInt(12);
                    frameCounter++;
                    if (frameCounter % 2 == 0) {
                        g.setClip(screenWidth / 2 - 30, screenHeight / 2 - 30, ball_width_q, ball_height_r);
                        g.drawImage(Icon1, screenWidth / 2 - (random_number2 - 1) * ball_width_q - 30,
                                screenHeight / 2 - 30, 0);
                        if (frameCounter > 100) {
                            frameCounter = 5;
                            firstFrame = false;
                        }
                    }
                }
                if (!firstFrame) {
                    g.setClip(screenWidth / 2 - 30, screenHeight / 2 - 30, ball_width_q, ball_height_r);
                    g.drawImage(Icon1, screenWidth / 2 - (use_this_rand_c - 1) * ball_width_q - 30,
                            screenHeight / 2 - 30, 0);
                }
                BitmapFont.drawString(g, "You think about", screenWidth / 2 - thinkTextOffsetX, thinkTextY,
                        20, fontSize, 6);
                break;
            default:
                break;
        }
    }

    private void drawGameScreen(Graphics g) {
        int loopelement = 0;
        int loopelement2 = 0;
        int loopelement22 = 0;
        int loopelement25 = 0;
        int loopelement24 = 0;
        int loopelement23 = 0;
        offsetX = 16;
        offsetY = 80;
        int unusedA = 0;
        int unusedB = 0;
        int unusedC = 0;
        int unusedD = 0;
        switch (game_screen_n) {
            case 1:
                for (int i = 1; i < 6; i++) {
                    if (tabImages[i] != null) {
                        g.drawImage(tabImages[i],
                                use_this_img_width_c + (i - 1) * (tabImages[i].getWidth() + use_this_img_height_d),
                                use_this_img_height_c, 0);
                        g.drawImage(tabSelector,
                                use_this_img_width_c + (selIndex - 1) * (tabSelector.getWidth() + use_this_img_height_d),
                                use_this_img_height_c, 0);
                    }
                }
                use_total_ball_card = use_this_total_dots_y;
                for (int k = 0; k < 5; k++) {
                    for (int l = 0; l < 5; l++) {
                        if (loopelement < 25) {
                            if (mcardimage != null) {
                                g.drawImage(mcardimage, l * use_this_gap4_e + offsetX, k * use_this_gap4_d + offsetY, 0);
                            }
                            BitmapFont.drawString(g, "" + cells[loopelement].value,
                                    use_this_img_width_e + l * use_this_gap4_e + offsetX,
                                    use_this_img_height_f + k * use_this_gap4_d + offsetY, 20,
                                    fontSize, cells[loopelement].group);
                            use_total_ball_card--;
                            loopelement++;
                        }
                    }
                }
                if (showMenu) {
                    helpVisible = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    midlet.highScoreScreen.wrapText(midlet.helpText.lookup("Window21"));
                    midlet.highScoreScreen.paintMessage(g);
                    return;
                }
                helpVisible = false;
                return;
            case 2:
                drawColorBoard(g);
                if (showMenu) {
                    helpVisible = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    midlet.highScoreScreen.wrapText(midlet.helpText.lookup("Window22"));
                    midlet.highScoreScreen.paintMessage(g);
                    return;
                }
                helpVisible = false;
                return;
            case 3: {
                for (int i1 = 0; i1 < 5; i1++) {
                    for (int col = 0; col < 5; col++) {
                        if (numgrid_f[i1][col] > 0 && numgrid_f[i1][col] != 3) {
                            g.drawImage(phoneCalculator,
                                    use_this_gap3_d + (phoneCalculator.getWidth() + use_this_gap3_e) * col,
                                    use_this_gap3_f + (phoneCalculator.getHeight() + use_this_gap3_g) * (i1 > 0 ? 1 : 0),
                                    0);
                        } else if (numgrid_f[i1][col] == 3) {
                            g.drawImage(phoneCalculator, screenWidth / 2, screenHeight / 2, 3);
                        }
                    }
                }
                int i2 = 0;
                int j2 = 0;
                switch (selIndex) {
                    case 1:
                        j2 = 0;
                        i2 = 0;
                        break;
                    case 2:
                        j2 = 0;
                        i2 = 1;
                        break;
                    case 3:
                        j2 = 1;
                        i2 = 1;
                        break;
                    case 4:
                        j2 = 2;
                        i2 = 0;
                        break;
                    case 5:
                        j2 = 2;
                        i2 = 1;
                        break;
                    default:
                        break;
                }
                if (j2 != 1) {
                    g.drawImage(phoneCellGrabbed,
                            use_this_gap3_d + (phoneCalculator.getWidth() + use_this_gap3_e) * i2,
                            use_this_gap3_f + (phoneCalculator.getHeight() + use_this_gap3_g) * (j2 > 0 ? 1 : 0), 0);
                } else {
                    g.drawImage(phoneCellGrabbed, screenWidth / 2, screenHeight / 2, 3);
                }
                // top-left phone
                for (int k = 0; k < 3; k++) {
                    for (int id = 0; id < 2; id++) {
                        if (loopelement2 < 6) {
                            BitmapFont.drawString(g, "" + loop_two_arr_box_mein_k[loopelement2],
                                    use_this_strlen_c + id * 2 * use_this_max_height_b / 3,
                                    use_this_strlenc2 + k * use_this_gap_za, 20, fontSize, 3);
                            use_total_ball_card--;
                            loopelement2++;
                        }
                    }
                }
                // top-right phone
                for (int k = 0; k < 3; k++) {
                    for (int id = 0; id < 2; id++) {
                        if (loopelement22 < 6) {
                            BitmapFont.drawString(g, "" + loop_two_arr_box_mein_l[loopelement22],
                                    use_this_strlen_c + (phoneCalculator.getWidth() + use_this_gap3_e)
                                            + id * 2 * use_this_max_height_b / 3,
                                    use_this_strlenc2 + k * use_this_gap_za, 20, fontSize, 4);
                            use_total_ball_card--;
                            loopelement22++;
                        }
                    }
                }
                // bottom-left phone
                for (int k = 0; k < 3; k++) {
                    for (int id = 0; id < 2; id++) {
                        if (loopelement24 < 6) {
                            BitmapFont.drawString(g, "" + loop_two_arr_box_mein_n[loopelement24],
                                    use_this_strlen_c + id * 2 * use_this_max_height_b / 3,
                                    use_this_strlenc2 + k * use_this_gap_za
                                            + (phoneCalculator.getHeight() + use_this_gap3_g),
                                    20, fontSize, 5);
                            use_total_ball_card--;
                            loopelement24++;
                        }
                    }
                }
                // bottom-right phone
                for (int k = 0; k < 3; k++) {
                    for (int id = 0; id < 2; id++) {
                        if (loopelement23 < 6) {
                            BitmapFont.drawString(g, "" + loop_two_arr_box_mein_o[loopelement23],
                                    use_this_strlen_c + (phoneCalculator.getWidth() + use_this_gap3_e)
                                            + id * 2 * use_this_max_height_b / 3,
                                    use_this_strlenc2 + k * use_this_gap_za
                                            + (phoneCalculator.getHeight() + use_this_gap3_g),
                                    20, fontSize, 2);
                            use_total_ball_card--;
                            loopelement23++;
                        }
                    }
                }
                int phone_pos_xm = (screenWidth / 2 - phoneCalculator.getWidth()) << 1;
                int phone_pos_xn = phone_pos_xm - phoneCalculator.getWidth() / 2;
                int phone_pos_yo = (screenHeight / 2 - phoneCalculator.getHeight()) << 1;
                // center phone
                for (int r = 0; r < 3; r++) {
                    for (int c = 0; c < 2; c++) {
                        if (loopelement25 < 6) {
                            BitmapFont.drawString(g, "" + loop_two_arr_box_mein_m[loopelement25],
                                    use_this_strlen_c / 2 + phone_pos_xn + c * 2 * use_this_max_height_b / 3
                                            - use_this_gap2_e,
                                    use_this_strlenc2 + r * use_this_gap_za - centerTextOffsetY + phone_pos_yo,
                                    20, fontSize, 1);
                            use_total_ball_card--;
                            loopelement25++;
                        }
                    }
                }
                if (showMenu) {
                    helpVisible = true;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    midlet.highScoreScreen.wrapText(midlet.helpText.lookup("Window23"));
                    midlet.highScoreScreen.paintMessage(g);
                    return;
                }
                helpVisible = false;
                return;
            }
            case 4:
                BitmapFont.drawString(g, "Your chosen number is...", chosenTextX, chosenTextY, 20, fontSize, 6);
                g.drawImage(Icon2, screenWidth / 2, screenHeight / 2, 3);
                if (firstFrame) {
                    int random_number2 = rand.nextInt(12);
                    frameCounter++;
                    if (frameCounter % 2 == 0) {
                        BitmapFont.drawString(g, "" + random_number2, screenWidth / 2, screenHeight / 2, 3,
                                bigFontSize, 7);
                        if (frameCounter > 100) {
                            frameCounter = 5;
                            firstFrame = false;
                        }
                    }
                }
                if (!firstFrame) {
                    BitmapFont.drawString(g, "" + answer_a, screenWidth / 2, screenHeight / 2, 3, bigFontSize, 7);
                }
                break;
            default:
                break;
        }
    }

    private void drawMenuScreen(Graphics g) {
        switch (game_screen_n) {
            case 1:
                helpVisible = true;
                midlet.highScoreScreen.wrapText(midlet.helpText.lookup("Window1"));
                midlet.highScoreScreen.paintMessage(g);
                return;
            case 2:
                helpVisible = true;
                midlet.highScoreScreen.secondPage = false;
                midlet.highScoreScreen.wrapText(midlet.helpText.lookup("Window2"));
                midlet.highScoreScreen.paintMessage(g);
                return;
            case 3:
                helpVisible = true;
                midlet.highScoreScreen.secondPage = false;
                midlet.highScoreScreen.wrapText(midlet.helpText.lookup("Window3"));
                midlet.highScoreScreen.paintMessage(g);
                return;
            case 4:
                helpVisible = true;
                midlet.highScoreScreen.secondPage = false;
                midlet.highScoreScreen.wrapText(midlet.helpText.lookup("Window4"));
                midlet.highScoreScreen.paintMessage(g);
                return;
            case 6:
                helpVisible = false;
                g.drawImage(Icon2, screenWidth / 2, screenHeight / 2, 3);
                if (firstFrame) {
                    int random_number2 = rand.nextInt(12);
                    frameCounter++;
                    if (frameCounter % 2 == 0) {
                        BitmapFont.drawString(g, "" + random_number2, screenWidth / 2, screenHeight / 2, 3,
                                bigFontSize, 7);
                        if (frameCounter > 100) {
                            frameCounter = 5;
                            firstFrame = false;
                        }
                    }
                }
                if (!firstFrame) {
                    BitmapFont.drawString(g, " " + answer_g, screenWidth / 2, screenHeight / 2, 3, bigFontSize, 7);
                }
                break;
            default:
                break;
        }
    }

    public final void requestPause() {
        if (gameState.optionFlagE) {
            pauseIfRunning();
        }
        if (!gameState.firstRun) {
            needsSave = true;
            gameState.firstRun = true;
            gameState.hasSave = true;
        }
    }

    private void pauseIfRunning() {
        if (!gameState.firstRun) {
            gameState.hasSave = false;
            needsSave = true;
            gameState.firstRun = true;
        }
    }

    public PuzzleCanvas(MindMatrix mindMatrix, SettingsStore settings) {
        int[][] cornerMask = {
            { 1, 0, 1, 0, 0 }, { 0, 1, 0, 0, 0 }, { 1, 0, 1, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }
        };
        int[][] cornerLayout = {
            { 1, 0, 2, 0, 0 }, { 0, 3, 0, 0, 0 }, { 4, 0, 5, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }
        };
        colorIndexGrid = new int[][] {
            { 1, 2, 3, 0, 0 }, { 4, 5, 6, 0, 0 }, { 7, 8, 9, 0, 0 }, { 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 }
        };
        game_screen_n = 1;
        use_total_ball_card = 1;
        use_this_rand_c = 0;
        rand = new Random();
        needsSave = false;
        use_today_is_28 = false;
        okCmd = new Command("Ok", 4, 1);
        backCmd = new Command("Back", 2, 2);
        cellWidth = 20;
        cellHeight = 20;
        use_this_gap3_d = 8;
        use_this_gap3_f = 10;
        use_this_strlen_c = 15;
        use_this_strlenc2 = 30;
        use_this_gap3_e = 100;
        use_this_gap3_g = 40;
        use_this_max_height_b = 40;
        use_this_gap_za = 30;
        use_this_gap2_e = 3;
        centerTextOffsetY = 0;
        use_this_gap4_e = 42;
        chosenTextX = 35;
        chosenTextY = 30;
        ballNumberOffsetX = 6;
        ballNumberOffsetY = 7;
        use_this_gap4_d = 42;
        use_this_img_width_c = 0;
        use_this_img_height_c = 20;
        use_this_img_height_d = 7;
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
        use_this_img_width_e = 10;
        use_this_img_height_f = 11;
        ballNumberX = 3;
        ball_width_q = 60;
        ball_height_r = 60;
        use_this_stringheight = 40;
        tabTop = 5;
        tabBottom = 70;
        use_this_stringwidth = 30;
        ballSpacingX = 25;
        scrollStep = 30;
        maxDragY = 90;
        boardColumns = 20;
        firstFrame = true;
        isValid = false;
        scrollX = 0;
        scrollY = 0;
        showMenu = false;
        helpToggled = false;
        helpVisible = false;
        int[][] rowSpans = { { 2, 6 }, { 1, 7 }, { 0, 8 }, { 1, 7 }, { 2, 6 } };
        timerActive = false;
        speedlimit_tick_r = 0L;
        tick_least_w = 1;
        tick_maximum_x = 5;
        fontSize = 14;
        bigFontSize = 30;
        use_this_remove_control_touse = 24;
        use_this_remove_control = 80;
        use_this_difference = 160;
        inquiry_game = 30;
        use_this_gap_a2b = 25;
        midlet = mindMatrix;
        midlet.initScreen(this);
        screenWidth = midlet.screenWidth;
        screenHeight = midlet.screenHeight;
        gameState = settings;
        inputField = new TextField("Three digit without zero", "", 3, 2);
        inputForm = new Form("Enter Number");
        inputForm.addCommand(okCmd);
        inputForm.setCommandListener(this);
        inputForm.append(inputField);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCmd) {
            frameCounter = 0;
            if (gameState.bestTime == 3 && isValid && inputField.getString().length() != 0) {
                int userValue = Integer.parseInt(inputField.getString());
                int digitSum = 0;
                if (userValue >= 0) {
                    for (; userValue > 0; userValue /= 10) {
                        digitSum += userValue % 10;
                    }
                    answer_g = 9 - digitSum % 9;
                }
                inputField.setString("");
                isValid = false;
                game_screen_n = 6;
                use_today_is_28 = true;
                midlet.display.setCurrent(this);
                midlet.initScreen(this);
            }
        }
    }

    public final void removeCommand(Command command) {
        if (command == okCommand) {
            okCommand = null;
            return;
        }
        if (command == backCommand) {
            backCommand = null;
        }
    }

    public final void addCommand(Command command) {
        int commandType = command.getCommandType();
        if (commandType != 2 && commandType != 3 && commandType != 7) {
            okCommand = command;
            return;
        }
        backCommand = command;
    }

    public final void setCommandListener(CommandListener listener) {
        commandListener = listener;
    }

    private int pickSlot(Cell[] cellList, int counter, int col0, int col1, int col2, int col3, int col4) {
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
        return pickSlot(cellList, counter, col0, col1, col2, col3, col4);
    }

    private int findValueAt(Cell[] cellList, int group, int column) {
        for (int i = 0; i < use_this_agib_as_max_limit4_x; i++) {
            if (column == cellList[i].column && group == cellList[i].group) {
                return cellList[i].value;
            }
        }
        return -1;
    }

    private void loadSlots(int groupIndex) {
        try {
            loop_two_arr_box_mein_k = new int[5];
            loop_two_arr_box_mein_l = new int[5];
            loop_two_arr_box_mein_m = new int[5];
            loop_two_arr_box_mein_n = new int[5];
            loop_two_arr_box_mein_o = new int[5];
            choice_number_i = groupIndex;
            loop_two_arr_box_mein_k = returnxcols(cells, choice_number_i, 0);
            loop_two_arr_box_mein_l = returnxcols(cells, choice_number_i, 1);
            loop_two_arr_box_mein_m = returnxcols(cells, choice_number_i, 2);
            loop_two_arr_box_mein_n = returnxcols(cells, choice_number_i, 3);
            loop_two_arr_box_mein_o = returnxcols(cells, choice_number_i, 4);
            return;
        } catch (Exception _ex) {
            return;
        }
    }

    /**
     * Collects the values placed in the given column and pads the rest with
     * values from other groups.
     */
    private int[] returnxcols(Cell[] cellList, int group, int column) {
        int[] qas = new int[use_total_border];
        int st_empty = 0;
        int unused = 0;
        try {
            for (int i = 0; i < use_this_agib_as_max_limit4_x && st_empty < groupLimit; i++) {
                if (column == cellList[i].column) {
                    qas[st_empty] = cellList[i].value;
                    st_empty++;
                }
            }
            for (; st_empty < use_total_border; st_empty++) {
                qas[st_empty] = pickValue(cellList, group);
            }
        } catch (Exception _ex) {
        }
        return qas;
    }

    /**
     * Returns a random value from a cell outside the given group.
     */
    private int pickValue(Cell[] cellList, int group) {
        try {
            int index = randomValue(use_this_agib_as_max_limit4_x);
            if (index >= use_this_agib_as_max_limit4_x) {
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
        if (use_this_agib_as_max_limit4_x <= counter) {
            return;
        }
        int number = randomValue(use_this_agib_as_max_limit4_x);
        number++;
        if (false == containsValue(cellList, use_this_agib_as_max_limit4_x, number)) {
            cellList[counter].group = pickSlot(cellList, counter, firstColCount, secondColCount, thirdColCount,
                    fourthColCount, fifthColCount);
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
            cellList[counter++].value = number;
        }
        fillCells(cellList, counter, firstColCount, secondColCount, thirdColCount, fourthColCount, fifthColCount);
    }

    private void setCellColor(int red, int green, int blue, int value) {
        if (value < 9) {
            choosenGrid[value][0] = red;
            choosenGrid[value][1] = green;
            choosenGrid[value][2] = blue;
        }
    }

    private void selectCellAt(int x, int y) {
        int cellW = (screenWidth - screenWidth / 12) / 3;
        int left = (screenWidth - 3 * cellW) / 2;
        int cellH;
        int rowH = cellH = screenHeight / 6;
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
        int colorIndex = 0;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (cellMask[col][row] == 1) {
                    g.setColor(choosenGrid[colorIndex][0], choosenGrid[colorIndex][1], choosenGrid[colorIndex][2]);
                    g.fillRect(left + col * cellW, 60 + row * rowH, cellW, cellH);
                    // Selected cell is drawn enlarged with a green frame
                    if (cellMask[selRow][selCol] == 1) {
                        int selected = colorIndexGrid[selRow][selCol];
                        g.setColor(choosenGrid[selected - 1][0], choosenGrid[selected - 1][1],
                                choosenGrid[selected - 1][2]);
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
        keyPressed(keyCode);
    }

    public final void keyPressed(int keyCode) {
        if (showMenu) {
            midlet.highScoreScreen.keyPressed(keyCode);
        } else {
            switch (getGameAction(keyCode)) {
                case 1:
                    switch (gameState.bestTime) {
                        case 1:
                            if (scrollY < 2 * cellHeight) {
                                scrollY += scrollStep;
                            }
                            break;
                        case 2:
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
                case 2:
                    switch (gameState.bestTime) {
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
                case 5:
                    switch (gameState.bestTime) {
                        case 1:
                            if (scrollX > -use_this_n_cols_i * cellHeight + screenWidth / 2) {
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
                case 6:
                    switch (gameState.bestTime) {
                        case 1:
                            if (scrollY > (-use_this_n_rows_h - 2) * cellHeight + screenHeight) {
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
                case 8:
                    if (!showMenu && !helpVisible) {
                        switch (gameState.bestTime) {
                            case 1:
                                if (game_screen_n == 1) {
                                    game_screen_n = 2;
                                    use_today_is_28 = true;
                                    break;
                                }
                                if (game_screen_n == 2) {
                                    midlet.stopSound(4);
                                    start(1);
                                    return;
                                }
                                break;
                            case 2: {
                                int i = 0;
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
                                if (game_screen_n == 1) {
                                    loadSlots(i);
                                }
                                if (game_screen_n < 3) {
                                    selIndex = 1;
                                    game_screen_n++;
                                    break;
                                }
                                if (game_screen_n == 3) {
                                    game_screen_n = 4;
                                    use_today_is_28 = true;
                                    selscreen_number = selIndex - 1;
                                    answer_a = findValueAt(cells, choice_number_i, selscreen_number);
                                    break;
                                }
                                if (game_screen_n == 4) {
                                    midlet.stopSound(2);
                                    game_screen_n = 1;
                                    start(2);
                                    return;
                                }
                                break;
                            }
                            case 3:
                                if (game_screen_n < 5) {
                                    game_screen_n++;
                                    break;
                                }
                                if (game_screen_n == 6) {
                                    midlet.stopSound(2);
                                    game_screen_n = 1;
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
        if (keyCode == midlet.offsetX || keyCode == -6) {
            if (okCommand != null && commandListener != null) {
                commandListener.commandAction(okCommand, this);
            }
            frameCounter = 0;
            if (!helpToggled) {
                showMenu = false;
                helpToggled = true;
            } else if (helpToggled) {
                showMenu = true;
                helpToggled = false;
                helpVisible = false;
            }
            switch (gameState.bestTime) {
                case 1:
                    if (game_screen_n == 2) {
                        start(1);
                    }
                    break;
                case 2:
                    if (game_screen_n == 4) {
                        start(2);
                    }
                    break;
                case 3:
                    if (game_screen_n < 5) {
                        game_screen_n++;
                        break;
                    }
                    if (game_screen_n == 6) {
                        game_screen_n = 1;
                        start(3);
                    }
                    break;
                default:
                    break;
            }
        }
        if (keyCode == midlet.offsetY || keyCode == -7) {
            if (backCommand != null && commandListener != null) {
                commandListener.commandAction(backCommand, this);
            }
            if (gameState.optionFlagD) {
                midlet.stopSound(2);
            } else {
                requestPause();
            }
        }
        repaint();
    }

    public final void pointerPressed(int x, int y) {
        mouse_x = x;
        mouse_y = y;
        onMouse = true;
        if (onMouse && mouse_y < screenHeight - use_this_gap_a2b) {
            switch (gameState.bestTime) {
                case 1:
                    return;
                case 2:
                    if (helpVisible) {
                        return;
                    }
                    switch (game_screen_n) {
                        case 1:
                            if (mouse_x >= 1 && mouse_x < screenWidth && mouse_y > tabTop && mouse_y < tabBottom
                                    && !helpVisible) {
                                int tabWidth = screenWidth / 5;
                                selIndex = Math.abs(mouse_x / tabWidth) + 1;
                                return;
                            }
                            break;
                        case 2:
                            selectCellAt(mouse_x, mouse_y);
                            return;
                        case 3: {
                            int xpos = 0;
                            int ypos = 0;
                            for (int i1 = 0; i1 < 5; i1++) {
                                for (int j2 = 0; j2 < 5; j2++) {
                                    if (numgrid_f[i1][j2] > 0 && numgrid_f[i1][j2] != 3) {
                                        if (x > use_this_gap3_d + (phoneCalculator.getWidth() + use_this_gap3_e) * j2
                                                && x < use_this_gap3_d
                                                        + (phoneCalculator.getWidth() + use_this_gap3_e) * j2
                                                        + phoneCalculator.getWidth()
                                                && y > use_this_gap3_f
                                                        + (phoneCalculator.getHeight() + use_this_gap3_g) * (i1 > 0 ? 1 : 0)
                                                && y < use_this_gap3_f
                                                        + (phoneCalculator.getHeight() + use_this_gap3_g) * (i1 > 0 ? 1 : 0)
                                                        + phoneCalculator.getHeight()) {
                                            selIndex = numgrid_f[i1][j2];
                                        }
                                    } else if (numgrid_f[i1][j2] == 3
                                            && x > screenWidth / 2 - phoneCalculator.getWidth() / 2
                                            && x < screenWidth / 2 - phoneCalculator.getWidth() / 2
                                                    + phoneCalculator.getWidth()
                                            && y > screenHeight / 2 - phoneCalculator.getHeight() / 2
                                            && y < screenHeight / 2 - phoneCalculator.getHeight() / 2
                                                    + phoneCalculator.getHeight()) {
                                        selIndex = numgrid_f[i1][j2];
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
        drg_holdX = mouse_x - x;
        drg_holdY = mouse_y - y;
        if (onMouse && mouse_drag_y < screenHeight - use_this_gap_a2b
                && mouse_y < screenHeight - use_this_gap_a2b) {
            switch (gameState.bestTime) {
                case 1:
                    return;
                case 2:
                    if (helpVisible) {
                        return;
                    }
                    switch (game_screen_n) {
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
                            int xpos = 0;
                            int ypos = 0;
                            for (int i1 = 0; i1 < 5; i1++) {
                                for (int j2 = 0; j2 < 5; j2++) {
                                    if (numgrid_f[i1][j2] > 0 && numgrid_f[i1][j2] != 3) {
                                        if (x > use_this_gap3_d + (phoneCalculator.getWidth() + use_this_gap3_e) * j2
                                                && x < use_this_gap3_d
                                                        + (phoneCalculator.getWidth() + use_this_gap3_e) * j2
                                                        + phoneCalculator.getWidth()
                                                && y > use_this_gap3_f
                                                        + (phoneCalculator.getHeight() + use_this_gap3_g) * (i1 > 0 ? 1 : 0)
                                                && y < use_this_gap3_f
                                                        + (phoneCalculator.getHeight() + use_this_gap3_g) * (i1 > 0 ? 1 : 0)
                                                        + phoneCalculator.getHeight()) {
                                            selIndex = numgrid_f[i1][j2];
                                        }
                                    } else if (numgrid_f[i1][j2] == 3
                                            && x > screenWidth / 2 - phoneCalculator.getWidth() / 2
                                            && x < screenWidth / 2 - phoneCalculator.getWidth() / 2
                                                    + phoneCalculator.getWidth()
                                            && y > screenHeight / 2 - phoneCalculator.getHeight() / 2
                                            && y < screenHeight / 2 - phoneCalculator.getHeight() / 2
                                                    + phoneCalculator.getHeight()) {
                                        selIndex = numgrid_f[i1][j2];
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
            if (releaseY < screenHeight - use_this_gap_a2b && mouse_y < screenHeight - use_this_gap_a2b) {
                switch (gameState.bestTime) {
                    case 1:
                        if (helpVisible) {
                            if (mouse_drag_y - mouse_y > 10) {
                                midlet.highScoreScreen.keyPressed(-2);
                            } else if (mouse_y - mouse_drag_y > 10) {
                                midlet.highScoreScreen.keyPressed(-1);
                            } else {
                                keyPressed(-6);
                                helpVisible = false;
                            }
                        }
                        if (y < screenHeight - screenHeight / 17) {
                            // Keep the board's horizontal drag within its width
                            if (trail_h + drg_holdX < boardColumns * ballSpacingX - screenWidth
                                    && trail_h + drg_holdX > 0) {
                                System.out.println("drg_holdX+drgX...1" + (trail_h + drg_holdX));
                                trail_h += drg_holdX;
                            }
                            if (trail_h + drg_holdX < 0) {
                                trail_h = 0;
                            } else if (trail_h + drg_holdX > boardColumns * ballSpacingX - screenWidth) {
                                System.out.println("drg_holdX+drgX" + (trail_h + drg_holdX));
                                trail_h = boardColumns * ballSpacingX - screenWidth;
                            }
                            trail_f += drg_holdY;
                            int dragTop = -offsetY + 5 - drg_holdY;
                            if (dragTop < -(4 * cellHeight)) {
                                trail_f = maxDragY;
                            }
                            if (dragTop > 2 * cellHeight) {
                                trail_f = 0;
                            }
                            drg_holdY = 0;
                            drg_holdX = 0;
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
                        if (helpVisible) {
                            onMouse = false;
                            helpVisible = false;
                            keyPressed(-6);
                            break;
                        }
                        switch (game_screen_n) {
                            case 1:
                                if (mouse_x >= 1 && mouse_x < screenWidth && mouse_y > tabTop && mouse_y < tabBottom
                                        && !helpVisible) {
                                    keyPressed(getKeyCode(FIRE));
                                }
                                break;
                            case 2:
                                onMouse = false;
                                keyPressed(getKeyCode(FIRE));
                                break;
                            case 3: {
                                onMouse = false;
                                int xpos = 0;
                                int ypos = 0;
                                for (int i1 = 0; i1 < 5; i1++) {
                                    for (int j2 = 0; j2 < 5; j2++) {
                                        if (numgrid_f[i1][j2] > 0 && numgrid_f[i1][j2] != 3) {
                                            if (x > use_this_gap3_d
                                                    + (phoneCalculator.getWidth() + use_this_gap3_e) * j2
                                                    && x < use_this_gap3_d
                                                            + (phoneCalculator.getWidth() + use_this_gap3_e) * j2
                                                            + phoneCalculator.getWidth()
                                                    && y > use_this_gap3_f + (phoneCalculator.getHeight()
                                                            + use_this_gap3_g) * (i1 > 0 ? 1 : 0)
                                                    && y < use_this_gap3_f + (phoneCalculator.getHeight()
                                                            + use_this_gap3_g) * (i1 > 0 ? 1 : 0)
                                                            + phoneCalculator.getHeight()) {
                                                keyPressed(getKeyCode(FIRE));
                                            }
                                        } else if (numgrid_f[i1][j2] == 3
                                                && x > screenWidth / 2 - phoneCalculator.getWidth() / 2
                                                && x < screenWidth / 2 - phoneCalculator.getWidth() / 2
                                                        + phoneCalculator.getWidth()
                                                && y > screenHeight / 2 - phoneCalculator.getHeight() / 2
                                                && y < screenHeight / 2 - phoneCalculator.getHeight() / 2
                                                        + phoneCalculator.getHeight()) {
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
                        if (helpVisible) {
                            onMouse = false;
                            if (mouse_drag_y - mouse_y > 10) {
                                midlet.highScoreScreen.secondPage = false;
                                midlet.highScoreScreen.keyPressed(-1);
                                break;
                            }
                            if (mouse_y - mouse_drag_y > 10) {
                                midlet.highScoreScreen.keyPressed(-2);
                                break;
                            }
                            if (!midlet.highScoreScreen.secondPage) {
                                keyPressed(-6);
                                helpVisible = false;
                                midlet.highScoreScreen.secondPage = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
                onMouse = false;
            } else {
                switch (gameState.bestTime) {
                    case 1:
                        if (mouse_x >= 1 && mouse_x <= use_this_remove_control
                                && mouse_y >= screenHeight - use_this_remove_control_touse) {
                            keyPressed(-6);
                        }
                        if (mouse_x >= use_this_remove_control + 1 && mouse_x <= use_this_difference
                                && mouse_y >= screenHeight - use_this_remove_control_touse) {
                            keyPressed(getKeyCode(FIRE));
                        }
                        break;
                    case 2:
                        if (mouse_x >= 1 && mouse_x <= use_this_remove_control
                                && mouse_y >= screenHeight - use_this_remove_control_touse) {
                            keyPressed(-6);
                        }
                        if (mouse_x >= use_this_remove_control + 1 && mouse_x <= use_this_difference
                                && mouse_y >= screenHeight - use_this_remove_control_touse) {
                            keyPressed(getKeyCode(FIRE));
                        }
                        break;
                    case 3:
                        if (mouse_x >= 1 && mouse_x <= use_this_remove_control
                                && mouse_y >= screenHeight - use_this_remove_control_touse) {
                            keyPressed(-6);
                        }
                        if (mouse_x >= use_this_remove_control + 1 && mouse_x <= use_this_difference
                                && mouse_y >= screenHeight - use_this_remove_control_touse) {
                            keyPressed(getKeyCode(FIRE));
                        }
                        break;
                    default:
                        break;
                }
                onMouse = false;
            }
            if (mouse_x >= screenWidth - inquiry_game && mouse_y >= screenHeight - use_this_remove_control_touse) {
                keyPressed(-7);
            }
            onMouse = false;
        }
    }

    public final void hideNotify() {
        requestPause();
        midlet.highScoreScreen.releaseMessageImages();
        releaseImages();
        midlet.stopSound(2);
        midlet.stopSound(4);
        visible = false;
        System.gc();
    }

    public final void showNotify() {
        midlet.menuList.releaseImages();
        loadImages();
        gameState.firstRun = false;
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
        while (currentThread == gameThread) {
            while (!gameState.firstRun) {
                updateAudio();
                speedlimit_tick_r += 1L;
                if (timerActive && tick_least_w < tick_maximum_x) {
                    tick_least_w++;
                    if (tick_least_w == tick_maximum_x) {
                        gameState.optionFlagA = true;
                        timerActive = false;
                        tick_least_w = 1;
                    }
                }
                repaint();
                try {
                    synchronized (this) {
                        wait(20L);
                    }
                } catch (Exception ex) {
                }
                // Number entry: show the form and wait until the screen is shown again
                if (isValid) {
                    midlet.display.setCurrent(inputForm);
                    try {
                        synchronized (this) {
                            wait();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            if (needsSave) {
                int unused = 0;
                gameState.saveAll();
                midlet.showNewGameMenu();
                needsSave = false;
            }
        }
    }

    private void updateAudio() {
        if (visible) {
            if (gameState.bestTime == 1 && game_screen_n != 2 || gameState.bestTime == 2 && game_screen_n != 4
                    || gameState.bestTime == 3 && game_screen_n != 6) {
                midlet.stopSound(4);
                midlet.playSound(2);
                return;
            }
            midlet.stopSound(2);
            if (!firstFrame) {
                midlet.stopSound(4);
                return;
            }
            midlet.playSound(4);
        }
    }

    private void loadImages() {
        try {
            if (menuBackground == null) {
                menuBackground = Image.createImage("/menuback.jpg");
            }
            Icon = Image.createImage("/ball_mind.png");
            Icon1 = Image.createImage("/ball_mind1.png");
            mcardimage = Image.createImage("/number_box.png");
            phoneCalculator = Image.createImage("/phone.png");
            phoneCellGrabbed = Image.createImage("/phone_select.png");
            buttonImage = Image.createImage("/back_button.png");
            tabImages = new Image[6];
            for (int i = 1; i < 6; i++) {
                tabImages[i] = Image.createImage("/" + i + ".png");
            }
            tabSelector = Image.createImage("/6.png");
            Icon2 = Image.createImage("/blue_ball.png");
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    private void releaseImages() {
        menuBackground = null;
        phoneCalculator = null;
        phoneCellGrabbed = null;
        tabSelector = null;
        Icon2 = null;
        Icon = null;
        Icon1 = null;
        mcardimage = null;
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
            if (gameState.bestTime == 3 && game_screen_n != 5 || gameState.bestTime == 1 || gameState.bestTime == 2) {
                drawScreen(g);
            } else {
                isValid = true;
            }
            if (gameState.bestTime == 1 || gameState.bestTime == 2 || gameState.bestTime == 3 && game_screen_n == 6) {
                g.drawImage(buttonImage, 0, screenHeight - buttonBarHeight, 0);
                if (use_today_is_28) {
                    BitmapFont.drawString(g, "Try again", tryAgainLabelX, screenHeight - labelOffsetY, 20, fontSize, 7);
                } else if (!showMenu) {
                    BitmapFont.drawString(g, "Hint", leftLabelX, screenHeight - labelOffsetY, 20, fontSize, 7);
                } else {
                    BitmapFont.drawString(g, "Ok", leftLabelX + 2, screenHeight - labelOffsetY, 20, fontSize, 7);
                }
            }
            if ((gameState.bestTime == 1 && game_screen_n != 2 || gameState.bestTime == 2 && game_screen_n != 4)
                    && !showMenu) {
                g.drawImage(buttonImage, screenWidth / 2 - okButtonOffset, screenHeight - buttonBarHeight, 0);
                BitmapFont.drawString(g, "Ok", screenWidth / 2 - okLabelOffset, screenHeight - labelOffsetY, 20,
                        fontSize, 7);
            } else if (gameState.bestTime == 3 && game_screen_n != 6) {
                g.drawImage(buttonImage, 1, screenHeight - buttonBarHeight, 0);
                BitmapFont.drawString(g, "Next", leftLabelX, screenHeight - labelOffsetY, 20, fontSize, 7);
            }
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
