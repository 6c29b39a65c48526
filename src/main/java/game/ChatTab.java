/*
 * Chat window tab that stores wrapped text lines, keeping at most 100, and scrolls them with eased
 * motion. Scroll position, target and velocity are static, so every tab shares them. updateScroll
 * sets maxOffset and jumps to the last page, while scroll steps the target one line and moves
 * scrollPos partway toward it on each call. reset zeroes the shared state and then syncs the
 * target so no animation follows.
 */
package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

/// Tab in the chat window.
/// Manages scrollable text content with smooth animated scrolling.
public final class ChatTab {
    public String title;
    public ActionLabel leftCommand;
    public ActionLabel rightCommand;
    public Vector lines;
    public String text;
    public int style;
    public boolean scrollable;
    public int height;
    public int lineHeight;
    public int maxOffset;
    private static int scrollTarget = 0;
    public static int scrollPos = 0;
    private static int velocity = 0;
    private static int accel = 0;

    public ChatTab(String title, int style, ActionLabel leftCmd, ActionLabel rightCmd, boolean scrollable) {
        this.lines = new Vector();
        this.text = "";
        this.lineHeight = 13;
        this.maxOffset = 0;
        this.title = title;
        this.style = style;
        this.leftCommand = leftCmd;
        this.rightCommand = rightCmd;
        this.scrollable = scrollable;
        // Height left after twice marginY and 54 px of fixed chrome.
        this.height = GameCanvas.screenHeight - (ChatScreen2.marginY << 1) - 54;
        this.reset();
    }

    public final void addText(String s) {
        // Wrap width is the screen minus both side margins and 30 px.
        String[] wrapped = TextRenderer.font.wrap(s, GameCanvas.screenWidth - ((ChatScreen2.marginX << 1) + 30));

        for (int i = 0; i < wrapped.length; i++) {
            String line = wrapped[i];
            this.lines.addElement(line);
            // Oldest lines are dropped as each new one passes 100.
            if (this.lines.size() > 100) {
                this.lines.removeElementAt(0);
            }
        }

        // Only the visible tab touches the shared scroll state.
        if (ChatScreen2.getInstance().getTab(ChatScreen2.getInstance().currentTab) == this) {
            this.updateScroll();
        }

    }

    public final void updateScroll() {
        int totalLines = this.lines.size();
        BadgeRenderer.getInstance().setRange(this.height, totalLines * 13, scrollPos);
        this.maxOffset = totalLines * this.lineHeight - this.height;
        if (totalLines * this.lineHeight > this.height) {
            // Height is rounded down to whole lines: 30 lines of 13 px in a 200 px view give 390 -
            // 195 = 195.
            scrollPos = totalLines * this.lineHeight - this.height / this.lineHeight * this.lineHeight;
        }

    }

    public final void scroll(int direction) {
        if (direction == -1) {
            // Up only when at least one line remains above; down only while maxOffset is positive
            // and the target is still below it.
            if (scrollTarget >= this.lineHeight) {
                scrollTarget -= this.lineHeight;
            }
        }

        if (direction == 1) {
            if (this.maxOffset > 0) {
                if (scrollTarget < this.maxOffset) {
                    scrollTarget += this.lineHeight;
                }
            }
        }

        if (scrollPos != scrollTarget) {
            // Accel is four times the distance, velocity accumulates, and the position moves
            // velocity / 16, keeping the low four bits as a remainder. Distance 13 from rest gives
            // accel 52, a 3 px move and velocity 4.
            accel = scrollTarget - scrollPos << 2;
            velocity += accel;
            scrollPos += velocity >> 4;
            velocity &= 15;
            BadgeRenderer.getInstance().updatePosition(scrollPos, scrollPos + 1);
        }

    }

    public final void reset() {
        // Zero first, let updateScroll jump to the last page, then match the target so scroll does
        // not animate back.
        scrollTarget = scrollPos = 0;
        this.updateScroll();
        scrollTarget = scrollPos;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        scrollTarget = scrollPos = velocity = accel = 0;
    }

    static {
        Static.regClass(9);
        cinitclone();
    }
}
