/*
 * When the shared item list has entries, closes it and shows the selected PlayerInfo in a message
 * box titled Xem thông tin whose only button, Đóng, hides the box again.
 */
package game;

public final class ShowItemInfoAction
implements Actionable {
    
    ShowItemInfoAction(FarmScreen appState) {
    }

    public final void execute() {
        if (ItemListScreen.getInstance().getItemCount() > 0) {
            ActionLabel closeItem;
            ItemListScreen.getInstance().close();
            PlayerInfo info = (PlayerInfo)ItemListScreen.getInstance().getSelected();
            if (info != null) {
                closeItem = new ActionLabel("Đóng", new CloseInfoAction(this));
                MessageBox.getInstance().show("Xem thông tin", 160, 180, info, null, null, closeItem);
            }
        }
    }
}
