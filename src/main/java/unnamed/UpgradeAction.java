/*
 * Upgrade command of the dish menu: sends sendTwoIntBytes(0, 0) without closing anything.
 */
package unnamed;

public final class UpgradeAction implements Action{

    UpgradeAction(FactoryMenuAction factoryMenuAction){
    }

    public final void perform() {
        PacketSender.getInstance().sendTwoIntBytes(0, 0);
    }
}
