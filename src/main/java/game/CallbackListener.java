package game;

/**
 * Forwards each action to the owning InputField's onSelect.
 */
public final class CallbackListener
  implements ActionListener
{
  private InputField owner;

  CallbackListener(InputField owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed()
  {
    owner.onSelect();
  }
}
