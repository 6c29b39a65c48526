/*
 * Runs a classroom scene with up to four player cards at fixed seats and a figure that walks along
 * a rail and shows a speech bubble. Input moves a target scroll, and paint eases a static scroll
 * offset toward it. paint draws the room, seats, cards, figure and bubble in scrolled space, then
 * a fixed header and soft keys. update advances the figure's walk and talk timers and every seated
 * character. receiveMessage sends text to the figure (id -99) or to a card's character, and
 * sendChat sends class chat and shows it locally.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

import main.NuoiThuMidlet;

public final class ClassroomScene extends BaseScene
{

    /**
     * Releases the back buffer and the card and slot arrays before dropping the instance; unlike
     * clears, it leaves the static scroll offset as it is.
     */
    public static void clearInstance()
    {
        if (unnamed.ClassroomScene.instance != null)
        {
            unnamed.ClassroomScene.instance.backBuffer = null;
            unnamed.ClassroomScene classroomscene = unnamed.ClassroomScene.instance;
            unnamed.ClassroomScene.instance.cards = null;
            unnamed.ClassroomScene.instance.slots = null;
        }
        unnamed.ClassroomScene.instance = null;
    }

    /**
     * Vector index k pairs with slot k, so the vector must hold no more entries than there are
     * slots; null entries and cards with id -1 keep their position.
     */
    public final void layoutItems(byte byte0, byte byte1, Vector vector, int i, int j)
    {
        super.layoutItems(byte0, byte1, vector, i, j);
        for (int k = 0; k < vector.size(); k++)
        {
            PlayerCard card = (PlayerCard)vector.elementAt(k);
            if (card == null || card.id == -1)
            {
                continue;
            }
            card.character.position = slots[k];
        }

    }

    public static ClassroomScene getInstance()
    {
        if (unnamed.ClassroomScene.instance == null)
        {
            unnamed.ClassroomScene.instance = new ClassroomScene(4);
        }
        return unnamed.ClassroomScene.instance;
    }

    private boolean bubbleActive;
    private String bubbleText;
    /**
     * Static, so the scroll position outlives a dropped instance until clears or the static
     * initializer zeroes it; paint uses it as the vertical translation.
     */
    private static int scrollOffset = 0;
    /**
     * Where input wants the scroll to be; paint moves scrollOffset toward it and clamps both to
     * 0..maxScroll.
     */
    private int targetScroll;
    private int maxScroll;
    /**
     * Fixed height 308: on a 240-pixel-tall screen maxScroll becomes 68, and on screens 308 or
     * taller it is 0, which pins the scroll.
     */
    private int sceneHeight;
    private int slideMax;
    /**
     * slideX moves by slideDir (+1 or -1) each walking tick between 0 and slideMax; facing is the
     * drawRegion transform, 0 or 2 (Sprite.TRANS_MIRROR), toggled at each turn.
     */
    private int slideDir;
    private int slideX;
    private int facing;
    /**
     * pose 0 to 3 is the walking cycle and 4 to 5 the talking pair; idleTimer counts down the
     * talking phase and blinkTimer the walking phase.
     */
    private int pose;
    private int idleTimer;
    private int blinkTimer;
    private static ClassroomScene instance;

    private ClassroomScene(int i)
    {
        super(4);
        bubbleActive = false;
        targetScroll = 0;
        sceneHeight = 308;
        slideDir = -1;
        facing = 0;
        pose = 0;
        idleTimer = 200;
        blinkTimer = 200;
        hasBackground = true;
        // Seats form a 2x2 grid: even slots on the left at x 30 with edge 0, odd slots on the
        // right at screenWidth - 50 with edge 1; slots 0 and 1 sit 120 pixels above the bottom, 2
        // and 3 sit 60 above. On a 240x320 screen slot 1 lands at (190, 200).
        slots[0] = new Position(30, main.GameCanvas.screenHeight - 120);
        slots[0].edge = 0;
        slots[1] = new Position(main.GameCanvas.screenWidth - 50, slots[0].posY);
        slots[1].edge = 1;
        slots[3] = new Position(slots[1].posX, main.GameCanvas.screenHeight - 60);
        slots[3].edge = 1;
        slots[2] = new Position(slots[0].posX, slots[3].posY);
        slots[2].edge = 0;
        // Pre-renders the same room that paint draws into the base class's back buffer.
        Graphics g = backBuffer.getGraphics();
        g.setColor(0xc0e9e4);
        g.fillRect(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        // The layout hangs off j = screenHeight - 204: a 50-pixel band at j, a board 60 pixels
        // above spanning the middle half of the width with an inset 5 pixels in, and text 80
        // pixels above j. With screenHeight 320, j is 116, the board runs from 56 to 106 and the
        // text sits at 36.
        int j = main.GameCanvas.screenHeight - 192 - 12;
        g.setColor(0x64a4d0);
        g.fillRect(0, j, main.GameCanvas.screenWidth, 50);
        g.setColor(0x4d8a8a);
        g.fillRect(main.GameCanvas.halfWidth / 2, j - 60, main.GameCanvas.halfWidth, 50);
        g.setColor(0x3d5e4e);
        g.fillRect((main.GameCanvas.halfWidth / 2) + 5, (j - 60) + 5, main.GameCanvas.halfWidth - 10, 40);
        TextUtil.drawText(g, "TI\u00caN H\u1eccC L\u1ec4, H\u1eacU H\u1eccC V\u0102N", main.GameCanvas.halfWidth, j - 80, 0x495554, 1);
        // Eight rows of 24-pixel tiles cover the lowest 192 pixels, whose top edge is where the
        // walking figure stands.
        for (int k = 1; k <= 8; k++)
        {
            for (int l = 0; l < main.GameCanvas.screenWidth; l += 24)
            {
                unnamed.GameWorld.tileSet.drawTile(24, l, main.GameCanvas.screenHeight - k * 24, 0, g);
            }

        }

        // The rail is image D at the left, an edge line, then image E repeated until it covers
        // screenWidth minus twice D's width minus 4, then a closing line where tiling stopped, up
        // to one tile past that length.
        g.drawImage(Resources.instance.overlayImageD, 2, main.GameCanvas.screenHeight - 192 - 18, 0);
        int i1 = main.GameCanvas.screenWidth - (Resources.instance.overlayImageD.getWidth() << 1) - 4;
        int j1 = Resources.instance.overlayImageD.getWidth() + 6;
        int k1 = main.GameCanvas.screenHeight - 192 - 18;
        g.setColor(0x9a4263);
        g.drawLine(j1, k1, j1, k1 + Resources.instance.overlayImageE.getHeight());
        g.setColor(0xc6996c);
        g.drawLine(j1, (k1 + Resources.instance.overlayImageE.getHeight()) - 1, j1, k1 + Resources.instance.overlayImageE.getHeight());
        j1++;
        int l1;
        for (l1 = 0; l1 < i1; l1 += Resources.instance.overlayImageE.getWidth())
        {
            g.drawImage(Resources.instance.overlayImageE, j1 + l1, k1, 0);
        }

        g.drawLine(j1 + l1, k1, j1 + l1, k1 + Resources.instance.overlayImageE.getHeight());
        // The walk range leaves room for D on both sides plus a 40-pixel margin, and the figure
        // starts at its right end.
        slideMax = (main.GameCanvas.screenWidth - (Resources.instance.overlayImageD.getWidth() << 1)) - 40;
        slideX = slideMax;
        if (sceneHeight > main.GameCanvas.screenHeight)
        {
            maxScroll = sceneHeight - main.GameCanvas.screenHeight;
        } else
        {
            maxScroll = 0;
        }
    }

    public final void handleKeys()
    {
        // A tap on iconImage, which paint draws at (10, 50), opens chat input with this scene as
        // listener unless input is already open.
        if (main.GameCanvas.pointerJustReleased && main.GameCanvas.isPointerInArea(10, 50, Resources.instance.iconImage.getWidth(), Resources.instance.iconImage.getHeight()) && !ChatInput.getInstance().active)
        {
            ChatInput.getInstance().setListener(this);
        }
        // Held key slots 8 and 2 move the target by 20 per call in opposite directions.
        if (main.GameCanvas.keysHeld[8])
        {
            targetScroll -= 20;
        } else
        if (main.GameCanvas.keysHeld[2])
        {
            targetScroll += 20;
        }
        if (((Canvas)main.GameCanvas.instance).hasPointerEvents() && main.GameCanvas.pointerDown)
        {
            // Dragging subtracts a fifth of the distance from where the press started on each
            // call, so drags under 5 pixels do nothing. A finger held still away from the start
            // keeps moving the target.
            int i = main.GameCanvas.pointerStartY - main.GameCanvas.pointerY;
            if (i != 0)
            {
                targetScroll -= i / 5;
            }
        }
        super.handleKeys();
    }

    public final void placeAt(PlayerCard playercard, int i)
    {
        // An index outside 0..slotCount-1 places nothing, but the card's defending and attacking
        // flags are still cleared.
        if (i >= 0 && i < slotCount)
        {
            cards[i] = playercard;
            cards[i].character.position = slots[i];
        }
        playercard.defending = false;
        playercard.attacking = false;
    }

    public final void paint(Graphics g2)
    {
        // ease the scroll offset toward the target, clamped to [0, maxScroll]
        if (ClassroomScene.scrollOffset != targetScroll)
        {
            // Velocity gains twice the remaining distance; >> 4 takes the whole step and & 0xf
            // keeps a 0..15 remainder, negatives included since >> rounds down. From offset 0,
            // target 20 and velocity 0, velocity is 40, offset 2, remainder 8; next frame velocity
            // 44, offset 4. scrollDelta and scrollVelocity are statics of BaseScreen.
            BaseScreen.scrollDelta = (targetScroll - ClassroomScene.scrollOffset) << 1;
            BaseScreen.scrollVelocity += BaseScreen.scrollDelta;
            ClassroomScene.scrollOffset += BaseScreen.scrollVelocity >> 4;
            BaseScreen.scrollVelocity &= 0xf;
            // Clamping also sets targetScroll, so the easing stops instead of pressing past the
            // bound on later frames.
            if (ClassroomScene.scrollOffset > maxScroll)
            {
                ClassroomScene.scrollOffset = targetScroll = maxScroll;
            }
            if (ClassroomScene.scrollOffset < 0)
            {
                ClassroomScene.scrollOffset = targetScroll = 0;
            }
        }
        g2.setColor(0xc0e9e4);
        // The screen is cleared untranslated, then everything up to the header is drawn shifted
        // down by scrollOffset.
        g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
        g2.fillRect(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        g2.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        g2.translate(-g2.getTranslateX(), ClassroomScene.scrollOffset);
        g2.setColor(0xc0e9e4);
        g2.fillRect(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        int i = main.GameCanvas.screenHeight - 192 - 12;
        g2.setColor(0x64a4d0);
        g2.fillRect(0, i, main.GameCanvas.screenWidth, 50);
        g2.setColor(0x4d8a8a);
        g2.fillRect(main.GameCanvas.halfWidth / 2, i - 60, main.GameCanvas.halfWidth, 50);
        g2.setColor(0x3d5e4e);
        g2.fillRect((main.GameCanvas.halfWidth / 2) + 5, (i - 60) + 5, main.GameCanvas.halfWidth - 10, 40);
        TextUtil.drawText(g2, "TI\u00caN H\u1eccC L\u1ec4, H\u1eacU H\u1eccC V\u0102N", main.GameCanvas.halfWidth, i - 80, 0x495554, 1);
        for (int j = 1; j <= 8; j++)
        {
            for (int i2 = 0; i2 < main.GameCanvas.screenWidth; i2 += 24)
            {
                unnamed.GameWorld.tileSet.drawTile(24, i2, main.GameCanvas.screenHeight - j * 24, 0, g2);
            }

        }

        g2.drawImage(Resources.instance.overlayImageD, 2, main.GameCanvas.screenHeight - 192 - 18, 0);
        int k = main.GameCanvas.screenWidth - (Resources.instance.overlayImageD.getWidth() << 1) - 4;
        int l = Resources.instance.overlayImageD.getWidth() + 6;
        int i1 = main.GameCanvas.screenHeight - 192 - 18;
        g2.setColor(0x9a4263);
        g2.drawLine(l, i1, l, i1 + Resources.instance.overlayImageE.getHeight());
        g2.setColor(0xc6996c);
        g2.drawLine(l, (i1 + Resources.instance.overlayImageE.getHeight()) - 1, l, i1 + Resources.instance.overlayImageE.getHeight());
        l++;
        int j1;
        for (j1 = 0; j1 < k; j1 += Resources.instance.overlayImageE.getWidth())
        {
            g2.drawImage(Resources.instance.overlayImageE, l + j1, i1, 0);
        }

        g2.drawLine(l + j1, i1, l + j1, i1 + Resources.instance.overlayImageE.getHeight());
        // A filled block and image C are drawn at every slot, occupied or not; odd, right-hand
        // slots place them left of the seat point, even ones right.
        int k1 = cards.length;
        for (int j2 = 0; j2 < k1; j2++)
        {
            g2.setColor(0x75b3e4);
            g2.fillRect(j2 % 2 != 0 ? slots[j2].posX - 10 : slots[j2].posX, slots[j2].posY - 10, 17, 27);
            g2.drawImage(Resources.instance.overlayImageC, j2 % 2 != 0 ? (slots[j2].posX - 40) - 5 : slots[j2].posX + 10 + 5, slots[j2].posY - 15, 0);
            PlayerCard card = cards[j2];
            if (card == null || card.id == -1)
            {
                continue;
            }
            // The name sits 15 pixels above the top of the character's current frame; edge-1 seats
            // shift the character 5 pixels right and pass the slot's edge through.
            TextUtil.drawStyledText(g2, card.name, slots[j2].posX, (slots[j2].posY - card.character.sprite.frameHeights[card.character.frameIndex]) - 15, 0xffffff, 0, 3);
            card.character.draw(g2, 1, 0, slots[j2].posX + ((slots[j2].edge != 1) ? 0 : 5), slots[j2].posY, slots[j2].edge);
            if (card.character.talking)
            {
                card.character.drawBubble(g2);
            }
        }

        // The figure stands at screenHeight - 192 with x following slideX; i3 and k2 shift the
        // upper regions when mirrored so the parts still line up.
        int l2 = Resources.instance.overlayImageD.getWidth() + 20 + slideX;
        int j3 = main.GameCanvas.screenHeight - 192;
        int i3 = facing == 0 ? 0 : 5;
        int k2 = facing == 0 ? 0 : 9;
        g2.drawImage(Resources.instance.cursorFrames[1], (l2 - 7) + 0, (j3 - 6) + 0, 20);
        // Each pose builds the figure from regions of overlayImageF with anchor 20 (TOP | LEFT).
        // Poses 1 and 3 raise the two upper regions one pixel, and 5 adds a small region to 4.
        switch (pose)
        {
        case 0:
            g2.drawRegion(Resources.instance.overlayImageF, 31, 0, 27, 25, facing, (l2 - 10) + i3, (j3 - 34) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 0, 12, 31, 11, facing, (l2 - 14) + k2, (j3 - 15) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 58, 11, 12, 5, facing, l2 + 0, (j3 - 5) + 0, 20);
            break;

        case 1:
            g2.drawRegion(Resources.instance.overlayImageF, 31, 0, 27, 25, facing, (l2 - 10) + i3, (j3 - 35) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 0, 12, 31, 11, facing, (l2 - 14) + k2, (j3 - 16) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 58, 5, 12, 6, facing, l2 + 0, (j3 - 6) + 0, 20);
            break;

        case 2:
            g2.drawRegion(Resources.instance.overlayImageF, 31, 0, 27, 25, facing, (l2 - 10) + i3, (j3 - 34) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 0, 12, 31, 11, facing, (l2 - 14) + k2, (j3 - 15) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 58, 0, 12, 5, facing, l2 + 0, (j3 - 5) + 0, 20);
            break;

        case 3:
            g2.drawRegion(Resources.instance.overlayImageF, 31, 0, 27, 25, facing, (l2 - 10) + i3, (j3 - 35) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 0, 12, 31, 11, facing, (l2 - 14) + k2, (j3 - 16) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 58, 5, 12, 6, facing, l2 + 0, (j3 - 6) + 0, 20);
            break;

        case 4:
            g2.drawRegion(Resources.instance.overlayImageF, 31, 0, 27, 25, facing, (l2 - 10) + i3, (j3 - 35) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 0, 0, 31, 12, facing, (l2 - 14) + k2, (j3 - 17) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 58, 0, 12, 5, facing, l2 + 0, (j3 - 5) + 0, 20);
            break;

        case 5:
            g2.drawRegion(Resources.instance.overlayImageF, 31, 0, 27, 25, facing, (l2 - 10) + i3, (j3 - 35) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 61, 16, 7, 3, facing, (l2 - 2) + k2, (j3 - 14) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 0, 0, 31, 12, facing, (l2 - 14) + k2, (j3 - 17) + 0, 20);
            g2.drawRegion(Resources.instance.overlayImageF, 58, 0, 12, 5, facing, l2 + 0, (j3 - 5) + 0, 20);
            break;

        default:
            break;
        }
        if (bubbleActive)
        {
            int i4 = Resources.instance.overlayImageD.getWidth() + 20 + slideX;
            if (bubbleText != null && bubbleText.length() != 0)
            {
                int j4 = main.GameCanvas.screenHeight - 192 - 12;
                // Text is wrapped to halfWidth - 18, and the box grows upward by one line height
                // per extra line while its bottom stays fixed.
                String[] lines = TextUtil.smallFont.wrapText(bubbleText, main.GameCanvas.halfWidth - 18);
                int k4 = TextUtil.smallFont.getLineHeight() * (lines.length - 1);
                unnamed.ChatTabDrawer.drawBox(g2, main.GameCanvas.halfWidth / 2 + 7, j4 - 40 - k4, main.GameCanvas.halfWidth - 14, k4 + 15, 1, 0xffffff, 0x72beed);
                // keep the bubble tail within the bubble's horizontal bounds
                int l4 = main.GameCanvas.halfWidth / 2 + main.GameCanvas.halfWidth - 17;
                // With halfWidth 120 the box spans x 67 to 173 and the tail is held between 67 and
                // 163.
                if (i4 > l4)
                {
                    i4 = l4;
                }
                if (i4 < main.GameCanvas.halfWidth / 2 + 7)
                {
                    i4 = main.GameCanvas.halfWidth / 2 + 7;
                }
                // The tail is mirrored (transform 2) when it lies in the right half of the screen.
                if (i4 < main.GameCanvas.halfWidth)
                {
                    g2.drawRegion(Resources.instance.bubbleSheet, 14, 49, 10, 10, 0, i4, j4 - 26, 0);
                } else
                {
                    g2.drawRegion(Resources.instance.bubbleSheet, 14, 49, 10, 10, 2, i4, j4 - 26, 0);
                }
                for (int i5 = 0; i5 < lines.length; i5++)
                {
                    TextUtil.drawSmallText(g2, lines[i5], main.GameCanvas.halfWidth / 2 + 10, j4 - 39 - k4 + i5 * TextUtil.smallFont.getLineHeight(), 0, 0);
                }
            } else
            {
                // An active bubble without text draws nothing and its text is set to empty; the
                // figure still uses the talking poses.
                bubbleText = "";
            }
        }
        // Header, class label and iconImage are drawn after the translation reset, so they do not
        // scroll.
        g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
        g2.setClip(0, 0, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        unnamed.ChatTabDrawer.drawTopBar(g2);
        Resources.instance.spriteStripE.drawFrame(unnamed.NetworkState.iconFrame, 2, -1, 0, g2);
        TextUtil.drawText(g2, (new StringBuffer()).append("Tr\u01B0\u1EDDng ").append(schoolNumber).append(" - L\u1EDBp ").append(classNumber).toString(), 30, 10, 0xffffff, 6);
        g2.drawImage(Resources.instance.iconImage, 10, 50, 0);
        // An open TextPopup hides the soft keys; otherwise chat input's labels replace the scene's
        // while it is active, and the scene's own are hidden while the pause menu is visible.
        if (main.GameCanvas.activePopup != null && (main.GameCanvas.activePopup instanceof TextPopup))
        {
            return;
        }
        if (ChatInput.getInstance().active)
        {
            unnamed.ChatTabDrawer.drawSoftKeys(g2, ChatInput.getInstance().leftKey, ChatInput.getInstance().centerKey, ChatInput.getInstance().rightKey);
        } else
        if (!main.GameCanvas.pauseMenu.visible)
        {
            unnamed.ChatTabDrawer.drawSoftKeys(g2, leftKey, centerKey, rightKey);
        }
    }

    public final void update()
    {
        // While talking, the figure switches between poses 4 and 5 every fifth tick; once
        // idleTimer goes negative it is rerolled and the figure returns to walking.
        if (bubbleActive)
        {
            idleTimer--;
            if (idleTimer < 0)
            {
                idleTimer = unnamed.ListUtil.randomBetween(200, 500);
                bubbleActive = false;
                pose = 4;
            }
            if (idleTimer % 5 == 0)
            {
                pose = pose != 4 ? 4 : 5;
            }
        } else
        {
            // The turn happens one step past a bound, so slideX briefly reaches -1 or slideMax +
            // 1.
            slideX += slideDir;
            if (slideX < 0 || slideX > slideMax)
            {
                slideDir = -slideDir;
                facing = facing != 0 ? 0 : 2;
            }
            blinkTimer--;
            if (blinkTimer % 5 == 0)
            {
                // Steps the walk cycle every fifth tick; coming from pose 4 it goes on at 1.
                pose = ++pose % 4;
            }
            if (blinkTimer < 0)
            {
                // When blinkTimer runs out the bubble opens again, with whatever bubbleText last
                // held.
                blinkTimer = unnamed.ListUtil.randomBetween(100, 300);
                bubbleActive = true;
            }
        }
        int i = cards.length;
        for (int j = 0; j < i; j++)
        {
            PlayerCard card = cards[j];
            if (card == null || card.id == -1)
            {
                continue;
            }
            card.character.update();
        }

        super.update();
    }

    public final void receiveMessage(int i, String s2)
    {
        // -99 addresses the walking figure's bubble; any other value is looked up as a card id,
        // and unknown or empty cards drop the message.
        if (i == -99)
        {
            bubbleText = s2;
            bubbleActive = true;
            return;
        }
        PlayerCard card = findCard(i);
        if (card == null || card.id == -1)
        {
            return;
        } else
        {
            card.character.say(s2);
            return;
        }
    }

    public final void sendChat(String s2)
    {
        // Whitespace-only text is ignored; otherwise it goes out with this scene's school and
        // class numbers and appears at once over the player's own character through the session
        // id.
        if (s2.trim().equals(""))
        {
            return;
        } else
        {
            PacketSender.getInstance().sendClassChat(schoolNumber, classNumber, s2);
            receiveMessage(NuoiThuMidlet.sessionData.id, s2);
            return;
        }
    }

    public final void setMode(int i)
    {
        // Switching mode restores the default left key and removes the centre key.
        mode = i;
        leftKey = defaultLeftKey;
        centerKey = null;
    }

    public final void showFloatText(int i, int j)
    {
        // An id with no seat shows nothing; otherwise the number appears in green at that seat's
        // position.
        int k = indexOfCard(i);
        if (k != -1)
        {
            FloatingText floatingtext = new FloatingText();
            StringBuffer stringbuffer = new StringBuffer();
            floatingtext.setText(stringbuffer.append(j).toString(), slots[k].posX, slots[k].posY, 0xff00, 0);
        }
    }

    /**
     * Also zeroes the static scroll offset, but unlike clearInstance leaves the old instance's
     * fields set.
     */
    public static void clears()
    {
        instance = null;
        ClassroomScene.scrollOffset = 0;
    }

    static 
    {
        // Registers under 34 and zeroes the static scroll offset when the class loads.
        Static.regClass(34);
        cinitclone();
    }

    public static void cinitclone()
    {
        scrollOffset = 0;
    }
}
