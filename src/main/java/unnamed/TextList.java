/*
 * A titled, scrollable list of wrapped text lines used as a chat tab, holding at most the newest
 * 100 lines. appendText wraps incoming text to the screen width less ChatPanel2's side margins and
 * 30 px, and refreshes scrolling only when this list is the tab ChatPanel2 has selected. Scroll
 * state lives in static fields, so all instances share one position; scroll eases scrollPos toward
 * a target that moves one line per call.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class TextList {
    public String title;
    public LabelItem leftCommand;
    public LabelItem rightCommand;
    public Vector lines = new Vector();
    public String placeholder = "";
    public int lineLimit;
    public boolean bordered;
    public int viewHeight;
    public int lineHeight = 13;
    public int maxScroll = 0;
    private static int scrollTarget = 0;
    public static int scrollPos = 0;
    private static int scrollVelocity = 0;
    private static int scrollForce = 0;

    static {
        Static.regClass(9);
        cinitclone();
    }

    public TextList(String title, int lineLimit, LabelItem leftCommand, LabelItem rightCommand, boolean bordered) {
        this.title = title;
        this.lineLimit = lineLimit;
        this.leftCommand = leftCommand;
        this.rightCommand = rightCommand;
        this.bordered = bordered;
        // The view height is the screen height less twice ChatPanel2.marginY and 54 px.
        this.viewHeight = GameCanvas.screenHeight - (ChatPanel2.marginY << 1) - 54;
        this.reset();
    }

    public final void appendText(String text) {
        String[] wrapped;
        int count = (wrapped = TextUtil.renderer.wrap(text, GameCanvas.screenWidth - ((ChatPanel2.marginX << 1) + 30))).length;

        for(int index = 0; index < count; ++index) {
            this.lines.addElement(wrapped[index]);
            // Keeps at most 100 lines by dropping the oldest after each add.
            if(this.lines.size() > 100) {
            	this.lines.removeElementAt(0);
            }
        }

        if(ChatPanel2.getInstance().getTab(ChatPanel2.getInstance().selectedTab) == this) {
            this.refresh();
        }

    }

    public final void refresh() {
        int count = this.lines.size();
        ScrollBarIndicator.getInstance().setRange(this.viewHeight, count * 13, scrollPos);
        // maxScroll is negative when all lines fit, and scroll then never moves down.
        this.maxScroll = count * this.lineHeight - this.viewHeight;
        if(count * this.lineHeight > this.viewHeight) {
            // Jumps to the last whole page: 20 lines of 13 px in a 100 px view give 260 - 7 * 13 =
            // 169.
            scrollPos = count * this.lineHeight - this.viewHeight / this.lineHeight * this.lineHeight;
        }

    }

    public final void scroll(int direction) {
        // Moving up stops at the top, so the target never goes below 0.
        if(direction == -1 && scrollTarget >= this.lineHeight) {
            scrollTarget -= this.lineHeight;
        }

        if(direction == 1 && this.maxScroll > 0 && scrollTarget < this.maxScroll) {
            scrollTarget += this.lineHeight;
        }

        if(scrollPos != scrollTarget) {
            // Spring step: the force is four times the distance, 1/16 of the velocity moves the
            // position, and the velocity keeps only its low 4 bits. Example: target 13 and pos 0
            // give velocity 52; pos moves 3 and velocity becomes 4.
            scrollForce = scrollTarget - scrollPos << 2;
            scrollVelocity += scrollForce;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
            ScrollBarIndicator.getInstance().updatePosition(scrollPos, scrollPos + 1);
        }

    }

    public final void reset() {
        // scrollTarget is synced to scrollPos after refresh, since refresh may move scrollPos to
        // the last page.
        TextList.scrollTarget = scrollPos = 0;
        this.refresh();
        scrollTarget = scrollPos;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        scrollTarget = 0;
        scrollPos = 0;
        scrollVelocity = 0;
        scrollForce = 0;
    }

}
