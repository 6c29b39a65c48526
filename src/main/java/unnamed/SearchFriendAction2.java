/*
 * Gathers the search fields and refuses a name equal to the player's own, ignoring case; otherwise
 * it sends the search and closes the screen.
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class SearchFriendAction2 implements Action
{
    private FriendSearchScreen owner;

    SearchFriendAction2(FriendSearchScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        final String trim = FriendSearchScreen.getItems(this.owner)[1].getText().trim();
        int int1 = 0;
        // Blank level or gold counts as 0. Any other non-numeric text throws NumberFormatException
        // out of perform.
        if (trim.compareTo("") != 0) {
            int1 = Integer.parseInt(trim);
        }
        final String trim2 = FriendSearchScreen.getItems(this.owner)[2].getText().trim();
        int int2 = 0;
        if (trim2.compareTo("") != 0) {
            int2 = Integer.parseInt(trim2);
        }
        final String text = FriendSearchScreen.getItems(this.owner)[3].getText();
        int b = 0;
        // Gender is sent as 1 only for exactly "Nam", and as 0 otherwise.
        if (text.compareTo("Nam") == 0) {
            b = 1;
        }
        final String lowerCase;
        if ((lowerCase = FriendSearchScreen.getItems(this.owner)[0].getText().toLowerCase()).compareTo(NuoiThuMidlet.sessionData.playerName.toLowerCase()) == 0) {
            GameCanvas.showMessage("Không hợp lệ");
            return;
        }
        // The name is sent as typed, not lower-cased, and comes first after the selected field
        // index.
        PacketSender.getInstance().sendTypedValue(this.owner.selectedField, FriendSearchScreen.getItems(this.owner)[0].getText(), int1, int2, b);
        this.owner.closeScreen();
    }
}
