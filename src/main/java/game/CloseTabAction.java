/*
 * Menu action that removes whichever tab is current at the moment it runs, through the owning chat
 * window.
 */
package game;

public final class CloseTabAction implements Actionable
{
    private ChatTabMenu menu;

    CloseTabAction(final ChatTabMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        this.menu.owner.removeTab(this.menu.owner.getTab(this.menu.owner.currentTab));
    }
}
