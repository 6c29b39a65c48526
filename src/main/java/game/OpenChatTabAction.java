package game;

import game.ui.main.GameCanvas;

public final class OpenChatTabAction implements Actionable {

    OpenChatTabAction(final FarmScreen screen) {
    }

    /**
     * Unlike RankingChatAction, shows the chat before opening the tab and leaves the dirty flag as it
     * is. The unread count is always reset.
     */
    public final void execute() {
        ItemListScreen.getInstance().close();
        final PlayerInfo playerInfo;
        if ((playerInfo = (PlayerInfo) ItemListScreen.getInstance().getSelected()) != null) {
            ChatScreen2.getInstance().show(GameCanvas.scene);
            ChatScreen2.getInstance().openTab(playerInfo.index, playerInfo.caption);
        }
        Screen.unread = 0;
    }
}
