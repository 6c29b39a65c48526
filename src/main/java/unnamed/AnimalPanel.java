/*
 * Holds an animal's display data and builds its info text. setConfig splits a comma list into
 * per-slot offsets, a scale, a frame delay, a frame-order sequence and extra bytes. resetLines
 * fills the inherited lines with title, money, experience, lifespan, an optional note and a
 * harvest total, then sizes the box. drawSmall and drawFrame draw slot 1 of frames and
 * shadowFrames and advance a shared animation countdown. drawFrame with state 1, 4 or 5 reads
 * frameOrder, so setConfig must run before those states are drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimalPanel extends InfoPanel {
    /**
     * Sub-frame index passed as the first argument to frames[1].drawFrame; updateAnimation only
     * ever sets it to 0 or 1.
     */
    private int animTimer;
    /**
     * Ticks left before animTimer drops back to 0; it is reseeded from Utility.randomRange(20, 30)
     * each time it goes below zero.
     */
    private int animCountdown;
    public short width2;
    public short height2;
    public Sprite[] frames;
    public Sprite[] shadowFrames;
    public short[] xOffsets;
    public short[] yOffsets;
    public short rarity;
    public short lifeHours;
    public short offsetX;
    public short offsetY;
    public short frameCount;
    public float[] scales;
    public byte[] frameDelays;
    public String name;
    public String description;
    public String category;
    public String effect;
    public short sellPrice;
    public byte[] extraBytes;
    public String configText;
    /**
     * Calls spent on the current frameOrder entry; it is compared against frameDelays[1] in
     * drawFrame.
     */
    private int frameTicks;
    /**
     * Position in frameOrder for states 1, 4 and 5; it wraps modulo frameOrder.length.
     */
    private int frameIndex;
    public byte[] frameOrder;
    public String note;

    public AnimalPanel() {
        this.animTimer = 0;
        this.animCountdown = Utility.randomRange(20, 30);
        this.frameTicks = 0;
        this.frameIndex = 0;
        // Two slots per array. The drawing code uses only index 1, while setConfig fills both
        // offset slots and fixes slot 0's scale and delay.
        this.frames = new Sprite[2];
        shadowFrames = new Sprite[2];
        for (int i = 0; i < 2; i++) {
            this.frames[i] = new Sprite();
            shadowFrames[i] = new Sprite();
        }
        this.xOffsets = new short[2];
        this.yOffsets = new short[2];
        this.scales = new float[2];
        this.frameDelays = new byte[2];
    }

    @Override
    public final void resetLines() {
        super.resetLines();
        this.lines.addElement(this.label);
        // If both money amounts are zero, this stays empty but is still added, so the box keeps a
        // blank line.
        String gold = "";
        if (this.money[0] > 0) {
            gold = new StringBuffer(String.valueOf(gold)).append("Gold ").append(this.money[0]).toString();
        }
        if (this.money[1] > 0) {
            gold = new StringBuffer(String.valueOf(gold)).append(" Dina ").append(this.money[1]).toString();
        }
        this.lines.addElement(gold);
        String exp = new StringBuffer("Kinh nghiệm ").append(getExperience()).append("Cấp độ ").append(this.level).toString();
        this.lines.addElement(exp);
        String lifespan = new StringBuffer("Thời gian sống ").append(this.lifeHours).append(" giờ").toString();
        this.lines.addElement(lifespan);
        if (this.note != null && this.note.length() > 0) {
            this.lines.addElement(this.note);
        }
        String total = new StringBuffer("Tổng tiền thu hoạch ").append(this.sellPrice).append(" Gold").toString();
        this.lines.addElement(total);
        // Width is the widest measured line plus 20. Height allows 15 px per line plus one extra
        // row; for example, 5 lines give 90.
        int maxW = -999;
        int size = this.lines.size();
        for (int i = 0; i < size; i++) {
            String line = (String) this.lines.elementAt(i);
            int w;
            if ((w = TextUtil.TextWidth.measure(line)) > maxW) {
                maxW = w;
            }
        }
        this.width = maxW + 20;
        this.height = (this.lines.size() + 1) * 15;
    }

    @Override
    public final void drawAt(Graphics g, int x, int y, int h, int w, boolean mirror) {
    }

    @Override
    public final void drawSmall(Graphics g, int x, int y) {
        // Centers the frame in a 32 px cell. Because of the abs, a 40 px or a 24 px frame both
        // shift by 4 px.
        int w = Math.abs(this.frames[1].frameWidth - 32);
        int h = Math.abs(this.frames[1].frameHeight - 32);
        this.frames[1].drawFrameAt(g, this.animTimer, x + (w / 2), y + (h / 2), 0);
        // Each small draw counts as one animation tick.
        updateAnimation();
    }

    /**
     * Each call decrements animCountdown. animTimer turns to 1 once the countdown drops below 3
     * and returns to 0 when it goes negative. Traced: the countdown passes 2, 1 and 0 with
     * animTimer 1, then -1 resets animTimer to 0 and draws a new countdown, so the 1 lasts three
     * calls per cycle.
     */
    private void updateAnimation() {
        this.animCountdown--;
        if (this.animCountdown < 0) {
            this.animTimer = 0;
            this.animCountdown = Utility.randomRange(20, 30);
        }
        if (this.animTimer == 0 && this.animCountdown < 3) {
            this.animTimer = 1;
        }
    }

    /**
     * state picks the frame. 0 draws frame 0; 1, 4 and 5 step through frameOrder; 2 draws the last
     * frame, or the second to last when the shadow has 5 frames; 3 draws the last frame with
     * animTimer forced to 1. Each case draws cursorFrames[1] first at the shadow frame's x,
     * vertically centered on j, then the body and then the shadow. Any other state draws nothing
     * but still ticks the animation.
     */
    public final void drawFrame(Graphics g, int mode, int state, int i, int j, int alignment) {
        switch (state) {
            case 0:
                g.drawImage(ImageBank.instance.cursorFrames[1], this.shadowFrames[1].frameX(0, i, 2), j - (ImageBank.instance.cursorFrames[1].getHeight() / 2), 0);
                this.frames[1].drawFrame(g, this.animTimer, 0, i, j, 2);
                this.shadowFrames[1].drawFrame(g, 0, 0, i, j, 2);
                break;
            case 1:
            case 4:
            case 5:
                byte frame = this.frameOrder[this.frameIndex];
                g.drawImage(ImageBank.instance.cursorFrames[1], this.shadowFrames[1].frameX(frame, i, 2), j - (ImageBank.instance.cursorFrames[1].getHeight() / 2), 0);
                this.frames[1].drawFrame(g, this.animTimer, frame, i, j, 2);
                this.shadowFrames[1].drawFrame(g, frame, frame, i, j, 2);
                this.frameTicks++;
                // The check is strictly greater, so a delay of 2 keeps each frameOrder entry for 3
                // calls before frameIndex moves on.
                if (this.frameTicks > this.frameDelays[1]) {
                    this.frameIndex = (this.frameIndex + 1) % this.frameOrder.length;
                    this.frameTicks = 0;
                }
                break;
            case 2:
                int f;
                // With frameCount 5 this gives f = 3; with frameCount 4 it also gives 3.
                if (this.shadowFrames[1].frameCount == 5) {
                    f = this.shadowFrames[1].frameCount - 2;
                } else {
                    f = this.shadowFrames[1].frameCount - 1;
                }
                g.drawImage(ImageBank.instance.cursorFrames[1], this.shadowFrames[1].frameX(f, i, 2), j - (ImageBank.instance.cursorFrames[1].getHeight() / 2), 0);
                this.frames[1].drawFrame(g, this.animTimer, f, i, j, 2);
                this.shadowFrames[1].drawFrame(g, f, f, i, j, 2);
                break;
            case 3:
                int f2 = this.shadowFrames[1].frameCount - 1;
                g.drawImage(ImageBank.instance.cursorFrames[1], this.shadowFrames[1].frameX(f2, i, 2), j - (ImageBank.instance.cursorFrames[1].getHeight() / 2), 0);
                this.frames[1].drawFrame(g, 1, f2, i, j, 2);
                this.shadowFrames[1].drawFrame(g, f2, f2, i, j, 2);
                break;
        }
        // State 3 leaves the countdown untouched, so the fixed pose does not advance the shared
        // animation.
        if (state != 3) {
            updateAnimation();
        }
    }

    @Override
    public final void drawOverlay(Graphics g, int x, int y) {
        super.drawOverlay(g, x, y);
    }

    /**
     * Fields 0 to 5 set the sprite's image id, source origin, frame size and frameCount. Field 6
     * gives how many x,y offset pairs follow from index 7. With field 6 = 2, indices 7 to 10 are
     * read. s.xOffsets and s.yOffsets must already hold that many entries, and too few fields
     * throw an ArrayIndexOutOfBoundsException.
     */
    public static void parseSpriteStats(Sprite s, String rawData) {
        int index = 7;
        String[] array = TextUtil.split(rawData, ",");
        s.imageId = Integer.parseInt(array[0]);
        s.srcX = Integer.parseInt(array[1]);
        s.srcY = Integer.parseInt(array[2]);
        s.frameWidth = Integer.parseInt(array[3]);
        s.frameHeight = Integer.parseInt(array[4]);
        s.frameCount = Integer.parseInt(array[5]);
        int frameCount = Integer.parseInt(array[6]);
        for (int i = 0; i < frameCount; i++) {
            s.xOffsets[i] = Byte.parseByte(array[index]);
            index++;
            s.yOffsets[i] = Byte.parseByte(array[index]);
            index++;
        }
    }

    /**
     * Reads exactly the same field layout as parseSpriteStats and writes the same sprite fields.
     */
    public static void readSpriteStats(Sprite s, String rawData) {
        int index = 7;
        String[] array = TextUtil.split(rawData, ",");
        s.imageId = Integer.parseInt(array[0]);
        s.srcX = Integer.parseInt(array[1]);
        s.srcY = Integer.parseInt(array[2]);
        s.frameWidth = Integer.parseInt(array[3]);
        s.frameHeight = Integer.parseInt(array[4]);
        s.frameCount = Integer.parseInt(array[5]);
        int frameCount = Integer.parseInt(array[6]);
        for (int i = 0; i < frameCount; i++) {
            s.xOffsets[i] = Byte.parseByte(array[index]);
            index++;
            s.yOffsets[i] = Byte.parseByte(array[index]);
            index++;
        }
    }

    /**
     * Layout: [0],[1] are slot 1's x,y offsets; [2],[3] are slot 0's; [4] is slot 1's scale; [5]
     * is slot 1's frame delay; [6] is read and dropped; [7] is n, followed by n frameOrder bytes;
     * then m, followed by m extra bytes. Slot 0 always gets scale 1.0 and delay 2. Example:
     * "3,4,0,0,1.5,2,9,3,0,1,2,1,7" yields frameOrder {0,1,2} and extraBytes {7}.
     */
    public final void setConfig(String rawData) {
        this.configText = rawData;
        int position2 = 0;
        String[] array = TextUtil.split(rawData, ",");
        int i = position2;
        int i2 = position2 + 1;
        this.xOffsets[1] = Short.parseShort(array[i]);
        int i3 = i2 + 1;
        this.yOffsets[1] = Short.parseShort(array[i2]);
        int i4 = i3 + 1;
        this.xOffsets[0] = Short.parseShort(array[i3]);
        int i5 = i4 + 1;
        this.yOffsets[0] = Short.parseShort(array[i4]);
        this.scales[0] = 1.0f;
        int i6 = i5 + 1;
        this.scales[1] = Float.parseFloat(array[i5]);
        this.frameDelays[0] = (byte) 2;
        int i7 = i6 + 1;
        this.frameDelays[1] = Byte.parseByte(array[i6]);
        int i8 = i7 + 1;
        // value is parsed but not stored
        Integer.parseInt(array[i7]);
        int i9 = i8 + 1;
        // A non-integer in the preceding dropped field would already have thrown and stopped the
        // parse. This count sizes frameOrder, whose entries start right after it.
        int fCount = Integer.parseInt(array[i8]);
        this.frameOrder = new byte[fCount];
        for (int i10 = 0; i10 < fCount; i10++) {
            this.frameOrder[i10] = Byte.parseByte(array[i9 + i10]);
        }
        int i11 = i9 + fCount;
        // The extra-byte count sits immediately after the last frameOrder entry, so its index
        // depends on fCount.
        int bytesCount = Integer.parseInt(array[i11]);
        this.extraBytes = new byte[bytesCount];
        int i12 = i11 + 1;
        for (int i13 = 0; i13 < bytesCount; i13++) {
            this.extraBytes[i13] = Byte.parseByte(array[i12 + i13]);
        }
    }
}
