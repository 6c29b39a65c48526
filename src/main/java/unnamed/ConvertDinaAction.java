/*
 * Opens the shared text popup with a confirm action and mode 1, and makes it the active popup.
 */
package unnamed;

import main.GameCanvas;

public final class ConvertDinaAction implements Action
{
    ConvertDinaAction() {
    }

    public final void perform() {
        GameCanvas.textPopup.open("Số dina muốn đổi", new ConvertDinaConfirmAction(this), 1);
        GameCanvas.activePopup = GameCanvas.textPopup;
    }
}
