package game;

import game.ui.main.GameCanvas;

/// "Đổi Dina sang Gold": asks for the amount in the text popup.
public final class ConvertDinaAction implements Actionable {
    ConvertDinaAction() {
    }

    public final void execute() {
        GameCanvas.world.show("Số dina muốn đổi", new ConvertDinaConfirmAction(this), 1);
        GameCanvas.activeView = GameCanvas.world;
    }
}
