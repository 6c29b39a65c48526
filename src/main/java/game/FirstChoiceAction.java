package game;

import game.ui.main.GameCanvas;

public final class FirstChoiceAction implements Actionable {
  private ChoiceMenu menu;
  
  FirstChoiceAction(ChoiceMenu menu) {
    this.menu = menu;
  }
  
  public final void execute() {
    this.menu.markedIndex = this.menu.selected;
    this.menu.select(0);
    GameCanvas.scroller.scrollTo(0);
    if (this.menu.markedIndex == 0) {
      this.menu.select(1);
      GameCanvas.scroller.scrollTo(1);
    } 
    FarmAnimal farmAnimal = (FarmAnimal)ChoiceMenu.itemsOf(this.menu).elementAt(this.menu.markedIndex);
    this.menu.chosen.addElement(farmAnimal);
    this.menu.leftCmd = this.menu.selectSecond;
    this.menu.centerCmd = this.menu.retryCmd;
  }
}
