package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

/// "Tìm kiếm" in the friend search form: sends the search by the focused field.
public final class FriendSearchAction implements Actionable {
    private Navigator owner;

    FriendSearchAction(Navigator owner) {
        this.owner = owner;
    }

    public final void execute() {
        // A blank level or gold is sent as 0.
        final String level = Navigator.getItems(this.owner)[1].getText().trim();
        int levelValue = 0;
        if (level.compareTo("") != 0) {
            try {
                levelValue = Integer.parseInt(level);
            } catch (NumberFormatException e) {
                GameCanvas.showMessage("Không hợp lệ");
                return;
            }
        }
        final String gold = Navigator.getItems(this.owner)[2].getText().trim();
        int goldValue = 0;
        if (gold.compareTo("") != 0) {
            try {
                goldValue = Integer.parseInt(gold);
            } catch (NumberFormatException e) {
                GameCanvas.showMessage("Không hợp lệ");
                return;
            }
        }
        int gender = 0;
        if (Navigator.getItems(this.owner)[3].getText().compareTo("Nam") == 0) {
            gender = 1;
        }
        // A search for the player's own name, in any letter case, is refused before anything is
        // sent.
        if (Navigator.getItems(this.owner)[0].getText().toLowerCase().compareTo(NuoiThuMidlet.appData.displayName.toLowerCase()) == 0) {
            GameCanvas.showMessage("Không hợp lệ");
            return;
        }
        // selectedField, the field that had focus, is sent along with the values.
        PacketSender2.getInstance().sendOptionValue(this.owner.selectedField, Navigator.getItems(this.owner)[0].getText(), levelValue, goldValue, gender);
        this.owner.closeScreen();
    }
}
