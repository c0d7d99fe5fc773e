import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A Graphics that keeps what a screen paints: the words that BitmapFont draws from its glyph strips,
// and every image drawn through a clip.
public final class Recorder extends Graphics {
    public static final class Word {
        public int y, end;
        public StringBuilder text = new StringBuilder();
    }

    public static final class Draw {
        public Image image;
        public int x, y, offset;   // the clip's corner, and how far the image starts left of it
    }

    public final List<Word> words = new ArrayList<>();
    public final List<Draw> draws = new ArrayList<>();
    private int clipX, clipY, clipWidth, clipHeight;

    @Override
    public void setClip(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
    }

    /**
     * Every draw is kept; only font glyphs also become words.
     */
    @Override
    public void drawImage(Image image, int x, int y, int anchor) {
        Draw draw = new Draw();
        draw.image = image;
        draw.x = clipX;
        draw.y = clipY;
        // Clip at x 50 with the image drawn at x 30 gives an offset of 20.
        draw.offset = clipX - x;
        draws.add(draw);
        // A clip 30 high selects the 30-pixel glyph tables; any other height uses the 14 tables.
        short[] offsets = clipHeight == 30 ? BitmapFont.prefixSums30 : BitmapFont.prefixSums14;
        byte[] widths = clipHeight == 30 ? BitmapFont.widths30 : BitmapFont.widths14;
        // A glyph is a font image clipped to exactly one entry's start and width in the strip.
        for (int i = 0; isFont(image) && i < widths.length; i++) {
            if (offsets[i] == draw.offset && widths[i] == clipWidth) {
                Word word = words.isEmpty() ? null : words.get(words.size() - 1);
                // A glyph joins the last word only if it starts where that word ended, on the same
                // row; any gap starts a new word.
                if (word == null || word.end != clipX || word.y != clipY) {
                    word = new Word();
                    word.y = clipY;
                    words.add(word);
                }
                // Glyph i stands for character 33 + i, so entry 0 is '!'.
                word.text.append((char) (33 + i));
                word.end = clipX + clipWidth;
                return;
            }
        }
    }

    // the rest of what the screens call paints nothing here
    @Override
    public void setColor(int red, int green, int blue) {
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
    }

    @Override
    public void setFont(javax.microedition.lcdui.Font font) {
    }

    @Override
    public void drawString(String text, int x, int y, int anchor) {
    }

    private static boolean isFont(Image image) {
        // Checks six entries of each of BitmapFont's three image arrays.
        for (int i = 0; i < 6; i++) {
            if (image != null && (image == BitmapFont.frameImages[i] || image == BitmapFont.altImages[i]
                    || image == BitmapFont.wideImages[i])) {
                return true;
            }
        }
        return false;
    }

    // the words painted, in the order painted, a space between two
    public String text() {
        StringBuilder all = new StringBuilder();
        for (Word word : words) {
            all.append(all.length() == 0 ? "" : " ").append(word.text);
        }
        return all.toString();
    }
}
