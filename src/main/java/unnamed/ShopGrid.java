/*
 * Panel listing food requirements in two columns. itemIds holds pairs of food id and required
 * amount. resetLines turns each pair into a FoodSlot copy from GameDataCache, sets its level from
 * the matching foodDishStock entry and tracks the widest label. drawOverlay then colors each cell
 * by whether its level meets its required amount and ends with a line showing this panel's level.
 * An exception from parsing or lookup ends the loop and keeps the slots built so far.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShopGrid extends InfoPanel {
    /**
     * Not reset by resetLines, so across repeated calls it keeps the largest label width seen.
     */
    private int maxLabelWidth;
    private int slotSize = 24;
    public byte count;
    public String itemIds;

    public ShopGrid() {
        sprite = new Sprite();
    }

    public final void resetLines() {
        super.resetLines();

        try {
            // Example: "5,3,8,2" yields two slots, food 5 needing 3 and food 8 needing 2.
            String[] ids = TextUtil.split(itemIds, ",");

            for (int i = 0; i < ids.length; i++) {
                int itemId = Integer.parseInt(ids[i]);

                FoodSlot slot = GameDataCache.getInstance().findFood(itemId);

                FoodSlot foodItemCopy = slot;
                FoodSlot tab = slot;
                // display copy of the cached food item
                (slot = new FoodSlot()).parseLayout(tab.layoutData);
                slot.label = tab.label;
                if (this.maxLabelWidth < TextUtil.metrics.measure(foodItemCopy.label)) {
                    this.maxLabelWidth = TextUtil.metrics.measure(foodItemCopy.label);
                }

                // Moves onto the paired required amount, which is parsed after the stock lookup;
                // the for loop's own increment then reaches the next id.
                ++i;
                slot.level = (short) 0;

                for (int k = 0; k < GameDataCache.getInstance().foodDishStock.size(); ++k) {
                    Tooltip offer;
                    // Stock entries are Tooltips; the one whose id matches and whose height byte
                    // is 1 supplies its width, the same field Tooltip shows as quantity, as the
                    // current level.
                    if ((offer = (Tooltip) GameDataCache.getInstance().foodDishStock.elementAt(k)).id == itemId && offer.height == 1) {
                        slot.level = (short) offer.width;
                        break;
                    }
                }

                slot.required = (short) Integer.parseInt(ids[i]);
                this.lines.addElement(slot);
            }
        } catch (Exception e) {
        }

        // Two columns, each with a slot and a label. Example: slotSize 24 and maxLabelWidth 40
        // give 15 + 48 + 80 = 143.
        this.width = 15 + (this.slotSize << 1) + (this.maxLabelWidth << 1);
        // Rows are the slot count halved and rounded up, at 34 px each, plus 45 for the title and
        // footer; 3 slots give 2 rows and 113.
        this.height = ((this.lines.size() + 1) >> 1) * 34 + 45;
    }

    public final void drawOverlay(Graphics g, int x, int y) {
        int tempY;
        if ((tempY = y + this.height - (main.instance.screenHeight - 20)) > 0) {
            int tabY2;
            if ((tabY2 = y - this.height - 32) < 0 && Math.abs(tempY) <= Math.abs(tabY2)) {
                y -= 11;
            } else {
                y = tabY2;
            }
        }

        if (x + this.width > main.instance.screenWidth) {
            x -= x + this.width - main.instance.screenWidth;
        }

        ChatTabDrawer.fillRoundedBox(g, x, y, this.width, this.height, 10, 16770947);
        y += 5;
        TextUtil.drawText(g, this.label, x + this.width / 2, y, 3801118, 17);
        y += 15;
        int maxHeight = 0;

        for (int index = 0; index < this.lines.size(); ++index) {
            // Even indices go in the left column and odd ones half the box width to the right.
            int currentX = x + index % 2 * (this.width >> 1);
            FoodSlot lineItem = (FoodSlot) this.lines.elementAt(index);
            if (lineItem.level >= lineItem.required) {
                g.setColor(2293623);
            } else {
                g.setColor(16750370);
            }

            g.fillRect(currentX, y, this.width - 5 >> 1, 30);
            g.setColor(3968448);
            g.fillRect(currentX + 2, y + 4, this.slotSize, 22);
            TextUtil.drawSmallText(g,
                    lineItem.label, currentX + this.maxLabelWidth / 2 + this.slotSize + 4, y + 1, 3801118, 1);
            TextUtil.drawSmallText(g, new StringBuffer(String.valueOf(lineItem.level)).append("/").append(lineItem.required).toString(), currentX + this.maxLabelWidth / 2 + this.slotSize + 4, y + 15, 3801118, 1);
            lineItem.drawSmall(g, currentX, y + 4);
            // y moves down only after the right-hand cell, so each pair shares a row.
            if (index % 2 == 1) {
                y += 34;
            }
        }

        // An odd count leaves a half-filled last row that still needs its 34 px.
        if (this.lines.size() % 2 == 1) {
            y += 34;
        }

        y += 5;
        TextUtil.drawText(g, new StringBuffer("Yêu cầu nhà máy cấp ").append((int) this.level).toString(), x + this.width / 2, y, 3801118, 17);
    }
}
