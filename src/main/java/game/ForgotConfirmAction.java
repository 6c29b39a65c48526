/*
 * OK handler of the forgot-password server list. It takes the chosen entry's title as the server
 * host and its index as the port, then closes the list. It clears SocketClient's connected flag
 * and runs LoginScreen.recoverPassword for the screen held by the ForgotPasswordAction.
 */
package game;

import game.ui.main.NuoiThuMidlet;

public final class ForgotConfirmAction implements Actionable {
    private ForgotPasswordAction forgotAction;

    ForgotConfirmAction(ForgotPasswordAction forgotAction) {
        this.forgotAction = forgotAction;
    }

    public final void execute() {
        NameLabel label = (NameLabel)ItemListScreen.getInstance().getSelected();
        Drawable drawable = (Drawable)label;
        NuoiThuMidlet.serverHost = label.title;
        NuoiThuMidlet.serverPort = ((Drawable)drawable).index;
        ItemListScreen.getInstance().close();
        SocketClient.getInstance().connected = false;
        ForgotPasswordAction action;
        LoginScreen.recoverPassword((action = this.forgotAction).screen);
    }
}
