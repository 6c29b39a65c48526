package game;

import javax.microedition.lcdui.Graphics;

/**
 * 飞行动画图标 / Moving Icon
 * 从当前位置逐步移向目标位置的动画图标。
 * Animated icon that moves step by step toward a target position.
 *
 * <p>关键函数 / Key functions:</p>
 * <ul>
 *   <li>{@link #moveTowardTarget()} — 向目标移动一步 / Move one step toward target</li>
 *   <li>{@link #draw(Graphics)} — 绘制图标 / Draw icon</li>
 * </ul>
 */
public final class MovingIcon {
    public int currentX;       // 当前X坐标 / Current X coordinate
    public int currentY;       // 当前Y坐标 / Current Y coordinate
    public byte frameIndex;    // 动画帧索引 / Animation frame index
    public int targetX;        // 目标X坐标 / Target X coordinate
    public int targetY;        // 目标Y坐标 / Target Y coordinate

    /**
     * Indexed by frameIndex / 4, so frameIndex must be 0..51.
     */
    private static int[] frameMap;

    public static void clears() {
        frameMap = null;
    }

    /**
     * 静态构造器 / Static constructor.
     * 注册类 ID 并初始化帧映射。
     * Registers class ID and initializes the frame map.
     */
    static {
        // Runs once when the class loads. After clears() the map is null, and draw throws until
        // cinitclone runs again.
        Static.regClass(1);
        cinitclone();
    }

    /**
     * 初始化帧映射 / Initialize frame mapping.
     * 填充帧组到精灵列索引的映射表。
     * Fills the table mapping frame groups to sprite column indices.
     */
    public static void cinitclone() {
        int[] map = new int[13];
        map[0] = 2;
        map[1] = 3;
        map[2] = 4;
        map[3] = 5;
        map[4] = 6;
        map[5] = 7;
        map[6] = 8;
        map[7] = 9;
        map[8] = 10;
        map[9] = 11;
        map[10] = 12;
        // Entry 11 is never set and keeps Java's default of 0.
        map[12] = 1;
        frameMap = map;
    }

    public MovingIcon(int frame) {
        frameIndex = (byte) frame;
    }

    /**
     * 向目标位置移动一步 / Move one step toward target position.
     * 每次移动剩余距离的一半，足够接近时直接设置为目标坐标。
     * Moves half the remaining distance, snaps to target when close enough.
     *
     * @return -1=已到达/ already arrived, 0=刚到达/ just arrived, 1=正在移动 / moving
     */
    public final int moveTowardTarget() {
        // Returns -1 when already at the target and 0 on the step that lands there, so arrival is
        // reported once.
        if (currentX == targetX && currentY == targetY) {
            return -1;
        }
        // Each step halves the gap, with integer division truncating toward zero. Going from 0 to
        // 10 gives 5, then 7, then a gap of 1 snaps to 10. Both axes must be within 1 before
        // snapping.
        if (Math.abs((targetX - currentX) / 2) <= 1 && Math.abs((targetY - currentY) / 2) <= 1) {
            currentX = targetX;
            currentY = targetY;
            return 0;
        }
        if (currentX != targetX) {
            currentX += (targetX - currentX) / 2;
        }
        if (currentY != targetY) {
            currentY += (targetY - currentY) / 2;
        }
        return 1;
    }

    public final void draw(Graphics g) {
        int group = this.frameIndex / 4;
        int subFrame = this.frameIndex % 4;
        // Anchor 20 is Graphics.TOP | LEFT.
        g.drawImage(ImageAssets.instance.cardImage, this.currentX, this.currentY, 20);

        // Sub-frames 0-1 use the row at y 0 and sub-frames 2-3 the row at y 9. Each cell is 8 × 9
        // at column frameMap[group] * 8.
        if (subFrame < 2) {
            g.drawRegion(ImageAssets.instance.signImage, frameMap[group] << 3, 0, 8, 9, 0, 
                this.currentX 
                + 2, this.currentY + 2, 20);
        } else {
            g.drawRegion(ImageAssets.instance.signImage, frameMap[group] << 3, 9, 8, 9, 0, 
                this.currentX 
                + 2, this.currentY + 2, 20);
        }

        // This strip still uses the real sub-frame, because the group override below comes after
        // it.
        g.drawRegion(ImageAssets.instance.signImage, 90, 18 + (subFrame << 3), 7, 8, 0, 
            this.currentX 
            + 2, this.currentY + 14, 20);

        // Groups 8, 9 and 10 replace the sub-frame with 6, 4 and 5. This picks the large 26 × 31
        // tiles.
        if (group == 8) {
            subFrame = 6;
        } else if (group == 9) {
            subFrame = 4;
        } else if (group == 10) {
            subFrame = 5;
        }

        // Sub-frames 0-3 are 18 × 18 tiles at x = subFrame * 18. Sub-frames 4, 5 and 6 are 26 × 31
        // tiles at x 0, 26 and 52.
        if (subFrame < 4) {
            g.drawRegion(ImageAssets.instance.signImage, subFrame * 18, 18, 18, 18, 0, 
                this.currentX 
                + 8, this.currentY + 22, 20);
        } else if (subFrame == 4) {
            g.drawRegion(ImageAssets.instance.signImage, (subFrame - 4) * 26, 36, 26, 31, 0, 
                this.currentX 
                + 7, this.currentY + 10, 20);
        } else {
            g.drawRegion(ImageAssets.instance.signImage, (subFrame - 4) * 26, 36, 26, 31, 0, 
                this.currentX 
                + 5, this.currentY + 10, 20);
        }
    }
}
