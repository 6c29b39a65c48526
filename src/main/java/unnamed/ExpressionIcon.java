/*
 * A small movable icon. stepToward eases currentX and currentY halfway toward targetX and targetY
 * on each call. draw composes the icon from menuImageE plus regions of menuImageF chosen by
 * iconIndex: iconIndex / 4 picks a group, mapped through frameMap to a source column, and
 * iconIndex % 4 picks a variant. frameMap is built in the static initializer; after clears() nulls
 * it, draw fails until cinitclone runs again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ExpressionIcon {
    private static int[] frameMap;
    public int targetY;
    public int targetX;
    public int currentX;
    public int currentY;
    public byte iconIndex;
    static {
        Static.regClass(1);
        cinitclone();
    }

    public static void cinitclone() {
        // Each entry is later shifted left by 3, so it counts in 8 px columns; index 11 is never
        // assigned and keeps the default 0.
        int[] iArr = new int[13];
        iArr[0] = 2;
        iArr[1] = 3;
        iArr[2] = 4;
        iArr[3] = 5;
        iArr[4] = 6;
        iArr[5] = 7;
        iArr[6] = 8;
        iArr[7] = 9;
        iArr[8] = 10;
        iArr[9] = 11;
        iArr[10] = 12;
        iArr[12] = 1;
        frameMap = iArr;
    }

	public ExpressionIcon(int val) {
        iconIndex = (byte) val;
    }

    /**
     * Returns -1 when already at the target, 0 when it snaps there, and 1 after a half step.
     * Traced from 0 to 20: 10, 15, 17, then (20 - 17) / 2 = 1, so it snaps to 20 and returns 0.
     * Division truncates toward zero, so negative moves converge the same way.
     */
    public final int stepToward() {
        if (currentX == targetX && currentY == targetY) {
            return -1;
        }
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

    public final void draw(Graphics graphics) {
        // Example: iconIndex 9 gives group 2 and variant 1.
        int x = iconIndex / 4;
        int x2 = iconIndex % 4;
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so every position here is a top-left corner.
        graphics.drawImage(ImageBank.instance.menuImageE, currentX, currentY, 20);
        // Variants 0 and 1 take the 8x9 tile from row 0; variants 2 and 3 take it from row 9.
        if (x2 < 2) {
            graphics.drawRegion(ImageBank.instance.menuImageF, frameMap[x] << 3, 0, 8, 9, 0, currentX + 2, currentY + 2, 20);
        } else {
            graphics.drawRegion(ImageBank.instance.menuImageF, frameMap[x] << 3, 9, 8, 9, 0, currentX + 2, currentY + 2, 20);
        }
        graphics.drawRegion(ImageBank.instance.menuImageF, 90, 18 + (x2 << 3), 7, 8, 0, currentX + 2, currentY + 14, 20);

        // Groups 8, 9 and 10 replace the variant with 6, 4 and 5, which sends them to the larger
        // 26x31 pictures below.
        if (x == 8) {
            x2 = 6;
        } else if (x == 9) {
            x2 = 4;
        } else if (x == 10) {
            x2 = 5;
        }

        // Variants 0 to 3 use 18x18 tiles from row 18. Variant 4 and above use 26x31 regions from
        // row 36, with 4 drawn 7 px in and the rest 5 px in.
        if (x2 < 4) {
            graphics.drawRegion(ImageBank.instance.menuImageF, x2 * 18, 18, 18, 18, 0, currentX + 8, currentY + 22, 20);
            return;
        }

        if (x2 == 4) {
            graphics.drawRegion(ImageBank.instance.menuImageF, (x2 - 4) * 26, 36, 26, 31, 0, currentX + 7, currentY + 10, 20);
            return;
        }

        graphics.drawRegion(ImageBank.instance.menuImageF, (x2 - 4) * 26, 36, 26, 31, 0, currentX + 5, currentY + 10, 20);
    }

    public static void clears() {
        frameMap = null;
    }
}
