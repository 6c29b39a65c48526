/*
 * Left soft key of the factory: opens the shared ShopMenu on the dish list. It enters the shop
 * only when it is not already the current scene and resets each dish's lines first. The menu is
 * set to non-warehouse mode, gets an upgrade command, a title showing the factory level and a
 * process command on the dishes.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

public final class FactoryMenuAction implements Action{
    private FactoryScreen factory;
    
    FactoryMenuAction(FactoryScreen factory){
        this.factory=factory;
    }

    public final void perform() {
        if (GameCanvas.currentScene != ShopMenu.getInstance()) 
            ShopMenu.getInstance().enter(); 
        for (int i = 0; i < GameDataCache.getInstance().getDishList().size(); i++) 
            ((ShopGrid)GameDataCache.getInstance().getDishList().elementAt(i)).resetLines(); 
        ShopMenu.getInstance().warehouseMode = false;
        ShopMenu.getInstance().leftCommand = new LabelItem("Nâng cấp", new UpgradeAction(this));
        ShopMenu.getInstance().itemName = "Nhà máy cấp " + FactoryScreen.getLevel(this.factory);
        ShopMenu.getInstance().open(new Vector[] { GameDataCache.getInstance().getDishList() }, new LabelItem("Chế biến", new ProcessSelectAction(this)));
    }
}
