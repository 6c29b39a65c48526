package game;

import game.ui.main.GameCanvas;

public final class RankingChatAction implements Actionable {

    RankingChatAction(final FarmScreen screen) {
    }

    /**
     * Clears the dirty flag, then opens a tab before showing the chat. The unread count is reset even
     * when nothing is selected.
     */
    public final void execute() {
        ItemListScreen.getInstance().close();
        ChatScreen2.getInstance().dirty = false;
        final PlayerInfo playerInfo;
        if ((playerInfo = (PlayerInfo) ItemListScreen.getInstance().getSelected()) != null) {
            ChatScreen2.getInstance().openTab(playerInfo.index, playerInfo.caption);
            ChatScreen2.getInstance().show(GameCanvas.scene);
        }
        Screen.unread = 0;
    }
}
