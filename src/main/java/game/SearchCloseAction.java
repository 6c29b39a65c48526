package game;

/// "Đóng" in the friend search form: returns to the previous screen without a search.
public final class SearchCloseAction implements Actionable {
    private Navigator owner;

    SearchCloseAction(Navigator owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.closeScreen();
    }
}
