package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawing over the system fonts. Every draw call takes an anchor made of the Graphics bits
 * (LEFT 4, HCENTER 1, RIGHT 8, TOP 16, VCENTER 2, BOTTOM 32, BASELINE 64); 0 means top-left, and
 * VCENTER, which Graphics.drawString refuses, centres the line on y.
 */
public final class TextRenderer {

    /**
     * Measures and wraps text in one font.
     */
    public static final class Metrics {
        public final Font font;

        public Metrics(Font font) {
            this.font = font;
        }

        public final int measure(String s) {
            return this.font.stringWidth(s);
        }

        public final int measureWidth(String s) {
            return this.font.stringWidth(s);
        }

        public final int stringWidth(String s) {
            return this.font.stringWidth(s);
        }

        public final int getHeight() {
            return this.font.getHeight();
        }

        public final int getLineHeight() {
            return this.font.getHeight();
        }

        public final int lineHeight() {
            return this.font.getHeight();
        }

        public final String[] splitLines(String s, int maxWidth) {
            return this.wrap(s, maxWidth);
        }

        /**
         * Breaks at '\n' and between words so no line is wider than maxWidth; a word wider than
         * that on its own is cut between characters.
         */
        public final String[] wrap(String s, int maxWidth) {
            Vector out = new Vector();
            if (s == null) {
                s = "";
            }
            String[] paragraphs = TextRenderer.split(s, "\n");
            for (int p = 0; p < paragraphs.length; p++) {
                String[] words = TextRenderer.split(paragraphs[p], " ");
                String line = "";
                for (int w = 0; w < words.length; w++) {
                    String word = words[w];
                    String candidate = line.length() == 0 ? word : line + " " + word;
                    if (this.font.stringWidth(candidate) <= maxWidth) {
                        line = candidate;
                        continue;
                    }
                    if (line.length() > 0) {
                        out.addElement(line);
                    }
                    line = word;
                    while (line.length() > 1 && this.font.stringWidth(line) > maxWidth) {
                        int cut = line.length() - 1;
                        while (cut > 1 && this.font.stringWidth(line.substring(0, cut)) > maxWidth) {
                            cut--;
                        }
                        out.addElement(line.substring(0, cut));
                        line = line.substring(cut);
                    }
                }
                out.addElement(line);
            }
            String[] lines = new String[out.size()];
            out.copyInto(lines);
            return lines;
        }
    }

    public static Metrics font;
    public static Metrics smallFont;
    public static Metrics titleMetrics;

    static {
        Static.regClass(19);
        cinitclone();
    }

    public static void cinitclone() {
        // One plain medium font for ordinary text, a small one for panel detail lines and names,
        // and a bold one for titles.
        font = new Metrics(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        smallFont = new Metrics(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        titleMetrics = new Metrics(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    }

    public static void clears() {
        font = null;
        smallFont = null;
        titleMetrics = null;
    }

    /**
     * Splits s at every occurrence of sep; empty pieces are kept, so "a,,b" gives three.
     */
    public static String[] split(String s, String sep) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((at = s.indexOf(sep, start)) >= 0) {
            parts.addElement(s.substring(start, at));
            start = at + sep.length();
        }
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * Draws s in the given font with its anchor point at (x, y), in the graphics' current colour.
     */
    private static void draw(Graphics g, Font f, String s, int x, int y, int anchor) {
        if (s == null) {
            return;
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= f.stringWidth(s) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= f.stringWidth(s);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= f.getHeight() / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= f.getHeight();
        } else if ((anchor & Graphics.BASELINE) != 0) {
            y -= f.getBaselinePosition();
        }
        g.setFont(f);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    private static void drawWithOutline(Graphics g, Font f, String s, int x, int y, int color, int outline, int anchor) {
        g.setColor(outline);
        draw(g, f, s, x - 1, y, anchor);
        draw(g, f, s, x + 1, y, anchor);
        draw(g, f, s, x, y - 1, anchor);
        draw(g, f, s, x, y + 1, anchor);
        g.setColor(color);
        draw(g, f, s, x, y, anchor);
    }

    /** Text in the current colour. */
    public static void drawText(Graphics g, String s, int x, int y, int anchor) {
        draw(g, font.font, s, x, y, anchor);
    }

    public static void drawText(Graphics g, String s, int x, int y, int color, int anchor) {
        g.setColor(color);
        draw(g, font.font, s, x, y, anchor);
    }

    /** Text in color with a one-pixel border in outline. */
    public static void drawText(Graphics g, String s, int x, int y, int color, int outline, int anchor) {
        drawWithOutline(g, font.font, s, x, y, color, outline, anchor);
    }

    /** Bold text. */
    public static void drawStyledText(Graphics g, String s, int x, int y, int color, int anchor) {
        g.setColor(color);
        draw(g, titleMetrics.font, s, x, y, anchor);
    }

    /** Small-font text. */
    public static void drawSmallText(Graphics g, String s, int x, int y, int color, int anchor) {
        g.setColor(color);
        draw(g, smallFont.font, s, x, y, anchor);
    }

    /** Text over a black copy one pixel down and right. */
    public static void drawShadowText(Graphics g, String s, int x, int y, int color, int anchor) {
        g.setColor(0);
        draw(g, font.font, s, x + 1, y + 1, anchor);
        g.setColor(color);
        draw(g, font.font, s, x, y, anchor);
    }

    /** Text with a black border. */
    public static void drawOutlined(Graphics g, String s, int x, int y, int color, int anchor) {
        drawWithOutline(g, font.font, s, x, y, color, 0, anchor);
    }

    public static void drawOutlined(Graphics g, String s, int x, int y, int color, int outline, int anchor) {
        drawWithOutline(g, font.font, s, x, y, color, outline, anchor);
    }
}
