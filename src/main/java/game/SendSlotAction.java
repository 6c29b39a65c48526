/*
 * Sends the screen's pending slot and marks the wheel active. It then clears the left and right
 * commands.
 */
package game;

public final class SendSlotAction implements Actionable {

    private FarmScreen screen;

    SendSlotAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        PacketSender2.getInstance().sendByteI(this.screen.pendingSlot);
        this.screen.isWheelActive = true;
        this.screen.leftCommand = null;
        this.screen.rightCommand = null;
    }
}
