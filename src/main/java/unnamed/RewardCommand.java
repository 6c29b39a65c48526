/*
 * Closes the dialog, then applies a reward: positive gold and gems are added to the session as
 * currency 0 and 1, each shown as a floating "+n".
 */
package unnamed;

import main.GameCanvas;
import main.NuoiThuMidlet;

public final class RewardCommand implements Action {
    private final short gold;
    private final short gems;
    private final short exp;

    RewardCommand(PetFarmScreen screen, short gold, short gems, short exp) {
        this.gold = gold;
        this.gems = gems;
        this.exp = exp;
    }

    @Override
    public final void run() {
        GameCanvas.closeDialog();
        FloatingText effect;
        if (gold > 0) {
            NuoiThuMidlet.sessionData.addCurrency(gold, 0);
            effect = new FloatingText();
            effect.setText("+" + gold, 30, 30, 16776960, 0);
        }
        if (gems > 0) {
            NuoiThuMidlet.sessionData.addCurrency(gems, 1);
            effect = new FloatingText();
            effect.setText("+" + gems, 30, 30, 16776960, 0);
        }
        // setExp runs for any exp, but its floating "+n" appears only when exp is positive.
        NuoiThuMidlet.sessionData.setExp(exp);
        if (exp > 0) {
            effect = new FloatingText();
            effect.setText("+" + exp, 20, 20, 65280, 0);
        }
    }
}
