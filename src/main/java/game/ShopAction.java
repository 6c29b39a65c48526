package game;

/**
 * "Cửa hàng": opens the shop grid on the five catalogues.
 */
public final class ShopAction implements Actionable {
    private FarmScreen screen;

    ShopAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.openPetPicker(0, 0);
    }
}
