/*
 * Draws text from bitmap glyph strips, with per-size width tables indexed by character code. The
 * static initializer fills the width tables, and initFonts turns each one into running x offsets
 * and loads the strip images. drawString converts an anchor into a top-left pen position and walks
 * the string. drawGlyph narrows the clip to one glyph cell and draws the whole strip shifted left,
 * so only that glyph shows, then returns the pen advance. charWidth and stringWidth measure with
 * the same tables, and the draw path falls back to charWidth for spaces, tabs and characters it
 * does not draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	/**
	 * Pixel widths indexed by ch - 33, so entry 0 is '!'. initFonts builds the matching prefixSums
	 * array from each of these tables.
	 */
	public static byte[] widths30;
	/**
	 * The digit-size tables are indexed by ch - 48, so entry 0 is '0'; their 43 entries run up to
	 * 'Z'.
	 */
	public static byte[] digitWidths22;
	public static byte[] digitWidths20;
	public static byte[] widths18;
	public static byte[] widths16;
	public static byte[] widths14;
	public static byte[] widths12;
	public static byte[] kernWidths;
	public static byte[] widths10;
	public static byte[] widths9;
	public static short[] offsets9;
	/**
	 * Left edge of each glyph inside its strip image: entry i is the sum of the widths of entries
	 * 0 to i-1. prefixSumsKern is built from kernWidths rather than widths10.
	 */
	public static short[] prefixSums10;
	public static short[] prefixSumsKern;
	public static short[] prefixSums12;
	public static short[] prefixSums14;
	public static short[] prefixSums16;
	public static short[] prefixSums18;
	public static short[] prefixSums20;
	public static short[] prefixSums22;
	public static short[] prefixSums30;
	/**
	 * Strip images picked by style in drawGlyph: wideImages[1] serves size 30 style 7,
	 * wideImages[2] serves style 7 at other sizes, and altImages[2] serves style 6.
	 */
	public static Image[] wideImages;
	public static Image[] altImages;
	public static Image[] digitImagesA;
	public static Image[] digitImagesB;
	/**
	 * Slots 0 to 4 are loaded from /f1.png to /f5.png, and styles 1 to 5 read them as
	 * frameImages[style - 1].
	 */
	public static Image[] frameImages = new Image[6];
	/**
	 * Advances for ' ' and '\t', which have no glyph and are only measured, never drawn.
	 */
	public static int spaceWidth = 4;
	public static int tabWidth = 8;
	/**
	 * Chooses between wideImages[0] and altImages[0] for size 9 glyphs.
	 */
	public static boolean wideFontMode;

	/**
	 * Must run before any drawing, because drawGlyph reads the prefix arrays and images set here.
	 * It relies on the width tables already filled by the static initializer. Each image group has
	 * its own try, so a missing resource leaves only that group's slots null.
	 */
	public static void initFonts() {
		prefixSums10 = new short[widths10.length];
		prefixSumsKern = new short[kernWidths.length];
		prefixSums12 = new short[widths12.length];
		prefixSums14 = new short[widths14.length];
		prefixSums16 = new short[widths16.length];
		prefixSums18 = new short[widths18.length];
		prefixSums20 = new short[digitWidths20.length];
		prefixSums22 = new short[digitWidths22.length];
		prefixSums30 = new short[widths30.length];
		prefixSums10[0] = 0;
		prefixSumsKern[0] = 0;
		prefixSums12[0] = 0;
		prefixSums14[0] = 0;
		prefixSums16[0] = 0;
		prefixSums18[0] = 0;
		prefixSums20[0] = 0;
		prefixSums22[0] = 0;
		prefixSums30[0] = 0;

		// a glyph's x offset in its strip image is the sum of the widths before it
		try {
			int i;
			// With widths10 starting 3, 5, 7, the sums run 0, 3, 8, 15, so '#' at index 2 starts 8
			// px into its strip.
			for(i = 1; i < widths10.length; ++i) {
				prefixSums10[i] = (short)(prefixSums10[i - 1] + widths10[i - 1]);
			}

			for(i = 1; i < kernWidths.length; ++i) {
				prefixSumsKern[i] = (short)(prefixSumsKern[i - 1] + kernWidths[i - 1]);
			}

			for(i = 1; i < widths12.length; ++i) {
				prefixSums12[i] = (short)(prefixSums12[i - 1] + widths12[i - 1]);
			}

			for(i = 1; i < widths14.length; ++i) {
				prefixSums14[i] = (short)(prefixSums14[i - 1] + widths14[i - 1]);
			}

			for(i = 1; i < widths16.length; ++i) {
				prefixSums16[i] = (short)(prefixSums16[i - 1] + widths16[i - 1]);
			}

			for(i = 1; i < widths18.length; ++i) {
				prefixSums18[i] = (short)(prefixSums18[i - 1] + widths18[i - 1]);
			}

			for(i = 1; i < digitWidths20.length; ++i) {
				prefixSums20[i] = (short)(prefixSums20[i - 1] + digitWidths20[i - 1]);
			}

			for(i = 1; i < digitWidths22.length; ++i) {
				prefixSums22[i] = (short)(prefixSums22[i - 1] + digitWidths22[i - 1]);
			}

			for(i = 1; i < widths30.length; ++i) {
				prefixSums30[i] = (short)(prefixSums30[i - 1] + widths30[i - 1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int j;
		try {
			// One try wraps the whole loop, so if one file fails to load, the files after it are
			// skipped and their slots stay null.
			for(j = 0; j < 5; ++j) {
				frameImages[j] = Image.createImage("/f" + (j + 1) + ".png");
			}
		} catch (Exception e) {
			System.out.println("---sfont11--");
			e.printStackTrace();
			e.printStackTrace();
		}

		try {
			// Only slots 1 and 2 are loaded here.
			wideImages = new Image[6];
			wideImages[1] = Image.createImage("/font_30_w.png");
			wideImages[2] = Image.createImage("/strip_14_w.png");
		} catch (Exception e) {
			System.out.println("---sfont12---");
			e.printStackTrace();
		}

		try {
			altImages = new Image[6];
			altImages[2] = Image.createImage("/f2.png");
		} catch (Exception e) {
			System.out.println("---sfont13---");
			e.printStackTrace();
			e.printStackTrace();
		}

	}

	/**
	 * Gives the pen advance in pixels. Codes 33 to 126 read the table for fontSize, with sizes 20
	 * and 22 indexed from '0'. Space and tab return the fixed widths. Any other character, or a
	 * size with no table, returns 0. Example: 'A' is 65, so size 14 reads widths14[32], which is
	 * 9.
	 */
	public static int charWidth(char ch, int fontSize) {
		if (ch > ' ' && ch < 127) {
			switch(fontSize) {
				case 9:
					return widths9[ch - 33];
				case 10:
					return widths10[ch - 33];
				case 12:
					return widths12[ch - 33];
				case 14:
					return widths14[ch - 33];
				case 16:
					return widths16[ch - 33];
				case 18:
					return widths18[ch - 33];
				case 19:
				case 21:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				default:
					break;
				case 20:
					return digitWidths20[ch - 48];
				case 22:
					return digitWidths22[ch - 48];
				case 30:
					return widths30[ch - 33];
			}
		} else {
			if (ch == ' ') {
				return spaceWidth;
			}

			if (ch == '\t') {
				return tabWidth;
			}
		}

		return 0;
	}

	/**
	 * Sums the per-character advances; an empty string gives 0. Example: "AB" at size 14 is 9 + 10
	 * = 19. For size 10 this uses widths10, while drawGlyph advances styles 1 to 5 by kernWidths,
	 * so measured and drawn widths can differ there.
	 */
	public static int stringWidth(String text, int fontSize) {
		int width = 0;
		int length = text.length();

		for(int i = 0; i < length; ++i) {
			width += charWidth(text.charAt(i), fontSize);
		}

		return width;
	}

	/**
	 * Converts the MIDP anchor to a top-left pen position and draws. LEFT takes precedence over
	 * RIGHT and HCENTER, and TOP over BOTTOM and VCENTER. BASELINE or no flag leaves x and y as
	 * top-left.
	 */
	public static void drawString(Graphics graphics, String text, int x, int y, int align, int fontSize, int style) {
		int horizontalAlign = 0;
		int verticalAlign = 0;
		if ((align & Graphics.LEFT) != 0) {
			horizontalAlign = 1;
		} else if ((align & Graphics.RIGHT) != 0) {
			horizontalAlign = 2;
		} else if ((align & Graphics.HCENTER) != 0) {
			horizontalAlign = 3;
		}

		if ((align & Graphics.TOP) != 0) {
			verticalAlign = 1;
		} else if ((align & Graphics.BOTTOM) != 0) {
			verticalAlign = 2;
		} else if ((align & Graphics.VCENTER) != 0) {
			verticalAlign = 3;
		}

		// Example: "AB" at size 14 with RIGHT at x = 100 starts at 81; with HCENTER it starts at
		// 100 - 19 / 2 = 91.
		switch(horizontalAlign) {
			case 2:
				x -= stringWidth(text, fontSize);
				break;
			case 3:
				x -= stringWidth(text, fontSize) / 2;
		}

		// fontSize serves as the text height, so BOTTOM at y = 50 with size 14 draws from y = 36.
		switch(verticalAlign) {
			case 2:
				y -= fontSize;
				break;
			case 3:
				y -= fontSize / 2;
		}

		drawText(graphics, text, x, y, fontSize, style);
	}

	/**
	 * Each drawGlyph call returns its advance, which moves the pen to the next glyph. Because
	 * every glyph narrows the clip, the clip is reset afterwards to the full 360 x 640 area rather
	 * than to the caller's previous clip.
	 */
	private static void drawText(Graphics graphics, String text, int x, int y, int fontSize, int style) {
		int cursor = x;
		int length = text.length();

		for(int i = 0; i < length; ++i) {
			cursor += drawGlyph(graphics, text.charAt(i), cursor, y, fontSize, style);
		}

		graphics.setClip(0, 0, 360, 640);
	}

	/**
	 * Returns the advance for ch. Drawing uses anchor 20 (TOP | LEFT): the strip is placed at x
	 * minus the glyph's offset, so the clip window at x shows exactly that glyph. A style with no
	 * matching branch draws nothing but still returns the advance.
	 */
	private static int drawGlyph(Graphics graphics, char ch, int x, int y, int fontSize, int style) {
		if (ch > ' ' && ch < 127) {
			switch(fontSize) {
				case 9:
					graphics.setClip(x, y, widths9[ch - 33], offsets9[ch - 33]);
					if (wideFontMode) {
						graphics.drawImage(wideImages[0], x - offsets9[ch - 33], y, 20);
					} else {
						graphics.drawImage(altImages[0], x - offsets9[ch - 33], y, 20);
					}

					return widths9[ch - 33];
				case 10:
					// At size 10, styles 1 to 5 clip to the widths10 width, take their offset from
					// prefixSumsKern and advance by kernWidths. Styles 6 and 7 use prefixSums10
					// and advance by widths10.
					if (style == 1) {
						graphics.setClip(x, y, widths10[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSumsKern[ch - 33], y, 20);
					} else if (style == 2) {
						graphics.setClip(x, y, widths10[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSumsKern[ch - 33], y, 20);
					} else if (style == 3) {
						graphics.setClip(x, y, widths10[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSumsKern[ch - 33], y, 20);
					} else if (style == 4) {
						graphics.setClip(x, y, widths10[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSumsKern[ch - 33], y, 20);
					} else if (style == 5) {
						graphics.setClip(x, y, widths10[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSumsKern[ch - 33], y, 20);
					} else if (style == 6) {
						graphics.setClip(x, y, widths10[ch - 33], fontSize);
						graphics.drawImage(altImages[2], x - prefixSums10[ch - 33], y, 20);
					} else if (style == 7) {
						graphics.setClip(x, y, widths10[ch - 33], fontSize);
						graphics.drawImage(wideImages[2], x - prefixSums10[ch - 33], y, 20);
					}

					if (style != 7 && style != 6) {
						return kernWidths[ch - 33];
					}

					return widths10[ch - 33];
				case 11:
				case 13:
				case 15:
				case 17:
				default:
					break;
				case 12:
					// Sizes 12, 14, 18 and 30 share one mapping: styles 1 to 5 use
					// frameImages[style - 1], style 6 uses altImages[2], and style 7 uses
					// wideImages[2] (wideImages[1] for size 30).
					if (style == 1) {
						graphics.setClip(x, y, widths12[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums12[ch - 33], y, 20);
					} else if (style == 2) {
						graphics.setClip(x, y, widths12[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums12[ch - 33], y, 20);
					} else if (style == 3) {
						graphics.setClip(x, y, widths12[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums12[ch - 33], y, 20);
					} else if (style == 4) {
						graphics.setClip(x, y, widths12[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums12[ch - 33], y, 20);
					} else if (style == 5) {
						graphics.setClip(x, y, widths12[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums12[ch - 33], y, 20);
					} else if (style == 6) {
						graphics.setClip(x, y, widths12[ch - 33], fontSize);
						graphics.drawImage(altImages[2], x - prefixSums12[ch - 33], y, 20);
					} else if (style == 7) {
						graphics.setClip(x, y, widths12[ch - 33], fontSize);
						graphics.drawImage(wideImages[2], x - prefixSums12[ch - 33], y, 20);
					}

					return widths12[ch - 33];
				case 14:
					if (style == 1) {
						graphics.setClip(x, y, widths14[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums14[ch - 33], y, 20);
					} else if (style == 2) {
						graphics.setClip(x, y, widths14[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums14[ch - 33], y, 20);
					} else if (style == 3) {
						graphics.setClip(x, y, widths14[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums14[ch - 33], y, 20);
					} else if (style == 4) {
						graphics.setClip(x, y, widths14[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums14[ch - 33], y, 20);
					} else if (style == 5) {
						graphics.setClip(x, y, widths14[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums14[ch - 33], y, 20);
					} else if (style == 6) {
						graphics.setClip(x, y, widths14[ch - 33], fontSize);
						graphics.drawImage(altImages[2], x - prefixSums14[ch - 33], y, 20);
					} else if (style == 7) {
						graphics.setClip(x, y, widths14[ch - 33], fontSize);
						graphics.drawImage(wideImages[2], x - prefixSums14[ch - 33], y, 20);
					}

					return widths14[ch - 33];
				case 16:
					// Size 16 ignores style and always draws from wideImages[3].
					graphics.setClip(x, y, widths16[ch - 33], fontSize);
					graphics.drawImage(wideImages[3], x - prefixSums16[ch - 33], y, 20);
					return widths16[ch - 33];
				case 18:
					if (style == 1) {
						graphics.setClip(x, y, widths18[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums18[ch - 33], y, 20);
					} else if (style == 2) {
						graphics.setClip(x, y, widths18[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums18[ch - 33], y, 20);
					} else if (style == 3) {
						graphics.setClip(x, y, widths18[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums18[ch - 33], y, 20);
					} else if (style == 4) {
						graphics.setClip(x, y, widths18[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums18[ch - 33], y, 20);
					} else if (style == 5) {
						graphics.setClip(x, y, widths18[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums18[ch - 33], y, 20);
					} else if (style == 6) {
						graphics.setClip(x, y, widths18[ch - 33], fontSize);
						graphics.drawImage(altImages[2], x - prefixSums18[ch - 33], y, 20);
					} else if (style == 7) {
						graphics.setClip(x, y, widths18[ch - 33], fontSize);
						graphics.drawImage(wideImages[2], x - prefixSums18[ch - 33], y, 20);
					}

					return widths18[ch - 33];
				case 19:
				case 21:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
					break;
				case 20:
					// Sizes 20 and 22 draw only for styles 1 and 2, and their clip height is fixed
					// at 14 whatever the fontSize.
					if (style == 1) {
						graphics.setClip(x, y, digitWidths20[ch - 48], 14);
						graphics.drawImage(frameImages[style - 1], x - prefixSums20[ch - 48], y, 20);
					} else if (style == 2) {
						graphics.setClip(x, y, digitWidths20[ch - 48], 14);
						graphics.drawImage(frameImages[style - 1], x - prefixSums20[ch - 48], y, 20);
					}

					return digitWidths20[ch - 48];
				case 22:
					// Size 22 draws from slot 2 of digitImagesA or digitImagesB instead of the
					// frame images.
					if (style == 1) {
						graphics.setClip(x, y, digitWidths22[ch - 48], 14);
						graphics.drawImage(digitImagesA[2], x - prefixSums22[ch - 48], y, 20);
					} else if (style == 2) {
						graphics.setClip(x, y, digitWidths22[ch - 48], 14);
						graphics.drawImage(digitImagesB[2], x - prefixSums22[ch - 48], y, 20);
					}

					return digitWidths22[ch - 48];
				case 30:
					if (style == 1) {
						graphics.setClip(x, y, widths30[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums30[ch - 33], y, 20);
					} else if (style == 2) {
						graphics.setClip(x, y, widths30[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums30[ch - 33], y, 20);
					} else if (style == 3) {
						graphics.setClip(x, y, widths30[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums30[ch - 33], y, 20);
					} else if (style == 4) {
						graphics.setClip(x, y, widths30[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums30[ch - 33], y, 20);
					} else if (style == 5) {
						graphics.setClip(x, y, widths30[ch - 33], fontSize);
						graphics.drawImage(frameImages[style - 1], x - prefixSums30[ch - 33], y, 20);
					} else if (style == 6) {
						graphics.setClip(x, y, widths30[ch - 33], fontSize);
						graphics.drawImage(altImages[2], x - prefixSums30[ch - 33], y, 20);
					} else if (style == 7) {
						graphics.setClip(x, y, widths30[ch - 33], fontSize);
						graphics.drawImage(wideImages[1], x - prefixSums30[ch - 33], y, 20);
					}

					return widths30[ch - 33];
			}
		}

		// Space, tab, other characters and sizes with no case land here. They get charWidth's
		// advance without drawing, so a space only moves the pen.
		return charWidth(ch, fontSize);
	}

	static {
		// These tables are filled at class load, which happens before initFonts can read them.
		widths30 = new byte[]{5, 11, 18, 16, 26, 21, 5, 12, 10, 12, 16, 7, 12, 7, 11, 15, 13, 20, 17, 17, 17, 16, 17, 16, 17, 7, 8, 19, 17, 18, 17, 30, 22, 18, 22, 22, 20, 18, 23, 21, 8, 15, 23, 16, 23, 22, 24, 20, 23, 22, 20, 19, 20, 23, 28, 19, 20, 19, 9, 9, 6, 14, 18, 7, 18, 17, 16, 15, 18, 10, 15, 16, 6, 7, 17, 6, 25, 16, 18, 16, 16, 12, 14, 9, 14, 16, 22, 15, 15, 15, 10, 6, 12, 18};
		digitWidths22 = new byte[]{7, 5, 9, 7, 7, 8, 6, 8, 7, 7, 3, 3, 6, 6, 7, 6, 8, 9, 8, 7, 7, 7, 8, 8, 8, 3, 6, 8, 6, 9, 8, 7, 7, 8, 8, 7, 6, 8, 8, 10, 9, 9, 7};
		digitWidths20 = new byte[]{9, 8, 9, 9, 9, 9, 9, 9, 9, 9, 4, 5, 8, 8, 8, 8, 11, 13, 10, 11, 11, 11, 10, 12, 12, 6, 9, 13, 9, 13, 12, 12, 10, 11, 12, 9, 11, 11, 12, 16, 12, 12, 10};
		widths18 = new byte[]{5, 9, 10, 10, 17, 13, 4, 6, 6, 7, 11, 5, 7, 5, 5, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 7, 7, 11, 11, 11, 11, 18, 13, 13, 13, 13, 12, 11, 14, 13, 5, 10, 13, 11, 15, 13, 14, 12, 14, 13, 12, 11, 13, 14, 17, 12, 13, 11, 6, 6, 6, 11, 11, 6, 10, 11, 10, 11, 11, 7, 11, 11, 4, 6, 10, 5, 17, 11, 11, 11, 11, 7, 10, 6, 11, 11, 15, 11, 11, 9, 7, 4, 7, 11};
		widths16 = new byte[]{4, 8, 9, 9, 16, 12, 4, 5, 5, 6, 9, 4, 5, 4, 5, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 6, 6, 9, 9, 9, 10, 16, 11, 12, 12, 12, 11, 10, 12, 12, 4, 9, 12, 10, 13, 12, 12, 11, 12, 12, 11, 10, 12, 12, 15, 11, 11, 9, 5, 5, 5, 9, 10, 5, 9, 10, 9, 10, 9, 6, 10, 10, 3, 4, 9, 4, 14, 10, 10, 10, 10, 7, 9, 5, 10, 9, 13, 9, 9, 9, 6, 4, 6, 9};
		widths14 = new byte[]{4, 7, 8, 8, 10, 10, 3, 5, 5, 5, 8, 4, 5, 4, 5, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 4, 4, 8, 8, 8, 9, 14, 9, 10, 10, 10, 9, 9, 11, 10, 4, 8, 10, 8, 13, 10, 11, 9, 11, 10, 9, 8, 10, 9, 13, 9, 10, 9, 5, 5, 5, 8, 9, 5, 8, 9, 8, 9, 9, 5, 9, 9, 4, 4, 8, 4, 12, 9, 9, 9, 9, 7, 8, 5, 9, 9, 11, 8, 7, 7, 5, 3, 5, 8};
		widths12 = new byte[]{3, 6, 8, 6, 9, 9, 3, 4, 5, 4, 7, 3, 4, 4, 4, 7, 6, 7, 7, 7, 7, 7, 7, 7, 7, 3, 3, 7, 7, 7, 7, 12, 8, 8, 8, 8, 7, 6, 8, 8, 3, 7, 8, 7, 10, 8, 9, 8, 9, 9, 8, 7, 8, 10, 12, 8, 9, 7, 4, 4, 4, 7, 8, 4, 7, 7, 7, 7, 7, 5, 7, 7, 3, 4, 7, 3, 11, 7, 7, 7, 7, 5, 7, 5, 7, 8, 10, 7, 8, 6, 6, 2, 6, 7};
		kernWidths = new byte[]{5, 5, 7, 7, 11, 7, 3, 4, 4, 7, 7, 3, 5, 3, 4, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4, 4, 7, 7, 7, 6, 10, 8, 7, 8, 8, 7, 6, 8, 8, 5, 5, 7, 6, 9, 8, 9, 7, 9, 7, 7, 7, 8, 8, 9, 7, 7, 7, 4, 4, 4, 7, 6, 6, 6, 6, 6, 6, 6, 3, 6, 6, 3, 3, 6, 3, 9, 6, 6, 6, 6, 4, 6, 4, 6, 6, 7, 6, 6, 5, 6, 5, 6, 7};
		widths10 = new byte[]{3, 5, 7, 6, 9, 7, 2, 3, 3, 4, 6, 3, 3, 2, 4, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6, 2, 2, 6, 6, 6, 6, 11, 8, 6, 6, 6, 6, 5, 7, 6, 2, 5, 6, 5, 8, 6, 7, 6, 7, 6, 6, 6, 6, 8, 9, 7, 6, 5, 3, 4, 3, 5, 7, 3, 6, 6, 6, 6, 6, 4, 6, 6, 2, 4, 5, 2, 8, 6, 6, 6, 6, 4, 6, 4, 6, 7, 10, 6, 6, 5, 4, 3, 5, 8};
	}
}
