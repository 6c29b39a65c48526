/*
 * Opens the shared ItemGridPanel as the factory's processing menu and shows the panel only if it
 * is not already the scene. It refreshes every dish's lines, sets a Nâng cấp left command and a
 * title with the factory level, and lists the dishes. Choosing a dish leads to ChooseItemAction.
 */
package game;

import java.util.Vector;

import game.ui.main.GameCanvas;

public final class ProcessMenuAction implements Actionable {

    private FactoryScreen factory;

    ProcessMenuAction(FactoryScreen factory) {
        this.factory = factory;
    }

    @Override
    public void execute() {
        if (GameCanvas.scene != ItemGridPanel.getInstance()) {
            ItemGridPanel.getInstance().onShow();
        }

        for (int i = 0; i < GameData.getInstance().getDishes().size(); i++) {
            FactoryRequestPanel dish =
                    (FactoryRequestPanel) GameData.getInstance().getDishes().elementAt(i);
            dish.refreshLines();
        }

        // These assignments follow onShow and the refresh, so the shared panel is reconfigured
        // before open.
        ItemGridPanel.getInstance().warehouseMode = false;
        ItemGridPanel.getInstance().leftCommand =
                new ActionLabel("Nâng cấp", new UpgradeAction(this));
        ItemGridPanel.getInstance().message = "Nhà máy cấp " + FactoryScreen.getLevel(this.factory);

        ItemGridPanel.getInstance()
                .open(
                        new Vector[] {GameData.getInstance().getDishes()},
                        new ActionLabel("Chế biến", new ChooseItemAction(this)));
    }
}
