import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws text with a bitmap font: one row of glyph cells for the printable ASCII characters 32 to
 * 126, in that order, as high as the image. Type 1 fonts have 6 px cells, type 2 fonts 5 px.
 */
class TextRenderer {
    Image font;

    int cellWidth;

    void setFont(Image font, int type) {
        this.font = font;
        cellWidth = type == 1 ? 6 : 5;
    }

    /**
     * Centres the text on (x, y). A character outside the font only advances; null draws nothing.
     */
    void drawString(Graphics g, String text, int x, int y) {
        if (text == null) {
            return;
        }
        int left = x - text.length() * cellWidth / 2;
        int top = y - font.getHeight() / 2;
        for (int i = 0; i < text.length(); i++) {
            int glyph = text.charAt(i) - 32;
            if (glyph >= 0 && glyph < 95) {
                g.drawRegion(font, glyph * cellWidth, 0, cellWidth, font.getHeight(),
                             Sprite.TRANS_NONE, left + i * cellWidth, top,
                             Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
