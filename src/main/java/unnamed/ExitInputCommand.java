/*
 * Action that leaves quantity entry: marks the input closed, turns off input mode, and puts back
 * the close and warehouse commands.
 */
package unnamed;

public final class ExitInputCommand implements Action
{
	public final void execute()
	{
		// exit quantity input mode
		owner.input.closed = true;
		ShopMenu.resetInputMode(owner, false);
		owner.rightCommand = owner.closeCommand;
		owner.leftCommand = PetFarmScreen.getInstance().warehouseCommand;
	}

	ExitInputCommand(ShopMenu menu)
	{
		owner = menu;
	}
	private ShopMenu owner;
}
