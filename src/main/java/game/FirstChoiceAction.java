/*
 * Marks the highlighted row as the first choice, adds it to `chosen`, and scrolls to page 0, or to
 * page 1 when row 0 was marked. It then offers the second-choice command with retry on the left.
 */
package game;

import game.ui.main.GameCanvas;

public final class FirstChoiceAction implements Actionable {
  private ChoiceMenu menu;
  
  FirstChoiceAction(ChoiceMenu menu) {
    this.menu = menu;
  }
  
  public final void execute() {
    this.menu.markedIndex = this.menu.selectedIndex;
    this.menu.setPage(0);
    GameCanvas.scroller.setPage(0);
    if (this.menu.markedIndex == 0) {
      this.menu.setPage(1);
      GameCanvas.scroller.setPage(1);
    } 
    FarmAnimal farmAnimal = (FarmAnimal)ChoiceMenu.itemsOf(this.menu).elementAt(this.menu.markedIndex);
    this.menu.chosen.addElement(farmAnimal);
    this.menu.centerCommand = this.menu.selectSecond;
    this.menu.leftCommand = this.menu.retryCmd;
  }
}
