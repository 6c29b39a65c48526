/*
 * Adds the highlighted row as the second pick, then shows only the picked items, with the center
 * command switched to the one that sends them.
 */
package game;

public final class SecondChoiceAction implements Actionable {
  private ChoiceMenu menu;
  
  SecondChoiceAction(ChoiceMenu menu) {
    this.menu = menu;
  }
  
  public final void execute() {
    FarmAnimal farmAnimal = (FarmAnimal)this.menu.getSelected();
    this.menu.chosen.addElement(farmAnimal);
    ChoiceMenu.replaceItems(this.menu, this.menu.chosen);
    this.menu.centerCommand = this.menu.backCmd;
    this.menu.layoutScroller();
  }
}
