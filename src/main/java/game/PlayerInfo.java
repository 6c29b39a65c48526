/*
 * Holds one player's display state and draws it in several layouts: a list row, a head card, a
 * bubble with chat lines above it, a HUD bar at the top of the screen, and a details block.
 * Experience is kept in the inherited level field. setLevel and addExp derive level2 from it,
 * along with the fill percent for the HUD bar. Currency changes are animated: addPending and
 * subPending queue an amount per slot, and tickGains moves it into currency a step at a time. Chat
 * aging and status scrolling advance once per draw call, so these draws expect to run once per
 * frame.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.ui.main.GameCanvas;

public final class PlayerInfo extends BasePanel {
    /**
     * Amount per currency slot (0 and 1) that tickGains has not yet moved into currency.
     */
    private int[] pendingGains;
    /**
     * Amount per slot that tickGains moves on each call, recomputed by addPending and subPending.
     */
    private int[] gainSteps;
    /**
     * Progress from the previous level threshold to the next, 0 to 100. It is computed with int
     * division, so it only ever holds whole numbers; it sets the HUD bar width.
     */
    private float expPercent;
    public FarmAnimal avatar;
    public ItemInfoPanel sprite2;
    public int slot;
    public boolean highlighted;
    /**
     * Level derived from the experience in level; its current value is passed into
     * GameUtils.levelForExp and replaced by the result.
     */
    private int level2;
    public String guildName;
    public String status;
    public String phone;
    public String displayName;
    public int gender;
    public boolean isPrimary;
    public boolean isLeader;
    public boolean showGold;
    public boolean showDina;
    /**
     * Wrapped chat lines shown above the bubble. chatAge counts bubble draws since the text was
     * set, and the lines are cleared once it passes 50.
     */
    public Vector chatLines;
    public int chatAge;
    public boolean active;
    /**
     * Horizontal offset of a long status line, shared by drawFull and drawSmall. With scrollDir 1
     * the text moves 1 px left per draw; with -1 it moves right.
     */
    private int scrollX;
    private int scrollDir;

    /**
     * Adds amount to the experience in level, then recomputes level2 and expPercent exactly as
     * setLevel does.
     */
    public final void addExp(int amount) {
        this.level += amount;
        this.level2 = GameUtils.levelForExp(this.level2, this.level);
        // If expForLevel gives a negative value for level2 - 1, it is clamped to 0 so the percent
        // is measured from zero.
        int prevExp = GameUtils.expForLevel(this.level2 - 1);
        if (prevExp < 0) {
            prevExp = 0;
        }
        int nextExp = GameUtils.expForLevel(this.level2);
        if (prevExp < this.level) {
            // For example, thresholds 100 and 300 with 200 experience give (200 - 100) * 100 / 200
            // = 50. At or below the previous threshold the bar is empty.
            this.expPercent = (this.level - prevExp) * 100 / (nextExp - prevExp);
        } else {
            this.expPercent = 0;
        }
    }

    /**
     * Sets the experience total outright and derives level2 and expPercent from it.
     */
    public final void setLevel(int value) {
        this.level = value;
        this.level2 = GameUtils.levelForExp(this.level2, this.level);
        int prevExp = GameUtils.expForLevel(this.level2 - 1);
        if (prevExp < 0) {
            prevExp = 0;
        }
        int nextExp = GameUtils.expForLevel(this.level2);
        if (prevExp < this.level) {
            this.expPercent = (this.level - prevExp) * 100 / (nextExp - prevExp);
        } else {
            this.expPercent = 0;
        }
    }

    /**
     * Sets level2 directly without updating expPercent. The next setLevel or addExp passes this
     * value into levelForExp.
     */
    public final void setLevel2(int value) {
        this.level2 = value;
    }

    /**
     * Replaces the chat with the text wrapped at 60 px and resets chatAge, so the new lines show
     * for up to 51 bubble draws.
     */
    public final void setChatText(String text) {
        this.chatLines.removeAllElements();
        this.chatAge = 0;

        String[] lines = TextRenderer.font.wrap(text, 60);
        for (int i = 0; i < lines.length; ++i) {
            this.chatLines.addElement(lines[i]);
        }
    }

    /**
     * Both currency slots start with nothing pending and no step. scrollDir 1 makes a long status
     * scroll left first.
     */
    public PlayerInfo() {
        this.pendingGains = new int[2];
        this.pendingGains[0] = 0;
        this.pendingGains[1] = 0;

        this.gainSteps = new int[2];
        this.gainSteps[0] = 0;
        this.gainSteps[1] = 0;

        this.showGold = false;
        this.showDina = false;
        this.chatLines = new Vector<String>();
        this.chatAge = 0;
        this.active = false;

        this.scrollX = 0;
        this.scrollDir = 1;
    }

    /**
     * Falls back to avatar 1 when getAvatar returns null for the given id.
     */
    public final void loadAvatar(int avatarId) {
        sprite2 = GameData.getInstance().getAvatar(avatarId);

        if (sprite2 == null) {
            this.sprite2 = GameData.getInstance().getAvatar(1);
        }
    }

    public final void drawIcon(Graphics g, int x, int y) {
        if (sprite2 != null) {
            sprite2.drawIcon(g, x, y);
        }
    }

    /**
     * Draws a 32x32 avatar tile with a framed box to its right that shows the caption and currency
     * slot 0.
     */
    public final void drawHeadCard(Graphics g, int x, int y, int flags) {
        g.setColor(6584236);
        g.fillRect(x, y, 32, 32);
        if (sprite2 != null) {
            sprite2.drawIcon(g, x, y);
        }

        WidgetPainter.drawFramedRect(g, x + 32, y + 2, 43, 28, 1, 5348813, 3169657);
        TextRenderer.drawShadowText(g, caption, x + 35, y + 5, 0, 20);
        TextRenderer.drawText(g, currency[0] + "", x + 35, y + 20, 20);
    }

    /**
     * Both forms draw a top bar and a 60x40 box below it, with the leader mark taking precedence
     * over the primary mark. The expanded form adds status bars and the animal stage, and a chat
     * box there replaces the avatar, level and caption. The collapsed form puts the caption in the
     * top bar and always shows the avatar and level.
     */
    public final void drawChatBubble(Graphics g, int x, int y, int mode, boolean expanded) {
        if (expanded) {
            int bg = 7519981;
            int border = 2844041;
            // Being leader swaps both the fill and the border color of the top bar.
            if (isLeader) {
                bg = 16766318;
                border = 9127696;
            }
            WidgetPainter.drawFramedRect(g, x, y, 60, 15, 1, bg, border);

            if (avatar != null) {
                WidgetPainter.drawStatusBars(g, x + 5, y + 6, avatar.type.maxStage, avatar.quality, avatar.tier);
            }

            WidgetPainter.drawFramedRect(g, x, y + 14, 60, 40, 1, 16777215, 2844041);

            // Chat lines stack 15 px each in a box that ends at y. For example, 3 lines take 45 px
            // starting at y - 45.
            if (chatLines.size() > 0) {
                int h = 15 * chatLines.size();
                int by = y - h;
                WidgetPainter.drawFramedRect(g, x, by, 80, h, 1, 16777215, 7519981);

                int max = chatLines.size();
                for (int i = 0; i < max; i++) {
                    TextRenderer.drawShadowText(g, (String) chatLines.elementAt(i), x + 5, by + i * 15, 0, 20);
                }
                // chatAge only advances on draws that show lines. The lines are therefore still
                // drawn on the 51st such draw after setChatText and cleared at the end of it.
                this.chatAge++;
                if (this.chatAge > 50) {
                    this.chatLines.removeAllElements();
                }
            } else {
                if (sprite2 != null) {
                    sprite2.drawIcon(g, x + 2, y + 15);
                }
                WidgetPainter.drawIconLabel(g, x + 33, y + 35, new StringBuffer().append(this.level2).toString());
                TextRenderer.drawText(g, caption, x + 33, y + 20, 3801118, 6);
            }

            if (avatar != null) {
                // mode 1 shifts the stage 30 px right; mode is also passed on to drawStage.
                avatar.drawStage(g, 1, 0, x + ((mode == 1) ? 30 : 0), y + 100, mode);
            }

            if (isLeader) {
                ImageAssets.instance.coinAnim.drawFrame(19, x + 30, y + 55, 0, g);
            } else if (this.isPrimary) {
                ImageAssets.instance.coinAnim.drawFrame(20, x + 30, y + 55, 0, g);
            }
        } else {
            int bg = 7519981;
            int border = 2844041;
            if (this.isLeader) {
                bg = 16766318;
                border = 9127696;
            }
            WidgetPainter.drawFramedRect(g, x, y, 60, 15, 1, bg, border);
            TextRenderer.drawText(g, caption, x + 30, y + 7, 3801118, 3);

            WidgetPainter.drawFramedRect(g, x, y + 14, 60, 40, 1, 16777215, 2844041);

            if (this.isLeader) {
                ImageAssets.instance.coinAnim.drawFrame(19, x + 30, y + 15, 0, g);
            } else if (this.isPrimary) {
                ImageAssets.instance.coinAnim.drawFrame(20, x + 30, y + 15, 0, g);
            }

            if (sprite2 != null) {
                sprite2.drawIcon(g, x + 2, y + 15);
            }
            
            WidgetPainter.drawIconLabel(g, x + 33, y + 35, new StringBuffer().append(this.level2).toString());

            if (chatLines.size() > 0) {
                int h = 15 * chatLines.size();
                int by = y - h;
                WidgetPainter.drawFramedRect(g, x, by, 80, h, 1, 16777215, 7519981);

                int max = chatLines.size();
                for (int i = 0; i < max; i++) {
                    TextRenderer.drawShadowText(g, (String) chatLines.elementAt(i), x + 5, by + i * 15, 0, 20);
                }
                this.chatAge++;
                if (this.chatAge > 50) {
                    this.chatLines.removeAllElements();
                }
            }
        }
    }

    /**
     * List row: an avatar thumbnail centered vertically on the left, then a two-layer dot near the
     * right edge whose inner color depends on highlighted. The display name comes next, then one
     * second line chosen in priority order: gold, dina, or the level with the status.
     */
    public final void drawFull(Graphics g, int x, int y, int w, int h, boolean selected) {
        int midY = y + h / 2;
        int thumbY = y + (h - 32) / 2;

        g.setColor(16777215);
        g.fillRect(x, thumbY, 32, 32);
        if (sprite2 != null) {
            sprite2.drawIcon(g, x, thumbY);
        }

        g.setColor(3968448);
        g.fillRoundRect((x + w) - 30, midY - 14, 12, 12, 12, 12);
        if (highlighted) {
            g.setColor(4573952);
        } else {
            g.setColor(13303812);
        }
        g.fillRoundRect((x + w) - 29, midY - 13, 10, 10, 10, 10);

        // Text starts h px right of x, leaving a square the height of the row for the thumbnail.
        int textX = x + h;
        TextRenderer.drawText(g, this.displayName, textX, midY - 12, 3801118, 6);

        // Either currency flag replaces the level and status with that amount and ends the draw;
        // gold is checked first.
        if (this.showGold) {
            TextRenderer.drawShadowText(g, new StringBuffer().append("Gold: ").append(currency[0]).toString(), textX, midY + 3, 3801118, 6);
            return;
        }
        if (this.showDina) {
            TextRenderer.drawShadowText(g, new StringBuffer().append("Dina: ").append(currency[1]).toString(), textX, midY + 3, 3801118, 6);
            return;
        }

        WidgetPainter.drawIconLabel(g, textX, midY - 5, new StringBuffer().append(this.level2).toString());

        // A null status is stored back as empty so the length checks and drawing below always have
        // a string.
        if (this.status == null) {
            this.status = "";
        }
        if (selected) {
            // A selected status over 25 chars scrolls inside a clip covering the lower half of the
            // row right of the thumbnail. The clip in place before is restored afterwards.
            if (this.status.length() > 25) {
                int cx = g.getClipX();
                int cy = g.getClipY();
                int cw = g.getClipWidth();
                int ch = g.getClipHeight();

                int txtW = TextRenderer.font.measure(this.status);
                g.setClip(textX, y + h / 2, w - h, h / 2);

                TextRenderer.drawShadowText(g, this.status, textX + this.scrollX, y + h / 2 + 12, 3801118, 6);

                // scrollX moves 1 px per draw. The direction turns to -1 once the text's right end
                // is inside the clip edge, and back to 1 when scrollX climbs to exactly 5; the 1
                // px steps make sure it hits 5.
                this.scrollX -= 1 * this.scrollDir;
                if (this.scrollX < (w - h) - txtW) {
                    this.scrollDir = -1;
                }
                if (this.scrollX == 5) {
                    this.scrollDir = 1;
                }

                g.setClip(cx, cy, cw, ch);
            } else {
                TextRenderer.drawShadowText(g, this.status, textX, y + h / 2 + 12, 3801118, 6);
            }
        } else {
            // Unselected rows cut the status to its first 25 chars plus an ellipsis instead of
            // scrolling it.
            String displayStatus = this.status;
            if (displayStatus.length() > 25) {
                displayStatus = displayStatus.substring(0, 25) + "...";
            }
            TextRenderer.drawShadowText(g, displayStatus, textX, y + h / 2 + 12, 3801118, 6);
        }
    }

    /**
     * Draws a bar the full screen width and barHeight tall, with a 68x40 block on the left for the
     * avatar, edged with lines in two colors. It then adds a caption tag, the currency score, the
     * level label and the experience bar.
     */
    public final void drawHud(Graphics g) {
        int screenHeight = GameCanvas.barHeight;

        g.setColor(5348813);
        g.fillRect(68, 0, GameCanvas.screenWidth - 68, screenHeight - 1);
        g.fillRect(0, 0, 68, 40);

        g.setColor(3829906);
        g.drawRect(4, 1, 32, 32);
        g.setColor(6584236);
        g.fillRect(4, 2, 32, 32);
        if (sprite2 != null) {
            sprite2.drawIcon(g, 4, 2);
        }

        g.setColor(7519981);
        g.drawLine(69, screenHeight - 1, GameCanvas.screenWidth, screenHeight - 1);
        g.drawLine(68, screenHeight - 1, 68, 40);
        g.drawLine(0, 40, 68, 40);
        g.drawLine(67, 39, 67, 39);

        g.setColor(3829906);
        g.drawLine(69, screenHeight, GameCanvas.screenWidth, screenHeight);
        g.drawLine(69, screenHeight, 69, 39);
        g.drawLine(0, 41, 67, 41);
        g.drawLine(67, 41, 69, 39);

        // caption box sized to the caption text
        g.setColor(14609653);
        int captionWidth = TextRenderer.font.measure(caption);
        // The box is the caption width plus 8 px, with the text centered in it. A 40 px caption
        // gives a 48 px box centered at x 64.
        g.fillRect(40, 3, captionWidth + 8, 13);
        g.drawLine(41, 2, captionWidth + 40 + 8 - 2, 2);
        g.drawLine(41, 16, captionWidth + 40 + 8 - 2, 16);
        TextRenderer.drawText(g, caption, 40 + (captionWidth + 8) / 2, 9, 5592921, 3);

        WidgetPainter.drawScore(g, GameCanvas.screenWidth - 105, 3, currency);
        WidgetPainter.drawIconLabel(g, 39, 20, this.level2 + "");

        g.setColor(0);
        g.fillRect(4, 36, 60, 2);
        g.setColor(16776960);
        // The bar is 60 px at full, so expPercent 50 fills 30 px over the black track.
        g.fillRect(4, 36, (int) (60.0F * this.expPercent / 100.0F), 2);
    }

    /**
     * Details block: the avatar, then rows 15 px apart for name, status, phone, gender, experience
     * and level. Null guildName, status and phone are stored back as empty strings.
     */
    public final void drawSmall(Graphics g, int x, int y) {
        if (sprite2 != null) {
            sprite2.drawIcon(g, x, y);
        }

        if (guildName == null)
            guildName = "";

        TextRenderer.drawShadowText(g, new StringBuffer().append("Tên: ").append(displayName).toString(), x + 5, y + 35,
                3801118, 4);

        if (status == null)
            status = "";

        TextRenderer.drawShadowText(g, "Status: ", x + 5, y + 50, 3801118, 4);
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        // Statuses over 20 chars scroll in a 105x25 clip. This uses the same scrollX and scrollDir
        // as drawFull, so the offset carries over between the two layouts.
        if (status.length() > 20) {
            int w = TextRenderer.font.measure(status);
            g.setClip(x + 45, y + 50, 105, 25);
            TextRenderer.drawShadowText(g, status, x + 45 + scrollX, y + 50, 3801118, 4);
            scrollX -= 1 * scrollDir;
            if (this.scrollX < 105 - w) {
                this.scrollDir = -1;
            }
            if (scrollX == 5) {
                scrollDir = 1;
            }
        } else
            TextRenderer.drawShadowText(g, status, x + 45, y + 50, 3801118, 4);

        // Sets a fixed clip for the remaining rows; the clip saved before the status row is
        // restored at the end.
        g.setClip(x, y + 50, GameCanvas.screenWidth, 180);

        if (phone == null)
            phone = "";

        TextRenderer.drawShadowText(g, new StringBuffer().append("Mobile: ").append(phone).toString(), x + 5, y + 65,
                3801118, 4);
        // gender 0 picks "Nam"; every other value keeps "Nữ".
        String sex = "Nữ";
        if (this.gender == 0)
            sex = "Nam";

        TextRenderer.drawShadowText(g, new StringBuffer().append("Giới tính: ").append(sex).toString(), x + 5, y + 80,
                3801118, 4);
        TextRenderer.drawShadowText(g, new StringBuffer().append("Kinh nghiệm: ").append(getLevel()).toString(), x + 5, y + 95,
                3801118, 4);
        TextRenderer.drawShadowText(g, new StringBuffer().append("Cấp độ: ").append(this.level2).toString(), x + 5, y + 110,
                3801118, 4);
        g.setClip(cx, cy, cw, ch);
    }

    /**
     * Each call moves one step per slot from pending into currency, or the whole remainder once it
     * is no larger than a step. For example, pending 12 with step 2 reaches currency as six steps
     * of 2.
     */
    public final void tickGains() {
        for (int i = 0; i < 2; ++i) {
            if (this.pendingGains[i] != 0) {
                if (Math.abs(this.pendingGains[i]) > Math.abs(this.gainSteps[i])) {
                    this.pendingGains[i] -= this.gainSteps[i];
                    currency[i] += this.gainSteps[i];
                } else {
                    currency[i] += this.pendingGains[i];
                    this.pendingGains[i] = 0;
                }
            }
        }
    }

    /**
     * A zero amount is ignored. The step is a fifth of the total pending so the count takes
     * about five ticks; when that rounds to 0 it is 1 with the sign of the pending amount.
     */
    public final void addPending(int amount, int idx) {
        if (amount == 0) {
            return;
        }
        // The step is recomputed from the whole pending total, so topping up mid-count makes steps
        // bigger. For example, 23 pending gives step 4: five ticks of 4, then one of 3.
        this.pendingGains[idx] += amount;

        this.gainSteps[idx] = (int) (this.pendingGains[idx] / 5);
        if (this.gainSteps[idx] == 0)
            this.gainSteps[idx] = this.pendingGains[idx] < 0 ? -1 : 1;
    }

    /**
     * Mirrors addPending for losses: when a fifth of the pending amount rounds to 0 the step is 1
     * with the sign of the pending amount.
     */
    public final void subPending(int amount, int idx) {
        if (amount == 0) {
            return;
        }
        // Subtracting 10 with nothing pending leaves -10 and a step of -2, so currency drops by 2
        // on each of five ticks.
        this.pendingGains[idx] -= amount;

        this.gainSteps[idx] = (int) (this.pendingGains[idx] / 5);
        if (this.gainSteps[idx] == 0)
            this.gainSteps[idx] = this.pendingGains[idx] < 0 ? -1 : 1;
    }

    public final int getLevel2() {
        return this.level2;
    }

    /**
     * Captions longer than 5 chars are cut to 5 plus "..."; a null text throws
     * NullPointerException.
     */
    public final void setCaption(String text) {
        if (text.length() > 5) {
            caption = text.substring(0, 5) + "...";
        } else {
            caption = text;
        }
    }
}
