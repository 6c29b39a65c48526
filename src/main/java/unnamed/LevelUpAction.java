/*
 * Confirmation action for processing a dish: sends the stored dish id with sendShortN and closes
 * the dialog.
 */
package unnamed;

import main.GameCanvas;

public final class LevelUpAction implements Action{
    
    /**
     * Holds the dish id that ProcessSelectAction passes in.
     */
    private final int level;

    LevelUpAction(ProcessSelectAction processSelectAction, int index){
        this.level = index;
    }

    public final void perform() {
        PacketSender.getInstance().sendShortN(this.level);
        GameCanvas.closeDialog();
    }
}
