package game;

import game.ui.main.GameCanvas;

/// "Tự tìm bàn chơi" / "Tự tìm bàn chat": asks the server to seat the player at a free table of
/// the current game.
public final class FindTableAction implements Actionable {
    FindTableAction() {
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendCommandByte(NetClient.state);
    }
}
