/*
 * Action behind the pick menu's final command: it shows a waiting message, then sends the farm
 * owner's id and the menu's chosen items to the server.
 */
package game;

import game.ui.main.GameCanvas;

public final class BackAction implements Actionable {
  private ChoiceMenu menu;
  
  BackAction(ChoiceMenu menu) {
    this.menu = menu;
  }
  
  public final void execute() {
    GameCanvas.showWaiting("Sân Chơi Di Động \n www.playsite.example ");
    PacketSender2.getInstance().sendUnitList(FarmScreen.getInstance().ownerId, this.menu.chosen);
  }
}
