/*
 * Process command of the dish menu: takes the selected ShopGrid, if there is one, and asks for
 * confirmation. The message quotes its name and count as the success percentage, and confirming
 * goes to LevelUpAction with the dish id.
 */
package unnamed;

import main.GameCanvas;

public final class ProcessSelectAction implements Action{

    ProcessSelectAction(FactoryMenuAction factoryMenuAction){
    }

    public final void perform() {
        ShopGrid item = (ShopGrid)ShopMenu.getInstance().getSelectedItem();
        if(item!=null){
            int index = item.id;
            GameCanvas.showConfirm("Bạn có muốn chế biến " + item.name + "? Tỷ lệ thành công là " + item.count + "%", new LevelUpAction(this, index));
        }
    }
}
