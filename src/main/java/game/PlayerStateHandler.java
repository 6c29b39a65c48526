/*
 * Shows floating text in SchoolScene for type-23 packets and passes every other type to
 * PacketHandler2's onMessage. Any exception is printed rather than thrown.
 */
package game;

public final class PlayerStateHandler extends PacketHandler2
{
  private static PlayerStateHandler instance;

  static
  {
    Static.regClass(40);
    cinitclone();
  }

  public static void cinitclone()
  {
    instance = null;
  }

  public static void install()
  {
    MessageHandler messageHandler = MessageHandler.getInstance();
    if (instance == null)
      instance = new PlayerStateHandler();
    // Replaces whatever fallback MessageHandler had, reusing one shared instance.
    messageHandler.fallback = instance;
  }

  public final void onMessage(Packet packet)
  {
    try
    {
      switch (packet.type)
      {
        case 23:
          // The two leading bytes are read only to move past them to the id.
          packet.getInput().readByte();
          packet.getInput().readByte();
          int targetId = packet.getInput().readInt();
          short amount = packet.getInput().readShort();

          SchoolScene.getInstance().showFloatingText(targetId, amount);
          break;
        default:
          super.onMessage(packet);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void clears()
  {
    instance = null;
  }
}
