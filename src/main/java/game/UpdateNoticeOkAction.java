/*
 * Exits the application through LoginScreen; execute never reads the stored parent action.
 */
package game;

public final class UpdateNoticeOkAction implements Actionable {
    
    private UpdateNoticeAction parent;

    UpdateNoticeOkAction(UpdateNoticeAction _parent) {
        parent = _parent;
    }

    public final void execute() {
        LoginScreen.exitApp();
    }
}
