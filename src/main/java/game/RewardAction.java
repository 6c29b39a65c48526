package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class RewardAction
implements Actionable {
    
    private final short dinaReward;
    private final short goldReward;
    private final short expReward;

    /**
     * Arguments come in gold, dina, exp order.
     */
    RewardAction(FarmScreen appState, short gold, short dina, short exp) {
        goldReward = gold;
        dinaReward = dina;
        expReward = exp;
    }

    public final void execute() {
        FloatingText text;
        GameCanvas.closeDialog();
        // Gold and dina go to pending kinds 0 and 1. Floating text appears only for positive
        // amounts.
        if (goldReward > 0) {
            NuoiThuMidlet.appData.addPending(goldReward, 0);
            text = new FloatingText();
            // 16776960 is 0xFFFF00 yellow.
            text.init("+" + goldReward, 30, 30, 16776960, 0);
        }
        if (dinaReward > 0) {
            NuoiThuMidlet.appData.addPending(dinaReward, 1);
            text = new FloatingText();
            text.init("+" + dinaReward, 30, 30, 16776960, 0);
        }
        // Exp is always added, even zero or negative. Text shows only for positive exp.
        NuoiThuMidlet.appData.addExp(expReward);
        if (expReward > 0) {
            text = new FloatingText();
            text.init("+" + expReward, 20, 20, 65280, 0);
        }
    }
}
