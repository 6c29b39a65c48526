package game;

public final class ShowItemInfoAction
implements Actionable {
    
    ShowItemInfoAction(AppState appState) {
    }

    public final void execute() {
        // Does nothing on an empty list.
        if (BaseScreen.getInstance().getItemCount() > 0) {
            MenuItem closeItem;
            BaseScreen.getInstance().close();
            // The selection is read after close(). It must be a PlayerInfo, and null opens no
            // dialog.
            PlayerInfo info = (PlayerInfo)BaseScreen.getInstance().getSelected();
            if (info != null) {
                closeItem = new MenuItem("Đóng", new CloseInfoAction(this));
                MessageBox.getInstance().show("Xem thông tin", 160, 180, info, null, null, closeItem);
            }
        }
    }
}
