package game;

/// Action to show the user list sidebar.
public final class ShowUserListAction implements Actionable {
    private ChatMenuBuilder owner;
    
    ShowUserListAction(ChatMenuBuilder builder) {
        this.owner = builder;
    }

    public final void execute() {
        // The next paint draws the sidebar and narrows viewWidth to its left edge.
        ChatScreen.setShowingUsers(this.owner.owner, true);
    }
}
