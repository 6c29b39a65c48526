package game;

import game.ui.main.GameCanvas;
import game.ui.main.NuoiThuMidlet;

public final class RewardAction
implements Actionable {
    
    private final short goldReward;
    private final short expReward;
    private final short pointReward;

    /**
     * Arguments come in exp, gold, points order.
     */
    RewardAction(FarmScreen appState, short exp, short gold, short points) {
        expReward = exp;
        goldReward = gold;
        pointReward = points;
    }

    public final void execute() {
        FloatingText text;
        GameCanvas.closeDialog();
        // Exp and gold go to pending kinds 0 and 1. Floating text appears only for positive
        // amounts.
        if (expReward > 0) {
            NuoiThuMidlet.appData.addPending(expReward, 0);
            text = new FloatingText();
            // 16776960 is 0xFFFF00 yellow.
            text.init("+" + expReward, 30, 30, 16776960, 0);
        }
        if (goldReward > 0) {
            NuoiThuMidlet.appData.addPending(goldReward, 1);
            text = new FloatingText();
            text.init("+" + goldReward, 30, 30, 16776960, 0);
        }
        // Points are always added, even zero or negative. Text shows only for positive points.
        NuoiThuMidlet.appData.addExp(pointReward);
        if (pointReward > 0) {
            text = new FloatingText();
            text.init("+" + pointReward, 20, 20, 65280, 0);
        }
    }
}
