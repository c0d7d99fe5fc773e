/*
 * Word-wraps a paragraph into the lines array with a bitmap font and draws it on a full-screen
 * canvas, either as a scrollable page over a menu background or as a two-page message inside a
 * speech box. wrapText must run before painting, because it fills lines, lineCount and totalLines
 * and resets firstLine. paint and paintMessage then draw from a start line until the next line
 * would cross their bottom margin, and they store where they stopped in lastLine. keyPressed moves
 * firstLine and chooses the message page, using lastLine from the previous paint to stop scrolling
 * at the end. Pointer taps and drags become synthetic key codes that are fed through keyPressed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutScreen extends Canvas {
   /**
    * Starts with five slots. growLines adds five more whenever lineCount reaches the length, so
    * index lineCount is always writable while wrapText runs.
    */
   public String[] lines = new String[5];       // wrapped text lines
   public String noDataText = "No Data ";       // shown when there is no text
   public int lineCount;                        // wrapped line count
   public int firstLine;                        // first line drawn (scroll position)
   /**
    * Engine object that supplies screen size, screenId, soft key codes, settings, levelScreen and
    * menuList's tap widths and margins.
    */
   public MindMatrix matrix;
   public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   public int lineGap = 6;                      // half of it is added to the "no data" text y
   public int lastLine;                         // index after the last line drawn
   public int bigFontLineHeight;                // line height
   public int width;                            // screen width
   public int height;                           // screen height
   public String title;                         // screen title
   public Image backgroundImage;                // menu background image
   public Image aboutImage;
   public Image buttonImage;
   public boolean secondPage;                   // message page shows the lines from index 8 on
   public CommandListener commandListener;
   /**
    * Y of the latest pointer press; pointerDragged measures drag distance from it.
    */
   public int pointerDownY;
   public int bottomMargin;                     // text in paint() stops this far above the bottom
   public int messageBottomMargin;              // text in paintMessage() stops this far above the bottom
   public int scrollBarX;                       // scrollbar centre X
   public int textTop;                          // text area top Y
   public int scrollBarHeight;                  // scrollbar track length
   public int scrollBarThickness;               // scrollbar thumb height
   public int textSize;                         // bitmap font size
   public int textOffsetX;                      // extra text x offset in paintMessage()
   public int labelMargin;                      // soft key labels' distance from the screen edge
   public int rightButtonWidth;                 // right button image width
   /**
    * Set on every press and cleared once a drag has scrolled, so the release that ends a drag is
    * not also taken as a tap.
    */
   public boolean pointerHeld;
   public Command rightCommand;                 // right soft key command
   public int buttonYMargin;                    // button image y offset from the bottom
   public int padding;
   public int wrapMargin;                       // subtracted from the wrap width
   public int textX;                            // text x start
   public int aboutImageY;                      // about image paint Y
   public int aboutImageX;                      // about image paint X
   public int messageTextOffsetY;               // text moved up this far in paintMessage()
   public int messageBoxY;                      // message box Y position
   public int manOffset;                        // man image y offset from the bottom
   public int messageBoxX;                      // message box X position
   public Image messageBoxImage;
   public Image manImage;
   public int totalLines;                       // line count after the last wrap
   public Command leftCommand;                  // left soft key command

   /**
    * initScreen receives this canvas before width and height are copied from the engine. This
    * class never refreshes those copies, while the paint code also reads matrix.screenWidth and
    * screenHeight directly. Images are not loaded here but in showNotify.
    */
   public AboutScreen(String title, MindMatrix matrix) {
      this.font.getHeight();
      this.secondPage = false;

      this.title = title;
      this.matrix = matrix;
      this.matrix.initScreen(this);

      this.width = this.matrix.screenWidth;
      this.height = this.matrix.screenHeight;
      this.initLayout();
   }

   public final void setTitle(String s) {
      this.title = s;
   }

   /**
    * Loading stops at the first failure, so a missing background also leaves aboutImage and
    * buttonImage unloaded. When the background is null, paint falls back to a filled rectangle.
    */
   private void loadMainImages() {
      try {
         this.backgroundImage = Image.createImage("/menuback.jpg");
         this.aboutImage = Image.createImage("/about-us.png");
         this.buttonImage = Image.createImage("/back_button.png");
      } catch (Exception e) {
      }
   }

   /**
    * Called from every paintMessage, so both images are decoded again on each repaint; hideNotify
    * drops them through releaseMessageImages.
    */
   private void loadMessageImages() {
      try {
         this.messageBoxImage = Image.createImage("/mesages_box.png");
         this.manImage = Image.createImage("/man.png");
      } catch (Exception e) {
      }
   }

   /**
    * Fixed pixel layout. showNotify re-runs this on every show, so any runtime change to these
    * fields lasts only until the screen is shown again.
    */
   private void initLayout() {
      padding = 18;
      textTop = 110;
      bottomMargin = 20;
      messageBottomMargin = 10;
      textX = 15;
      wrapMargin = 20;
      textSize = 14;
      scrollBarHeight = 180;
      scrollBarX = 235;
      scrollBarThickness = 15;
      aboutImageX = 8;
      aboutImageY = 105;
      textOffsetX = 0;
      messageTextOffsetY = 75;
      messageBoxX = 5;
      messageBoxY = 5;
      manOffset = 120;
      bigFontLineHeight = 18;
      rightButtonWidth = 50;
      buttonYMargin = 20;
      labelMargin = 5;
   }

   public final void paintMessage(Graphics graphics) {
      loadMessageImages();
      MindMatrix.clearTemp();

      try {
         try {
            graphics.drawImage(messageBoxImage, messageBoxX, messageBoxY, 20);
            // The figure is placed manOffset (120) pixels above the bottom edge at the left;
            // anchor 20 is TOP|LEFT.
            graphics.drawImage(manImage, 0, this.height - manOffset, 20);
         } catch (Exception e) {
         }

         if (title != null) {
            graphics.setColor(0, 0, 0);
         }

         graphics.setFont(font);
         int y = textTop;
         // Zero lines shows the centred placeholder. One line is drawn with the system font,
         // centred horizontally (anchor 17 = TOP|HCENTER). Only two or more lines use the bitmap
         // font and the line loop.
         if (lineCount == 0) {
            graphics.setColor(0, 0, 0);
            graphics.drawString(noDataText, (this.width - this.font.stringWidth(noDataText)) / 2, y + lineGap / 2, 20);
         } else if (lineCount == 1) {
            graphics.drawString(lines[0], this.width / 2, y, 17);
         } else {
            graphics.setColor(0, 0, 0);
            int line;
            if (!secondPage) {
               // y advances for every line in range, including lines at index 8 or beyond that are
               // not drawn, so lastLine can pass 8 while the page shows at most 8 - firstLine
               // lines.
               for(line = firstLine; line < lineCount && y + bigFontLineHeight < matrix.screenHeight - messageBottomMargin; ++line) {
                  // On screen 13 the about image replaces the text and is drawn once per loop pass
                  // at the same spot. With fewer than two lines the loop does not run, so the
                  // image is not drawn at all.
                  if (this.matrix.screenId == 13) {
                     graphics.drawImage(aboutImage, aboutImageX, aboutImageY, 20);
                  } else if (line < 8) {
                     // the first page holds at most eight lines
                     BitmapFont.drawString(graphics, lines[line], textX + textOffsetX, y - messageTextOffsetY, 20, textSize, 7);
                  }

                  y += bigFontLineHeight;
               }

               lastLine = line;
            } else if (secondPage) {
               for(line = 8; line < lineCount && y + bigFontLineHeight < matrix.screenHeight - messageBottomMargin; ++line) {
                  if (this.matrix.screenId == 13) {
                     graphics.drawImage(aboutImage, aboutImageX, aboutImageY, 20);
                  } else {
                     BitmapFont.drawString(graphics, lines[line], textX + textOffsetX, y - messageTextOffsetY, 20, textSize, 7);
                  }

                  y += bigFontLineHeight;
               }

               lastLine = line;
            }
         }

      } catch (Exception e) {
      }
   }

   /**
    * Draws the scrolling page: background, wrapped lines from firstLine down to bottomMargin, a
    * scrollbar sized from how many lines fit, and the soft key buttons. On a 320-pixel-tall screen
    * the loop runs while y + 18 < 300, drawing at y = 110, 128, …, 272, which is ten lines.
    */
   public final void paint(Graphics graphics) {
      MindMatrix.clearTemp();

      try {
         int visibleLines = 0;        // number of lines drawn on screen

         if (backgroundImage != null) {
            graphics.drawImage(backgroundImage, 0, 0, 20);
         } else {
            // Without a background image the screen is filled in whatever colour the Graphics
            // currently holds.
            graphics.fillRect(0, 0, width, height);
         }

         if (title != null) {
            graphics.setColor(0, 0, 0);
         }

         graphics.setFont(font);
         int y = textTop;
         if (lineCount == 0) {
            graphics.setColor(0, 0, 0);
            graphics.drawString(noDataText, (width - font.stringWidth(noDataText)) / 2, y + lineGap / 2, 20);
         } else if (lineCount == 1) {
            graphics.drawString(lines[0], this.width / 2, y, 17);
         } else {
            graphics.setColor(0, 0, 0);

            int line;
            for(line = firstLine; line < lineCount && y + bigFontLineHeight < matrix.screenHeight - bottomMargin; ++line) {
               // Same screen-13 image substitution as in paintMessage; the scrollbar below is
               // skipped for that screen as well.
               if (this.matrix.screenId == 13) {
                  graphics.drawImage(aboutImage, aboutImageX, aboutImageY, 20);
               } else {
                  BitmapFont.drawString(graphics, lines[line], textX, y, 20, textSize, 7);
               }

               y += bigFontLineHeight;
               // visibleLines counts only the lines drawn in this pass and feeds drawScrollbar;
               // with zero or one line it stays 0.
               ++visibleLines;
            }

            // lastLine is the index after the last line drawn, and keyPressed compares it with
            // totalLines to decide whether DOWN may scroll further. It is updated only when two or
            // more lines exist.
            lastLine = line;
         }

         if (this.matrix.screenId != 13) {
            drawScrollbar(graphics, scrollBarX, textTop, scrollBarHeight, lineCount, visibleLines, firstLine, lastLine, 0, scrollBarThickness);
         }

         graphics.setColor(0, 0, 0);
         if (leftCommand != null) {
            // Both buttons reuse buttonImage with anchor 0, which MIDP treats as TOP|LEFT, placed
            // buttonYMargin above the bottom edge. The right button sits rightButtonWidth in from
            // the right edge.
            graphics.drawImage(buttonImage, 0, this.height - buttonYMargin, 0);
            BitmapFont.drawString(graphics, leftCommand.getLabel(), labelMargin, matrix.screenHeight, 36, textSize, 7);
         }

         if (rightCommand != null) {
            graphics.drawImage(buttonImage, this.width - rightButtonWidth, this.height - buttonYMargin, 0);
            // The right label is right-aligned by subtracting its bitmap width and labelMargin
            // from the screen width.
            BitmapFont.drawString(graphics, rightCommand.getLabel(), matrix.screenWidth - BitmapFont.stringWidth(this.rightCommand.getLabel(), textSize) - labelMargin, matrix.screenHeight, 36, textSize, 7);
         }

      } catch (Exception e) {
      }
   }

   /**
    * The thumb moves over trackHeight - thumbHeight pixels in proportion to firstLine /
    * (totalLines - visibleLines), and nothing is drawn when no lines are hidden. With paint's
    * values, a 180-pixel track and a 15-pixel thumb give a 165-pixel range. With 20 lines of which
    * 10 are visible, 10 are hidden, so firstLine 5 puts the thumb 165 * 5 / 10 = 82 pixels below
    * the top.
    */
   private static void drawScrollbar(Graphics graphics, int x, int top, int trackHeight, int totalLines, int visibleLines, int firstLine, int lastLine, int lineOffset, int thumbHeight) {
      try {
         int thumbRange = trackHeight - thumbHeight;
         int thumbY = 0;
         int hiddenLines;
         if ((hiddenLines = totalLines - visibleLines) > 0) {
            thumbY = thumbRange * firstLine / hiddenLines;
            // Pins the thumb to the bottom of its range when lastLine equals totalLines - 1 and
            // lastLine - lineOffset is below visibleLines; paint always passes lineOffset 0.
            if (lastLine - lineOffset < visibleLines && lastLine == totalLines - 1) {
               thumbY = thumbRange;
            }

            graphics.setColor(0, 0, 0);
            // The 6-pixel-wide track is filled black and outlined white, and the thumb is filled
            // white one pixel inside it.
            graphics.fillRect(x - 2, top, 6, trackHeight);
            graphics.setColor(255, 255, 255);
            graphics.drawRect(x - 2, top, 6, trackHeight);
            graphics.fillRect(x - 1, top + thumbY + 1, 5, thumbHeight - 1);
         }

      } catch (Exception e) {
      }
   }

   /**
    * Clears whichever soft key slot holds this exact Command instance; a command in neither slot
    * changes nothing.
    */
   public final void removeCommand(Command command) {
      if (command == this.leftCommand) {
         this.leftCommand = null;
      } else {
         if (command == this.rightCommand) {
            this.rightCommand = null;
         }

      }
   }

   /**
    * BACK, CANCEL and EXIT go to the right soft key and every other type goes to the left. A new
    * command replaces the one already in that slot.
    */
   public final void addCommand(Command command) {
      int commandType;
      if ((commandType = command.getCommandType()) == Command.BACK || commandType == Command.CANCEL || commandType == Command.EXIT) {
         this.rightCommand = command;
         return;
      }

      this.leftCommand = command;
   }

   public final void setCommandListener(CommandListener commandListener) {
      this.commandListener = commandListener;
   }

   /**
    * Splits paragraph into lines whose bitmap width stays within the screen width minus one "M"
    * and wrapMargin. lineWidth measures the pending word, read from lineStart, and curLineWidth
    * measures the text already committed to the current line. A space commits the word plus the
    * space. CR or LF commits the pending text and starts a new line, so a CR LF pair produces an
    * empty line between the two.
    */
   public final void wrapText(String paragraph) {
      int pos = 0;               // cursor
      int lineStart = 0;         // char index where the pending text starts
      int curLineWidth = 0;      // pixel width of the text already on the current line
      int lineWidth = 0;         // pixel width of the current word
      int maxPixelWidth = matrix.screenWidth - BitmapFont.stringWidth("M", textSize) - wrapMargin;  // usable pixel width
      this.lineCount = 0;
      this.firstLine = 0;
      this.lines[this.lineCount] = "";

      char[] chars = (paragraph + " ").toCharArray();   // trailing space flushes the last word
      boolean foundSpace = false; // true after a space has been seen on this line
      for(pos = 0; pos < chars.length; ++pos) {
         lineWidth += BitmapFont.charWidth(chars[pos], textSize);
         if (chars[pos] == '\r' || chars[pos] == '\n') {    //newlines
            this.lines[this.lineCount] = this.lines[this.lineCount] + new String(chars, lineStart, pos - lineStart);
            ++this.lineCount;
            this.growLines(this.lineCount);

            this.lines[this.lineCount] = "";
            curLineWidth = 0;
            lineWidth = 0;
            lineStart = pos + 1;
         } else if (chars[pos] == ' ') {     //word endings
            this.lines[this.lineCount] = this.lines[this.lineCount] + new String(chars, lineStart, pos - lineStart) + " ";
            lineWidth = 0;
            curLineWidth = BitmapFont.stringWidth(this.lines[this.lineCount], textSize);
            lineStart = pos + 1;
            foundSpace = true;
         } else if (lineWidth + curLineWidth > maxPixelWidth) {     //line overflow
            if (foundSpace) {
               ++this.lineCount;
               this.growLines(this.lineCount);

               this.lines[this.lineCount] = new String(chars, lineStart, pos - lineStart);
               foundSpace = false;
            } else {
               this.lines[this.lineCount] = this.lines[this.lineCount] + new String(chars, lineStart, pos - lineStart);
               ++this.lineCount;
               this.growLines(this.lineCount);

               this.lines[this.lineCount] = "";
            }

            // The overflowing character was not copied. Measurement restarts from it, making it
            // the first character of the next pending segment.
            lineWidth = BitmapFont.charWidth(chars[pos], textSize);
            curLineWidth = BitmapFont.stringWidth(this.lines[this.lineCount], textSize);
            lineStart = pos;
         }
      }

      // Counts the final line; the appended space has already committed the last word. lineCount
      // now equals the number of lines, and totalLines keeps that count for scrolling.
      ++this.lineCount;
      this.growLines(this.lineCount);

      totalLines = lineCount;
   }

   /**
    * Grows lines by five when index has just reached the array length. Every lineCount increment
    * is followed by a call here, so the index never skips past the length.
    */
   private void growLines(int index) {
      if (index == this.lines.length) {
         String[] grown = new String[this.lines.length + 5];
         System.arraycopy(this.lines, 0, grown, 0, this.lines.length);
         this.lines = null;
         this.lines = grown;
         System.gc();
      }

   }

   public final void keyPressed(int keyCode) {
      if (this.getGameAction(keyCode) == DOWN) {
         // The message moves to its second page on DOWN only when settings.currentTrick is 1 or 3
         // and levelScreen.screenNumber is 1. Any other DOWN, and every UP, returns to the first
         // page.
         if ((matrix.settings.currentTrick == 3 && matrix.levelScreen.screenNumber == 1) || (this.matrix.settings.currentTrick == 1 && this.matrix.levelScreen.screenNumber == 1)) {
            this.secondPage = true;
         } else {
            this.secondPage = false;
         }

         if (totalLines > lastLine) {
            // scroll only while lines remain below the last one drawn
            ++this.firstLine;
         }
      } else if (this.getGameAction(keyCode) == UP) {
         this.secondPage = false;
         if (this.firstLine > 0) {
            --this.firstLine;
         }
      }

      if (keyCode == matrix.leftSoftKey && leftCommand != null && commandListener != null) {
         commandListener.commandAction(leftCommand, this);
      }

      if (keyCode == matrix.rightSoftKey && rightCommand != null && commandListener != null) {
         commandListener.commandAction(rightCommand, this);
      }

      this.repaint();
   }

   /**
    * Taps in the bottom-left or bottom-right band (pointerButtonMargin tall, widths taken from
    * menuList) act as key codes -6 and -7. With currentTrick 3, the strip between leftTapWidth and
    * maxLayoutWidth acts as KEY_NUM5. A tap at exactly x == leftTapWidth matches both the left and
    * the middle test.
    */
   public final void pointerPressed(int x, int y) {
      pointerDownY = y;
      this.pointerHeld = true;
      if (x >= 1 && x <= matrix.menuList.leftTapWidth && y >= this.height - matrix.menuList.pointerButtonMargin) {
         this.keyPressed(-6);
      }

      if (x >= this.width - matrix.menuList.rightTapWidth && y >= this.height - matrix.menuList.pointerButtonMargin) {
         this.keyPressed(-7);
      }

      if (matrix.settings.currentTrick == 3 && x >= matrix.menuList.leftTapWidth && x <= matrix.menuList.maxLayoutWidth && y >= this.height - matrix.menuList.pointerButtonMargin) {
         this.keyPressed(KEY_NUM5);
      }

   }

   public final void keyRepeated(int keyCode) {
      this.keyPressed(keyCode);
   }

   /**
    * A vertical drag of more than 50 pixels from the press point becomes key code -2 when the
    * finger moves up, or -1 when it moves down. pointerDownY is not updated, so every further drag
    * event past that distance repeats the key.
    */
   public final void pointerDragged(int x, int y) {
      if (this.pointerDownY - y > 50) {
         this.pointerHeld = false;
         this.keyPressed(-2);
      } else if (y - this.pointerDownY > 50) {
         this.pointerHeld = false;
         this.keyPressed(-1);
      }

   }

   /**
    * A press not consumed by a drag, released between menuList.listTop and the bottom button band,
    * acts as key code -6.
    */
   public final void pointerReleased(int x, int y) {
      if (this.pointerHeld && y > matrix.menuList.listTop && y < this.height - matrix.menuList.pointerButtonMargin) {
         this.pointerHeld = false;
         this.keyPressed(-6);
      }

   }

   /**
    * Layout and main images are restored on every show, balancing the releases in hideNotify.
    */
   public final void showNotify() {
      this.initLayout();
      this.loadMainImages();
   }

   public final void hideNotify() {
      this.releaseMainImages();
      this.releaseMessageImages();
      System.gc();
   }

   public final void releaseMainImages() {
      this.backgroundImage = null;
      this.aboutImage = null;
      this.buttonImage = null;
   }

   public final void releaseMessageImages() {
      this.messageBoxImage = null;
      this.manImage = null;
   }
}
