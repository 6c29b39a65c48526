/*
 * Action whose execute closes its owning shop menu through exit.
 */
package unnamed;

public final class CloseCommand implements Action
{
	public final void execute()
	{
		// close the shop screen
		owner.exit();
	}

	CloseCommand(ShopMenu panel)
	{
		owner = panel;
	}
	private ShopMenu owner;
}
