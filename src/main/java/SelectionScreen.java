/*
 * Shows up to visibleCount entries of the items array as a centred bitmap-font list, with a
 * highlighted selection, a scrolling window and two soft key buttons. addItem and removeItem
 * maintain itemCount and the window firstVisible..lastVisible. keyPressed moves selectedIndex with
 * wrap-around and lets updateWindow shift the window so the selection stays visible. Taps, drags
 * and releases become key codes or a direct selection and reach the CommandListener through
 * keyPressed. A worker thread started in showNotify repaints about every 30 ms while running is
 * set, and it waits on this object once hideNotify clears running.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SelectionScreen extends Canvas implements Runnable {
	public Font font;

	public int width;
	public String[] items;
	public int height;
	public Image backgroundImage;
	public boolean running;
	public Command leftCommand;
	public Command rightCommand;

	public MindMatrix matrix;    // game engine reference

	public int pointerY;         // pointer Y at touch start

	public boolean pointerHeld;  // finger is down

	public CommandListener commandListener;

	public Thread worker;

	public Image selectButtonImage;

	public Image backButtonImage;

	/**
	 * Pixel layout: the list starts at listTop, each row is itemSpacing tall, and each label sits
	 * itemTextOffset below its row top.
	 */
	public int listTop = 105;
	public int textX = 8;
	public int rightTextPadding = 8;
	public int textSize = 14;
	public int labelSize = 14;
	public int rightButtonWidth = 50;
	public int buttonBottomMargin = 20;
	/**
	 * Height of the bottom band in which corner taps count as soft key presses.
	 */
	public int pointerButtonMargin = 50;
	public int mainMenuBottomMargin = 30;
	public int newGameBottomMargin = 110;
	public int itemSpacing = 35;
	public int itemTextOffset = 10;
	public int maxLayoutWidth = 150;
	public int leftTapWidth = 90;
	public int rightTapWidth = 90;
	public int dragBottomMargin = 20;
	/**
	 * Maximum number of rows shown at once; the window firstVisible..lastVisible spans at most
	 * this many items.
	 */
	public int visibleCount = 5;

	public int itemCount = 0;  // total number of items
	public int firstVisible = 0;  // first item in the visible window
	public int lastVisible = 0;     // last item in the visible window
	public int imageAnchor = 20;  // anchor of the background image

	public int selectedIndex = 0;
	public int pointerX;
	public boolean selectEnabled;
	/**
	 * Capacity of items. The constructor reads it after field initialisers have set it to 20, and
	 * addItem never grows the array, so no more than this many items may be added.
	 */
	public int maxItems = 20;

	/**
	 * Moves the window so that it contains selectedIndex. A selection above the window becomes its
	 * first row, and one below becomes its last row. Otherwise, a window narrower than
	 * visibleCount (as left by a removal) grows by one at the top. The results are clamped to
	 * 0..itemCount-1. Example with 8 items and visibleCount 5: wrapping from 0 to 7 gives
	 * lastVisible 7 and firstVisible 3.
	 */
	private void updateWindow() {
		if (selectedIndex < firstVisible) {
			firstVisible = selectedIndex;
			lastVisible = firstVisible + visibleCount - 1;
		}
		else if (selectedIndex > lastVisible) {
			lastVisible = selectedIndex;
			firstVisible = lastVisible - visibleCount + 1;
		}
		else if (lastVisible - firstVisible < visibleCount - 1) {
			firstVisible--;
		}
		if (lastVisible >= itemCount) {
			lastVisible = itemCount - 1;
		}
		if (firstVisible < 0) {
			firstVisible = 0;
		}
	}

	public final void keyPressed(int keyCode) {
		switch (getGameAction(keyCode)) {
			case UP:
				// While paused, UP and DOWN return at once and skip the soft key checks below.
				if (matrix.paused) {
					return;
				}
				if (itemCount > 0) {
					// Adding itemCount before the second modulo keeps the result non-negative:
					// from 0 with 5 items, (-1 % 5 + 5) % 5 = 4, which wraps to the last item.
					selectedIndex = ((selectedIndex - 1) % itemCount + itemCount) % itemCount;
					updateWindow();
					repaint();
				}
				break;
			case DOWN:
				if (matrix.paused) {
					return;
				}
				if (itemCount > 0) {
					selectedIndex = (selectedIndex + 1) % itemCount;
					updateWindow();
					repaint();
				}
				break;
			case FIRE:
				// When paused with selection enabled, FIRE runs the right command instead of the
				// left one and stops here.
				if (matrix.paused && selectEnabled && rightCommand != null && commandListener != null) {
					commandListener.commandAction(rightCommand, this);
					return;
				}
				break;
			default:
				break;
		}
		// FIRE, the engine's left soft key or -6 runs the left command, and the right soft key or
		// -7 runs the right one. A paused FIRE without selectEnabled also reaches this point and
		// runs the left command.
		if ((keyCode == matrix.leftSoftKey || getGameAction(keyCode) == FIRE || keyCode == -6) && leftCommand != null && commandListener != null) {
			commandListener.commandAction(leftCommand, this);
		}
		if ((keyCode == matrix.rightSoftKey || keyCode == -7) && rightCommand != null && commandListener != null) {
			commandListener.commandAction(rightCommand, this);
		}
	}

	/**
	 * Only allocates the item array and reads the screen size; images and the worker thread are
	 * set up in showNotify.
	 */
	public SelectionScreen(String title, MindMatrix matrix) {
		this.items = new String[maxItems];
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		this.backgroundImage = null;
		this.matrix = matrix;
		this.matrix.initScreen(this);
		this.width = this.matrix.screenWidth;
		this.height = this.matrix.screenHeight;

	}

	/**
	 * The title is ignored.
	 */
	public final void setTitle(String title) {
	}


	/**
	 * Bottom-corner taps map to -6 and -7 like soft keys. Every press also records its position
	 * and pointerHeld for pointerReleased.
	 */
	public final void pointerPressed(int pressX, int pressY) {
		pointerX = pressX;
		pointerY = pressY;
		this.pointerHeld = true;
		if(pointerX >=1 && pointerX <=leftTapWidth  && pointerY>=height-pointerButtonMargin){
			keyPressed(-6);
		}
		if(pointerX >=width-rightTapWidth &&  pointerY>=height-pointerButtonMargin){
			keyPressed(-7);
		}
	}

	public final void keyRepeated(int keyCode) {
		this.keyPressed(keyCode);
	}

	/**
	 * Only drags inside the list area count. A vertical move of more than 50 pixels from the press
	 * point becomes key -2 or -1 and clears pointerHeld, so the release does not also select a
	 * row.
	 */
	public final void pointerDragged(int pressX, int pressY) {
		if (pressY > listTop && pressY < height - dragBottomMargin) {
			if (pointerY - pressY > 50) {
				pointerHeld = false;
				this.keyPressed(-2);
			} else if (pressY - pointerY > 50) {
				pointerHeld = false;
				this.keyPressed(-1);
			}
		}
	}

	public final void pointerReleased(int pressX, int pressY) {

		// A release that was not a drag selects the row under it, where (pressY - listTop) /
		// itemSpacing is the row inside the window. For example, pressY 180 gives 75 / 35 = 2,
		// selecting item firstVisible + 2, and key -6 then runs the left command. Rows past
		// lastVisible are ignored. Screens 1 and 10 use different bottom limits, and other screens
		// ignore releases.
		if (matrix.screenId == 1) {
			if (pointerHeld && pressY > listTop && pressY < height - mainMenuBottomMargin
					&& firstVisible + (pressY - listTop) / itemSpacing <= lastVisible) {
				pointerHeld = false;
				selectedIndex = firstVisible + (pressY - listTop) / itemSpacing;
				this.keyPressed(-6);
			}
		} else if (matrix.screenId == 10) {
			if (pointerHeld && pressY > listTop && pressY < height - newGameBottomMargin
					&& firstVisible + (pressY - listTop) / itemSpacing <= lastVisible) {
				pointerHeld = false;
				selectedIndex = firstVisible + (pressY - listTop) / itemSpacing;
				this.keyPressed(-6);
			}
		}
	}

	public final void run() {
		Thread thr = Thread.currentThread();
		// Loops until the worker field no longer refers to this thread.
		while(thr==this.worker){
			if (this.running) {
				// Sound 3 keeps playing only on screens 1 and 10 while sound is not muted, and is
				// stopped in every other case.
				if (matrix.screenId != 1 && matrix.screenId != 10 || matrix.settings.soundMuted) {
					matrix.stopSound(3);
				} else {
					matrix.playSound(3);
				}
				this.repaint();
				try {
					synchronized (this) {
						this.wait(30L);
					}
				} catch (Exception e) {
				}
			} else {
				try {
					synchronized (this) {
						// running is checked again under the lock, so a notify sent by showNotify
						// before this thread reached the lock does not leave it waiting.
						if (!this.running) {
							this.wait();
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Frees the about screen's images before loading this screen's own. The worker is created only
	 * on the first show, then woken on every show.
	 */
	public final void showNotify() {
		matrix.aboutScreen.releaseMainImages();
		matrix.aboutScreen.releaseMessageImages();
		this.loadImages();
		try {
			if (this.worker == null) {
				this.worker = new Thread(this);
				this.worker.start();
			}
		} catch (Exception e) {
		}

		this.running = true;

		try {
			synchronized (this) {
				this.notify();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Once running is cleared, the worker blocks in wait() after its current 30 ms pause.
	 */
	public final void hideNotify() {
		matrix.stopSound(3);
		System.gc();
		this.running = false;
	}

	private void loadImages() {
		try {
			this.backgroundImage = Image.createImage("/menuback.jpg");
			this.selectButtonImage = Image.createImage("/selectbtn.png");
			this.backButtonImage = Image.createImage("/back_button.png");
		} catch (Exception e) {

		}

	}

	public final void releaseImages() {
		this.backgroundImage = null;
		this.selectButtonImage = null;
		this.backButtonImage = null;
		System.gc();
	}

	public final void paint(Graphics g) {
		MindMatrix.clearTemp();

		g.setFont(this.font);

		try {
			int row = 0;
			if (this.backgroundImage != null) {
				g.drawImage(this.backgroundImage, 0, 0, imageAnchor);
			} else {
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, this.width, this.height);
			}
			g.setColor(255, 255, 255);
			if (itemCount > 0) {
				// row is the position inside the window, so item firstVisible is drawn at listTop
				// and each later item itemSpacing lower; row 2, for example, is at y 175 with its
				// label at 185.
				for (int index = firstVisible; index <= lastVisible; index++) {


					if (selectedIndex == index) {
						g.setColor(255, 242, 0);
						// The selected row gets the button image behind its label, centred on the
						// screen (anchor 17 = TOP|HCENTER).
						g.drawImage(selectButtonImage, this.matrix.screenWidth / 2, listTop + row * itemSpacing, 17);
						BitmapFont.drawString(g, items[index], (this.matrix.screenWidth - BitmapFont.stringWidth(items[index], labelSize)) / 2, listTop + row * itemSpacing + itemTextOffset, 20, labelSize, 7);
					} else {
						g.setColor(255, 255, 255);
						BitmapFont.drawString(g, items[index], (this.matrix.screenWidth - BitmapFont.stringWidth(items[index], labelSize)) / 2, listTop + row * itemSpacing + itemTextOffset, 20, labelSize, 6);
					}
					row++;
				}
			}

			g.setColor(0, 0, 0);

			if (this.leftCommand != null) {
				g.drawImage(this.backButtonImage, 0, this.height - buttonBottomMargin, 0);
				BitmapFont.drawString(g, this.leftCommand.getLabel(), textX, this.matrix.screenHeight, 36, textSize, 7);
			}

			if (this.rightCommand != null) {
				g.drawImage(this.backButtonImage, this.width - rightButtonWidth, this.height - buttonBottomMargin, 0);
				BitmapFont.drawString(g, this.rightCommand.getLabel(), this.matrix.screenWidth - BitmapFont.stringWidth(this.rightCommand.getLabel(), textSize) - rightTextPadding, this.matrix.screenHeight, 36, textSize, 7);
			}
		} catch (Exception e) {
		}
	}

	public final void removeCommand(Command command) {
		if (command == this.leftCommand) {
			this.leftCommand = null;
		} else if (command == this.rightCommand) {
			this.rightCommand = null;
		}

	}

	public final void addCommand(Command command) {
		int type = command.getCommandType();
		if (type == Command.BACK || type == Command.CANCEL || type == Command.EXIT) {
			this.rightCommand = command;
		} else {
			this.leftCommand = command;
		}
	}

	public final void setCommandListener(CommandListener commandListener) {
		this.commandListener = commandListener;
	}

	/**
	 * Stores the item and widens the window by one while it shows fewer than visibleCount items.
	 */
	public final void addItem(String item) {
		this.items[itemCount++] = item;
		if (lastVisible - firstVisible < visibleCount - 1 && lastVisible < itemCount - 1) {
			lastVisible++;
		}

	}

	/**
	 * Shifts later items up and clears the freed slot. When the removed slot was the selected last
	 * item at the window's bottom, selectedIndex steps back, and the window is then refitted. An
	 * index at or beyond itemCount is ignored.
	 */
	public final void removeItem(int index) {
		if (index < itemCount && itemCount > 0) {
			for (int i = index; i < itemCount - 1; ++i) {
				items[i] = items[i + 1];
			}
			items[itemCount - 1] = null;
			--itemCount;
			if (selectedIndex >= itemCount && selectedIndex != 0 && lastVisible == selectedIndex) {
				--selectedIndex;
			}
			updateWindow();
			repaint();
		}
	}


}
