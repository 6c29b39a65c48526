package game;

import game.ui.main.GameCanvas;

public final class OpenChatTabAction implements Actionable {

    OpenChatTabAction(final FarmScreen screen) {
    }

    /**
     * Unlike OpenChatAction, shows the chat before opening the tab and leaves the dirty flag as it
     * is. The key state is always reset.
     */
    public final void execute() {
        ItemListScreen.getInstance().close();
        final PlayerInfo playerInfo;
        if ((playerInfo = (PlayerInfo) ItemListScreen.getInstance().getSelected()) != null) {
            ChatScreen2.getInstance().show(GameCanvas.scene);
            ChatScreen2.getInstance().openTab(playerInfo.id, playerInfo.caption);
        }
        Screen.keyState = 0;
    }
}
