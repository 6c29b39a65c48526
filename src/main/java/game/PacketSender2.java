/*
 * Encodes outgoing client messages. Each send method creates a Packet with its own type code,
 * writes its arguments to the packet's output stream in a fixed order, and calls sendPacket, which
 * passes the packet to the connection and closes it. getInstance creates a single instance lazily,
 * and that instance takes its connection from SocketClient when it is built; clears and cinitclone
 * drop it. Write failures are ignored or printed, and the packet is still sent with whatever was
 * written before the failure. Exceptions other than IOException escape and skip the send, except
 * in the few methods that catch Exception.
 */
package game;

import java.io.IOException;
import java.util.Vector;

public final class PacketSender2
{
  private static PacketSender2 instance;
  /**
   * Fetched once when the instance is built; flush closes this same object, and only a new
   * instance created after clears fetches it again.
   */
  private PacketSender connection = SocketClient.getInstance();
  /**
   * Each send method sets this right before calling sendPacket; it only links the two steps and is
   * replaced on the next call.
   */
  private Packet packet;

  /**
   * cinitclone leaves instance null, so nothing is built or connected until getInstance is first
   * called.
   */
  static
  {
    Static.regClass(37);
    cinitclone();
  }

  public static void cinitclone()
  {
    instance = null;
  }

  // Hands the current packet to the connection, then releases it.
  private void sendPacket()
  {
    connection.send(packet);
    // There is no finally block, so if send throws, the packet is not closed.
    packet.close();
  }

  public static PacketSender2 getInstance()
  {
    // Rebuilt here after clears or cinitclone has reset the field.
    if (instance == null)
      instance = new PacketSender2();
    return instance;
  }

