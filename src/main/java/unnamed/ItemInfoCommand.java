/*
 * Shows the selected list entry as a PlayerCard in a 160 by 180 info box with a close button.
 */
package unnamed;

public final class ItemInfoCommand implements Action {
    ItemInfoCommand(PetFarmScreen screen) {
    }

    @Override
    public final void run() {
        // Nothing happens on an empty list; the selection is read after close(), so it is expected
        // to survive closing.
        if (ListScreen.getInstance().count() > 0) {
            ListScreen.getInstance().close();
            PlayerCard inventory = (PlayerCard) ListScreen.getInstance().selectedItem();
            // A null selection skips the box.
            if (inventory != null) {
                LabelItem close = new LabelItem("Đóng", new CloseDialogCommand(this)); // Đóng
                MessageBox.getInstance().open("Xem thông tin", 160, 180, inventory, null, null, close);
            }
        }
    }
}
