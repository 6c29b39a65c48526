package game;

/// Action to hide the user list sidebar.
public final class HideUserListAction implements Actionable {
    private ChatMenuBuilder owner;

    HideUserListAction(ChatMenuBuilder builder) {
        this.owner = builder;
    }

    public final void execute() {
        // Takes effect on the next paint, which also widens viewWidth.
        ChatScreen.setShowingUsers(this.owner.owner, false);
    }
}
