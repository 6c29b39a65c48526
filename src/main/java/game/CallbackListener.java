package game;

/**
 * Forwards each action to the owning Slot's onSelect.
 */
public final class CallbackListener
  implements ActionListener
{
  private Slot owner;

  CallbackListener(Slot owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed()
  {
    owner.onSelect();
  }
}
