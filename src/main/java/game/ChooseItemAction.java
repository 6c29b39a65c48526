/*
 * Asks the player to confirm processing the dish selected in the shared ItemGridPanel. The prompt
 * shows the dish caption and uses its columnCount as the success percentage.
 */
package game;

import game.ui.main.GameCanvas;

public final class ChooseItemAction implements Actionable {

    ChooseItemAction(ProcessMenuAction processMenu) {
    }

    @Override
    public void execute() {
        FactoryRequestPanel dish = (FactoryRequestPanel) ItemGridPanel.getInstance().getSelectedItem();

        // With nothing selected, no prompt appears; on confirm, ConfirmProcessAction receives the
        // dish index.
        if (dish != null) {
            int dishIndex = dish.index;
            GameCanvas.showConfirm(
                    "Bạn có muốn chế biến "
                            + dish.caption
                            + "? Tỷ lệ thành công là "
                            + dish.columnCount
                            + "%",
                    new ConfirmProcessAction(this, dishIndex));
        }
    }
}
