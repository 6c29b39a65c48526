package game;

/**
 * The "Xóa" command of an InputField: deletes the owner's last character.
 */
public final class CallbackListener
  implements Actionable
{
  private InputField owner;

  CallbackListener(InputField owner)
  {
    this.owner = owner;
  }

  public final void execute()
  {
    owner.deleteLast();
  }
}