  public final void sendLoginInfo(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    // The payload is the four strings in argument order. As with DataOutput's writeUTF, each
    // string carries a two-byte length prefix, which limits one string to 65535 encoded bytes.
    this.packet = new Packet((byte) -1);
    try
    {
      this.packet.getOutput().writeUTF(paramString1);
      this.packet.getOutput().writeUTF(paramString2);
      this.packet.getOutput().writeUTF(paramString3);
      this.packet.getOutput().writeUTF(paramString4);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteAndStrings(byte paramByte, String paramString1, String paramString2, String paramString3)
  {
    // Uses the same string layout as sendLoginInfo, with one leading byte and three strings, under
    // type -2.
    this.packet = new Packet((byte) -2);
    try
    {
      this.packet.getOutput().writeByte(paramByte);
      this.packet.getOutput().writeUTF(paramString1);
      this.packet.getOutput().writeUTF(paramString2);
      this.packet.getOutput().writeUTF(paramString3);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByte(byte paramByte)
  {
    // Only the type code separates this single-byte message from others with the same shape, such
    // as -77, -68, -61, 2 and 15.
    this.packet = new Packet((byte) -5);
    try
    {
      this.packet.getOutput().writeByte(paramByte);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendInt(int paramInt)
  {
    this.packet = new Packet((byte) -7);
    try
    {
      this.packet.getOutput().writeInt(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  /**
   * Header-only packet: the type code is the whole message.
   */
  public final void sendEmpty()
  {
    this.packet = new Packet((byte) -4);
    sendPacket();
  }

  public final void sendUnitPlacement(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Six-byte payload of byte, short, byte order: byte, short, short, byte. writeByte and
    // writeShort keep only the low 8 and 16 bits, as DataOutput does, so a first argument of 300
    // goes out as 44.
    this.packet = new Packet((byte) -14);
    try
    {
      this.packet.getOutput().writeByte(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeShort(paramInt3);
      this.packet.getOutput().writeByte(paramInt4);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendSelection(int paramInt)
  {
    // Writes one byte taken from the low 8 bits of the int.
    this.packet = new Packet((byte) -77);
    try
    {
      this.packet.getOutput().writeByte(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  /**
   * Closes the connection without sending anything and without dropping the singleton, which keeps
   * the same connection reference.
   */
  public final void flush()
  {
    this.connection.close();
  }

  public final void sendAck()
  {
    this.packet = new Packet((byte) -6);
    sendPacket();
  }

  public final void sendOptionValue(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4)
  {
    // The first byte selects which single value follows: 0 sends the string, 1 sends paramInt2 as
    // an int, 2 sends paramInt3 as an int, and 3 sends paramInt4 as a byte. For example, (2, s, 5,
    // 9, 1) writes 2 and then int 9. A selector outside 0 to 3 sends only the selector byte.
    this.packet = new Packet((byte) -35);
    try
    {
      this.packet.getOutput().writeByte(paramInt1);
      if (paramInt1 == 0)
        this.packet.getOutput().writeUTF(paramString);
      else if (paramInt1 == 1)
        this.packet.getOutput().writeInt(paramInt2);
      else if (paramInt1 == 2)
        this.packet.getOutput().writeInt(paramInt3);
      else if (paramInt1 == 3)
        this.packet.getOutput().writeByte(paramInt4);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendIntFlag(int paramInt, boolean paramBoolean)
  {
    // Five-byte payload: an int followed by a boolean, which is written as one byte.
    this.packet = new Packet((byte) -30);
    try
    {
      this.packet.getOutput().writeInt(paramInt);
      this.packet.getOutput().writeBoolean(paramBoolean);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendTargetId(int paramInt)
  {
    // Types -32 and -31 share the single-int layout, so only the code tells the two messages
    // apart.
    this.packet = new Packet((byte) -32);
    try
    {
      this.packet.getOutput().writeInt(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendSelectId(int paramInt)
  {
    this.packet = new Packet((byte) -31);
    try
    {
      this.packet.getOutput().writeInt(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendIdName(int paramInt, String paramString)
  {
    // The id comes before the string, so the receiver reads 4 bytes before reaching the string's
    // length prefix.
    this.packet = new Packet((byte) -34);
    try
    {
      this.packet.getOutput().writeInt(paramInt);
      this.packet.getOutput().writeUTF(paramString);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendPosition(int paramInt1, int paramInt2, int paramInt3)
  {
    // Types -12 and -11 (sendPointPair) both carry an int and two shorts, 8 bytes in all.
    this.packet = new Packet((byte) -12);
    try
    {
      this.packet.getOutput().writeInt(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeShort(paramInt3);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendCellUpdate(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // sendFlag uses the same code -60. The leading sub-code byte, 0 here and 1 there, decides
    // whether a byte, an int and two shorts follow, or just one byte.
    this.packet = new Packet((byte) -60);
    try
    {
      this.packet.getOutput().writeByte(0);
      this.packet.getOutput().writeByte(paramInt1);
      this.packet.getOutput().writeInt(paramInt2);
      this.packet.getOutput().writeShort(paramInt3);
      this.packet.getOutput().writeShort(paramInt4);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendFlag(int paramInt)
  {
    this.packet = new Packet((byte) -60);
    try
    {
      this.packet.getOutput().writeByte(1);
      this.packet.getOutput().writeByte(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendPointPair(int paramInt1, int paramInt2, int paramInt3)
  {
    this.packet = new Packet((byte) -11);
    try
    {
      this.packet.getOutput().writeInt(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeShort(paramInt3);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendRectangle(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Types -25 and -62 (sendAreaRect) carry the same layout of an int plus three shorts, 10 bytes
    // in all.
    this.packet = new Packet((byte) -25);
    try
    {
      this.packet.getOutput().writeInt(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeShort(paramInt3);
      this.packet.getOutput().writeShort(paramInt4);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendAreaRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.packet = new Packet((byte) -62);
    try
    {
      this.packet.getOutput().writeInt(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeShort(paramInt3);
      this.packet.getOutput().writeShort(paramInt4);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  /**
   * No count is written, so the short pairs simply follow the int. Every element must be a
   * FarmAnimal; anything else throws ClassCastException, which the IOException handler does not
   * catch, so nothing is sent.
   */
  public final void sendUnitList(int paramInt, Vector paramVector)
  {
    this.packet = new Packet((byte) -69);
    try
    {
      this.packet.getOutput().writeInt(paramInt);
      // Writes one entry per element in vector order, so an empty vector sends only the leading
      // int.
      for (int i = 0; i < paramVector.size(); i++)
      {
        FarmAnimal localAnimal = (FarmAnimal)paramVector.elementAt(i);
        // Each entry costs four bytes: the animal's type index, then its own index, each cut to 16
        // bits.
        this.packet.getOutput().writeShort(localAnimal.type.index);
        this.packet.getOutput().writeShort(localAnimal.index);
      }
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteCode(int paramInt)
  {
    // Catches Exception rather than only IOException, so any failure while writing still ends in a
    // send.
    this.packet = new Packet((byte) -61);
    try
    {
      this.packet.getOutput().writeByte(paramInt);
    }
    catch (Exception ignored)
    {
    }
    sendPacket();
  }

  public final void sendSimple()
  {
    // Header-only packet under type 1.
    this.packet = new Packet((byte) 1);
    sendPacket();
  }

  public final void sendOneByte(byte paramByte)
  {
    this.packet = new Packet((byte) 2);
    try
    {
      this.packet.getOutput().writeByte(paramByte);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendTypedText(int paramInt1, int paramInt2, String paramString)
  {
    // Two bytes followed by a string; both int arguments are cut to their low 8 bits.
    this.packet = new Packet((byte) 3);
    try
    {
      this.packet.getOutput().writeByte(paramInt1);
      this.packet.getOutput().writeByte(paramInt2);
      this.packet.getOutput().writeUTF(paramString);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteFlag(byte paramByte1, byte paramByte2, boolean paramBoolean)
  {
    this.packet = new Packet((byte) 6);
    try
    {
      // Booleans take one byte each, so this payload is three bytes.
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      this.packet.getOutput().writeBoolean(paramBoolean);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteInt(byte paramByte1, byte paramByte2, int paramInt)
  {
    // Several positive codes share a layout. 5 and 8 carry byte, byte, int; 9 and 10 carry byte,
    // byte, string; 4, 7, 12, 16, 19 and 28 carry just two bytes.
    this.packet = new Packet((byte) 5);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      this.packet.getOutput().writeInt(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteText(byte paramByte1, byte paramByte2, String paramString)
  {
    this.packet = new Packet((byte) 10);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      this.packet.getOutput().writeUTF(paramString);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteIntAlt(byte paramByte1, byte paramByte2, int paramInt)
  {
    this.packet = new Packet((byte) 8);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      this.packet.getOutput().writeInt(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendBytePair(byte paramByte1, byte paramByte2)
  {
    this.packet = new Packet((byte) 7);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendBytePairB(byte paramByte1, byte paramByte2)
  {
    this.packet = new Packet((byte) 4);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  // Sends the coordinates of every cell marked 1 in the size x size grid.
  public final void sendGrid(byte paramByte1, byte paramByte2, byte[][] paramArrayOfByte, int paramInt)
  {
    // Writes the two header bytes, then one (row, column) byte pair for each cell equal to 1, with
    // no count. In a 3x3 grid with [0][2] and [2][1] set, the pairs are 0,2 and then 2,1. The
    // array must be at least size by size; otherwise ArrayIndexOutOfBoundsException escapes the
    // IOException handler and nothing is sent.
    this.packet = new Packet((byte) 18);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      for (int i = 0; i < paramInt; i++)
      {
        // Rows are scanned before columns, so the pairs come out in row-major order.
        for (int j = 0; j < paramInt; j++)
          if (paramArrayOfByte[i][j] == 1)
          {
            this.packet.getOutput().writeByte(i);
            this.packet.getOutput().writeByte(j);
          }
      }
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteQuad(byte paramByte1, byte paramByte2, int paramInt1, int paramInt2)
  {
    // Four single bytes; both int arguments keep only their low 8 bits.
    this.packet = new Packet((byte) 20);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      this.packet.getOutput().writeByte(paramInt1);
      this.packet.getOutput().writeByte(paramInt2);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteTextB(byte paramByte1, byte paramByte2, String paramString)
  {
    this.packet = new Packet((byte) 9);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      this.packet.getOutput().writeUTF(paramString);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendCancel()
  {
    this.packet = new Packet((byte) -64);
    sendPacket();
  }

  public final void sendShort(int paramInt)
  {
    // Types -65, -51, -52, -86 and -15 each carry a single short.
    this.packet = new Packet((byte) -65);
    try
    {
      this.packet.getOutput().writeShort(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendShortValue(int paramInt)
  {
    // Prints the IOException instead of ignoring it, yet still sends the packet.
    this.packet = new Packet((byte) -51);
    try
    {
      this.packet.getOutput().writeShort(paramInt);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    sendPacket();
  }

  public final void sendClose()
  {
    this.packet = new Packet((byte) -39);
    sendPacket();
  }

  public final void sendStrings(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    // Same four-string layout as sendLoginInfo, under type -44.
    this.packet = new Packet((byte) -44);
    try
    {
      this.packet.getOutput().writeUTF(paramString1);
      this.packet.getOutput().writeUTF(paramString2);
      this.packet.getOutput().writeUTF(paramString3);
      this.packet.getOutput().writeUTF(paramString4);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendText(String paramString)
  {
    this.packet = new Packet((byte) -36);
    try
    {
      this.packet.getOutput().writeUTF(paramString);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendTextsAndByte(String paramString1, String paramString2, String paramString3, int paramInt)
  {
    // Three strings followed by one byte; the int keeps only its low 8 bits.
    this.packet = new Packet((byte) -53);
    try
    {
      this.packet.getOutput().writeUTF(paramString1);
      this.packet.getOutput().writeUTF(paramString2);
      this.packet.getOutput().writeUTF(paramString3);
      this.packet.getOutput().writeByte(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendShorts(int paramInt1, int paramInt2, int paramInt3, short paramShort1, short paramShort2)
  {
    // Twelve-byte payload: an int followed by four shorts.
    this.packet = new Packet((byte) -18);
    try
    {
      this.packet.getOutput().writeInt(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeShort(paramInt3);
      this.packet.getOutput().writeShort(paramShort1);
      this.packet.getOutput().writeShort(paramShort2);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendMixed(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Ten-byte payload in the order short, short, int, short.
    this.packet = new Packet((byte) -66);
    try
    {
      this.packet.getOutput().writeShort(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeInt(paramInt3);
      this.packet.getOutput().writeShort(paramInt4);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendFiveStrings(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    // Five strings in argument order, each with its own length prefix.
    this.packet = new Packet((byte) -56);
    try
    {
      this.packet.getOutput().writeUTF(paramString1);
      this.packet.getOutput().writeUTF(paramString2);
      this.packet.getOutput().writeUTF(paramString3);
      this.packet.getOutput().writeUTF(paramString4);
      this.packet.getOutput().writeUTF(paramString5);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteC(byte paramByte1, byte paramByte2)
  {
    this.packet = new Packet((byte) 19);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteD(byte paramByte1, byte paramByte2)
  {
    this.packet = new Packet((byte) 16);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  // Sends index/value pairs for every positive entry of the array.
  public final void sendByteArray(byte paramByte1, byte paramByte2, byte[] paramArrayOfByte)
  {
    // Shares type 18 and the two header bytes with sendGrid, then lists index and value for
    // positive entries only. For example, {0, 3, -1, 2} sends 1,3 and then 3,2, because zero and
    // negative entries are skipped.
    this.packet = new Packet((byte) 18);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      for (int i = 0; i < paramArrayOfByte.length; i++)
        if (paramArrayOfByte[i] > 0)
        {
          this.packet.getOutput().writeByte(i);
          this.packet.getOutput().writeByte(paramArrayOfByte[i]);
        }
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteStringC(byte paramByte1, byte paramByte2, String paramString)
  {
    // Type 16 is also sendByteD's code; this variant appends a string after the same two bytes.
    this.packet = new Packet((byte) 16);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      this.packet.getOutput().writeUTF(paramString);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteBytes(byte paramByte1, byte paramByte2, byte[] paramArrayOfByte)
  {
    // A length byte comes before the raw bytes, and write emits one byte per element. A null array
    // throws NullPointerException inside the try; this Exception handler catches it, so the two
    // header bytes still go out.
    this.packet = new Packet((byte) 25);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
      this.packet.getOutput().writeByte(paramArrayOfByte.length);
      for (int i = 0; i < paramArrayOfByte.length; i++)
        this.packet.getOutput().write(paramArrayOfByte[i]);
    }
    catch (Exception ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteE(byte paramByte1, byte paramByte2)
  {
    this.packet = new Packet((byte) 12);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
    }
    catch (Exception ignored)
    {
    }
    sendPacket();
  }

  public final void sendByteF(byte paramByte1, byte paramByte2)
  {
    this.packet = new Packet((byte) 28);
    try
    {
      this.packet.getOutput().writeByte(paramByte1);
      this.packet.getOutput().writeByte(paramByte2);
    }
    catch (Exception ignored)
    {
    }
    sendPacket();
  }

  public final void sendReset()
  {
    this.packet = new Packet((byte) -67);
    sendPacket();
  }

  public final void sendByteI(int paramInt)
  {
    // One byte, taken from the low 8 bits of the int.
    this.packet = new Packet((byte) -68);
    try
    {
      this.packet.getOutput().writeByte(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendStop()
  {
    this.packet = new Packet((byte) -8);
    sendPacket();
  }

  public final void sendByteTexts(byte paramByte, String paramString1, String paramString2)
  {
    // A leading byte followed by two strings, the same shape as sendByteAndStrings with one string
    // fewer.
    this.packet = new Packet((byte) -10);
    try
    {
      this.packet.getOutput().writeByte(paramByte);
      this.packet.getOutput().writeUTF(paramString1);
      this.packet.getOutput().writeUTF(paramString2);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendShortJ(int paramInt)
  {
    this.packet = new Packet((byte) -52);
    try
    {
      this.packet.getOutput().writeShort(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendQuit()
  {
    this.packet = new Packet((byte) -70);
    sendPacket();
  }

  public final void sendTriple(int paramInt1, int paramInt2, int paramInt3)
  {
    // Five-byte payload: byte, short, short.
    this.packet = new Packet((byte) -72);
    try
    {
      this.packet.getOutput().writeByte(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeShort(paramInt3);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendCommandByte(byte paramByte)
  {
    this.packet = new Packet((byte) 15);
    try
    {
      this.packet.getOutput().writeByte(paramByte);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendIntK(int paramInt)
  {
    // Types -7, -75 and -82 each carry a single int, and only the code tells them apart.
    this.packet = new Packet((byte) -75);
    try
    {
      this.packet.getOutput().writeInt(paramInt);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  public final void sendRaw(byte paramByte)
  {
    // The caller chooses the type code, and the payload stays empty.
    this.packet = new Packet(paramByte);
    sendPacket();
  }

  public final void sendShortPair(int paramInt1, int paramInt2, int paramInt3)
  {
    // Five-byte payload: short, short, byte.
    this.packet = new Packet((byte) 32);
    try
    {
      this.packet.getOutput().writeShort(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
      this.packet.getOutput().writeByte(paramInt3);
    }
    catch (IOException ignored)
    {
    }
    sendPacket();
  }

  // The parameter is not sent; the payload is always 0xFF.
  public final void sendSkip(int paramInt)
  {
    this.packet = new Packet((byte) -78);
    try
    {
      this.packet.getOutput().writeByte(255);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    sendPacket();
  }

  public final void sendIntM(int paramInt)
  {
    this.packet = new Packet((byte) -82);
    try
    {
      this.packet.getOutput().writeInt(paramInt);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    sendPacket();
  }

  public final void sendPing()
  {
    // Types -83 and -84 (sendEnd), like -64, -39, -67, -8, -70, -4, -6 and 1, send a header with
    // no payload.
    this.packet = new Packet((byte) -83);
    sendPacket();
  }

  public final void sendEnd()
  {
    this.packet = new Packet((byte) -84);
    sendPacket();
  }

  public final void sendIntPair(int paramInt1, int paramInt2)
  {
    // Both ints go out as single bytes, keeping the low 8 bits of each.
    this.packet = new Packet((byte) -85);
    try
    {
      this.packet.getOutput().writeByte(paramInt1);
      this.packet.getOutput().writeByte(paramInt2);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    sendPacket();
  }

  public final void sendShortN(int paramInt)
  {
    this.packet = new Packet((byte) -86);
    try
    {
      this.packet.getOutput().writeShort(paramInt);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    sendPacket();
  }

  public final void sendQuadBytes(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Three bytes followed by a short, five bytes in all.
    this.packet = new Packet((byte) -88);
    try
    {
      this.packet.getOutput().writeByte(paramInt1);
      this.packet.getOutput().writeByte(paramInt2);
      this.packet.getOutput().writeByte(paramInt3);
      this.packet.getOutput().writeShort(paramInt4);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    sendPacket();
  }

  public final void sendByteShorts(byte paramByte, int paramInt1, int paramInt2)
  {
    this.packet = new Packet((byte) -89);
    try
    {
      this.packet.getOutput().writeByte(paramByte);
      this.packet.getOutput().writeShort(paramInt1);
      this.packet.getOutput().writeShort(paramInt2);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    sendPacket();
  }

  public final void sendShortO(int paramInt)
  {
    this.packet = new Packet(-15);
    try
    {
      this.packet.getOutput().writeShort(paramInt);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    sendPacket();
  }

  /**
   * The next getInstance builds a new instance, which fetches the connection from SocketClient
   * again.
   */
  public static void clears()
  {
    instance = null;
  }
}
