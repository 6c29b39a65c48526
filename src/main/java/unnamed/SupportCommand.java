/*
 * Shows a confirm dialog with support update text; confirming runs SupportLinkCommand, which exits
 * the app.
 */
package unnamed;

import main.GameCanvas;

public final class SupportCommand implements Action {
    final LoginScreen screen;

    SupportCommand(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        GameCanvas.showConfirm("Cập nhật các bản hỗ trợ game tại \n www.gameportal.example", new SupportLinkCommand(this));
    }
}
