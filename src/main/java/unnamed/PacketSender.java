/*
 * Builds and sends the client's outgoing messages, with one public method per message layout. Each
 * method creates a Packet with a fixed command byte and stores it in the packet field. It then
 * writes its arguments in a fixed order and width (byte, short, int or writeUTF string) through
 * the packet's output stream, and calls sendPacket, which hands the packet to the transport and
 * closes it. A few command values are shared by two layouts: -60, 18 and 16. All instances come
 * from getInstance.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class PacketSender {

	/**
	 * Created lazily by getInstance; cinitclone and clears reset it to null.
	 */
	private static PacketSender instance;
	
	/**
	 * Taken from GameConnection once, when the sender is built. A sender made after clears picks
	 * up whatever GameConnection.getInstance returns at that time.
	 */
	private PacketChannel transport = GameConnection.getInstance();
	/**
	 * Overwritten by every send method and used by sendPacket within the same call, so it only
	 * holds the message currently being built.
	 */
	private Packet packet;
	
	public static void cinitclone () { instance = null; }
	
	/**
	 * Every send method ends here. The packet is sent even if writing its payload threw an
	 * IOException, with whatever fields were written before the failure.
	 */
	private void sendPacket() {
		transport.send(packet);
		packet.close();
	}
	
	/**
	 * Creates the sender on first use and returns the same object until clears or cinitclone
	 * resets the field.
	 */
	public static PacketSender getInstance() {
		if (instance == null) instance = new PacketSender();
		return instance;
	}
	
	/**
	 * writeUTF writes a two-byte length followed by modified UTF-8. A string whose encoding
	 * exceeds 65535 bytes throws, and the catch lets the packet go out with only the strings
	 * written before it.
	 */
	public final void sendFourStrings(String text1, String text2, String text3, String text4) {
		packet = new Packet((byte) -1);
		
		try {
			packet.getOutput().writeUTF(text1);
			packet.getOutput().writeUTF(text2);
			packet.getOutput().writeUTF(text3);
			packet.getOutput().writeUTF(text4);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendByteThreeStrings(byte value, String text1, String text2, String text3) {
		packet = new Packet((byte) -2);
		
		try {
			packet.getOutput().writeByte(value);
			packet.getOutput().writeUTF(text1);
			packet.getOutput().writeUTF(text2);
			packet.getOutput().writeUTF(text3);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendByte(byte value) {
		packet = new Packet((byte) -5);
		try {
			packet.getOutput().writeByte(value);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendInt(int value) {
		packet = new Packet((byte) -7);
		try {
			packet.getOutput().writeInt(value);
		} catch (IOException e) {
		};
		
		this.sendPacket();
	}

	public final void sendSimpleCommand() {
		packet = new Packet((byte) -4);
		this.sendPacket();
	}

	/**
	 * writeByte keeps the low 8 bits and writeShort the low 16 bits. dstX 300 is written as the
	 * two bytes 0x01 0x2C, while a unitType of 300 would arrive as 44.
	 */
	public final void sendUnitMove(int unitType, int dstX, int dstY, int direction) {
		packet = new Packet((byte) -14);
		try {
			packet.getOutput().writeByte(unitType);
			packet.getOutput().writeShort(dstX);
			packet.getOutput().writeShort(dstY);
			packet.getOutput().writeByte(direction);
		} catch (IOException e) {
		};

		this.sendPacket();
	}

	/**
	 * Sends the index as one byte, so indexes from 128 to 255 are read back as negative by a
	 * signed reader.
	 */
	public final void sendSelectIndex(int selectedIndex) {
		packet = new Packet((byte) -77);
		try {
			packet.getOutput().writeByte(selectedIndex);
		} catch (IOException e) {
		}

		this.sendPacket();
	}

	/**
	 * Disconnects the transport; no packet is sent.
	 */
	public final void flush() {
		transport.disconnect();	
	}
	
	public final void sendCancel() {
		packet = new Packet((byte) -6);
		this.sendPacket();
	}
	
	/**
	 * The type byte decides which one value follows: 0 the string, 1 intValue1 as an int, 2
	 * intValue2 as an int, and 3 byteValue as a byte. Any other type sends the type byte alone,
	 * and the unselected arguments are never written.
	 */
	public final void sendTypedValue(int type, String text, int intValue1, int intValue2, int byteValue) {
		packet = new Packet((byte) -35);
				
		try {
			packet.getOutput().writeByte(type);
			if (type == 0) {
				packet.getOutput().writeUTF(text);
			} else if (type == 1) {
				packet.getOutput().writeInt(intValue1);
			} else if (type == 2) {
				packet.getOutput().writeInt(intValue2);
			} else if (type == 3) {
				packet.getOutput().writeByte(byteValue);
			}
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendIntFlag(int value, boolean flag) {
		packet = new Packet((byte) -30);
		try {
			packet.getOutput().writeInt(value);
			packet.getOutput().writeBoolean(flag);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	public final void sendId32(int id) {
		packet = new Packet((byte) -32);
		try {
			packet.getOutput().writeInt(id);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendId31(int id) {
		packet = new Packet((byte) -31);
		try {
			packet.getOutput().writeInt(id);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendIntString(int value, String text) {
		packet = new Packet((byte) -34);
		try {
			packet.getOutput().writeInt(value);
			packet.getOutput().writeUTF(text);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendIntShorts(int value, int value2, int value3) {
		packet = new Packet((byte) -12);
		try {
			packet.getOutput().writeInt(value);
			packet.getOutput().writeShort(value2);
			packet.getOutput().writeShort(value3);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	/**
	 * Shares command -60 with sendFlagByte. The leading 0 marks this layout: a byte, an int and
	 * two shorts.
	 */
	public final void sendSlotUpdate(int value, int value2, int value3, int value4) {
		packet = new Packet((byte) -60);

		try {
			packet.getOutput().writeByte(0);
			packet.getOutput().writeByte(value);
			packet.getOutput().writeInt(value2);
			packet.getOutput().writeShort(value3);
			packet.getOutput().writeShort(value4);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	/**
	 * The leading 1 tells this one-byte layout apart from sendSlotUpdate's under the same command.
	 */
	public final void sendFlagByte(int value) {
		packet = new Packet((byte) -60);
		try {
			packet.getOutput().writeByte(1);
			packet.getOutput().writeByte(value);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	/**
	 * Same int-plus-two-shorts layout as sendIntShorts, under command -11 instead of -12.
	 */
	public final void sendEntityMove(int value, int value2, int value3) {
		packet = new Packet((byte) -11);
		try {
			packet.getOutput().writeInt(value);
			packet.getOutput().writeShort(value2);
			packet.getOutput().writeShort(value3);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	/**
	 * Same int-plus-three-shorts layout as sendIntThreeShorts, under command -25 instead of -62.
	 */
	public final void sendIntShortsThree(int value, int value2, int value3, int value4) {
		packet = new Packet((byte) -25);
		try {
			packet.getOutput().writeInt(value);
			packet.getOutput().writeShort(value2);
			packet.getOutput().writeShort(value3);
			packet.getOutput().writeShort(value4);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	public final void sendIntThreeShorts(int value, int value2, int value3, int value4) {
		packet = new Packet((byte) -62);
		try {
			packet.getOutput().writeInt(value);
			packet.getOutput().writeShort(value2);
			packet.getOutput().writeShort(value3);
			packet.getOutput().writeShort(value4);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	/**
	 * Writes the int, then for each element its type id and own id as two shorts, with no count.
	 * An empty list sends just the int. Each element is cast to FarmAnimal, and a
	 * ClassCastException is not caught, so that packet is never sent.
	 */
	public final void sendVectorList(int day, Vector list) {
		packet = new Packet((byte) -69);
		try {
			packet.getOutput().writeInt(day);
			for (int i = 0; i < list.size(); ++i) {
				FarmAnimal animal = (FarmAnimal)list.elementAt(i);
				packet.getOutput().writeShort(animal.type.id);
				packet.getOutput().writeShort(animal.id);
			}
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	/**
	 * Catches Exception rather than IOException, so any failure while writing still leads to
	 * sending the packet.
	 */
	public final void sendCode(int value) {
		packet = new Packet((byte) -61);
		try {
			packet.getOutput().writeByte(value);
		} catch (Exception e) {
		};

		this.sendPacket();
	}
	
	public final void sendStart() {
		packet = new Packet((byte) 1);
		this.sendPacket();
	}
	
	public final void sendMarker(byte val) {
		packet = new Packet((byte) 2);
		try {
			packet.getOutput().writeByte(val);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	/**
	 * Despite its type, intval is written as one byte, followed by byteval and the string.
	 */
	public final void sendIntByteString(int intval, int byteval, String strval) {
		packet = new Packet((byte) 3);
		try {
			packet.getOutput().writeByte(intval);
			packet.getOutput().writeByte(byteval);
			packet.getOutput().writeUTF(strval);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendByteFlag(byte val, byte val2, boolean val3) {
		packet = new Packet((byte) 6);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
			packet.getOutput().writeBoolean(val3);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendByteInt(byte val, byte val2, int val3) {
		packet = new Packet((byte) 5);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
			packet.getOutput().writeInt(val3);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	public final void sendByteString(byte val, byte val2, String val3) {
		packet = new Packet((byte) 10);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
			packet.getOutput().writeUTF(val3);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendByteIntAlt(byte val, byte val2, int val3) {
		packet = new Packet((byte) 8);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
			packet.getOutput().writeInt(val3);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	public final void sendTwoBytes(byte val, byte val2) {
		packet = new Packet((byte) 7);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
		} catch (IOException e) {};
		
		this.sendPacket();
	}
	
	public final void sendTwoBytesAlt(byte val, byte val2) {
		packet = new Packet((byte) 4);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	/**
	 * Scans the grid row by row and writes an x, y byte pair for each cell equal to 1, with no
	 * count. For example, cells (0,2) and (1,0) set gives 0 2 1 0. If size exceeds the array
	 * bounds, the index exception escapes and nothing is sent.
	 */
	public final void sendGrid(byte cmd, byte param, byte[][] grid, int size) {
		packet = new Packet((byte) 18);
		try {
			packet.getOutput().writeByte(cmd);
			packet.getOutput().writeByte(param);
			for (int x = 0; x < size; x++) {
				for (int y = 0; y < size; y++) {
					if (grid[x][y] == 1) {
						packet.getOutput().writeByte(x);
						packet.getOutput().writeByte(y);
					}
				}
			}
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	/**
	 * val3 and val4 are cut to their low byte: 257 is written as 1.
	 */
	public final void sendFourBytes(byte val, byte val2, int val3, int val4) {
		packet = new Packet((byte) 20);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
			packet.getOutput().writeByte(val3);
			packet.getOutput().writeByte(val4);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendByteStringAlt(byte val, byte val2, String val3) {
		packet = new Packet((byte) 9);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
			packet.getOutput().writeUTF(val3);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendEndTurn() {
		packet = new Packet((byte) -64);
		this.sendPacket();
	}
	
	public final void sendShortA(int val) {
		packet = new Packet((byte) -65);
		try {
			packet.getOutput().writeShort(val);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	/**
	 * From here on, several methods print the stack trace on a write failure instead of ignoring
	 * it, but they still send the packet.
	 */
	public final void sendShortB(int val) {
		packet = new Packet((byte) -51);
		try {
			packet.getOutput().writeShort(val);
		} catch (IOException e) {
			e.printStackTrace();
		};
		
		this.sendPacket();
	}
	
	public final void sendQuit() {
		packet = new Packet((byte) -39);
		this.sendPacket();
	}
	
	public final void sendFourStringsAlt(String val, String val2, String val3, String val4) {
		packet = new Packet((byte) -44);
		try {
			packet.getOutput().writeUTF(val);
			packet.getOutput().writeUTF(val2);
			packet.getOutput().writeUTF(val3);
			packet.getOutput().writeUTF(val4);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendString(String str) {
		packet = new Packet((byte) -36);
		try {
			packet.getOutput().writeUTF(str);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	/**
	 * The int is written as a single byte after the three strings.
	 */
	public final void sendThreeStringsInt(String str1, String str2, String str3, int val) {
		packet = new Packet((byte) -53);
		try {
			packet.getOutput().writeUTF(str1);
			packet.getOutput().writeUTF(str2);
			packet.getOutput().writeUTF(str3);
			packet.getOutput().writeByte(val);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendIntShortsPair(int val, int val2, int val3, short val4, short val5) {
		packet = new Packet((byte) -18);
		try {
			packet.getOutput().writeInt(val);
			packet.getOutput().writeShort(val2);
			packet.getOutput().writeShort(val3);
			packet.getOutput().writeShort(val4);
			packet.getOutput().writeShort(val5);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendShortsInt(int val, int val2, int val3, int val4) {
		packet = new Packet((byte) -66);
		try {
			packet.getOutput().writeShort(val);
			packet.getOutput().writeShort(val2);
			packet.getOutput().writeInt(val3);
			packet.getOutput().writeShort(val4);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendFiveStrings(String str1, String str2, String str3, String str4, String str5) {
		packet = new Packet((byte) -56);
		try {
			packet.getOutput().writeUTF(str1);
			packet.getOutput().writeUTF(str2);
			packet.getOutput().writeUTF(str3);
			packet.getOutput().writeUTF(str4);
			packet.getOutput().writeUTF(str5);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendTwoBytesC(byte val, byte val2) {
		packet = new Packet((byte) 19);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendTwoBytesD(byte val, byte val2) {
		packet = new Packet((byte) 16);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	/**
	 * Shares command 18 with sendGrid. Writes an index, value byte pair for each positive entry
	 * only: {0,3,-1,2} gives 1 3 3 2.
	 */
	public final void sendByteArray(byte cmdType, byte subType, byte[] data) {
		packet = new Packet((byte) 18);
		try {
			packet.getOutput().writeByte(cmdType);
			packet.getOutput().writeByte(subType);
			for (int i = 0; i < data.length; i++) {
				if (data[i] > 0) {
					packet.getOutput().writeByte(i);
					packet.getOutput().writeByte(data[i]); 
				}
			}
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	/**
	 * Shares command 16 with sendTwoBytesD, adding a string after the two bytes.
	 */
	public final void sendByteStringC(byte type, byte subtype, String msg) {
		packet = new Packet((byte) 16);
		try {
			packet.getOutput().writeByte(type);
			packet.getOutput().writeByte(subtype);
			packet.getOutput().writeUTF(msg);
		} catch (IOException e) {
		}
		
		this.sendPacket();
	}
	
	/**
	 * Writes the array length as one byte, then every element, so a 300-byte array is prefixed
	 * with 44 but still sends all 300 bytes. A null array's exception is caught, leaving only the
	 * two leading bytes.
	 */
	public final void sendByteArrayAlt(byte b1, byte b2, byte[] data) {
		packet = new Packet((byte) 25);
		try {
			packet.getOutput().writeByte(b1);
			packet.getOutput().writeByte(b2);
			packet.getOutput().writeByte(data.length);
			for (int i = 0; i < data.length; i++) packet.getOutput().write(data[i]);
		} catch (Exception e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendTwoBytesE(byte val, byte val2) {
		packet = new Packet((byte) 12);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
		} catch (Exception e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendTwoBytesF(byte val, byte val2) {
		packet = new Packet((byte) 28);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
		} catch (Exception e) {
		}
		
		this.sendPacket();
	}
	
	public final void sendCommandH() {
		packet = new Packet((byte) -67);
		this.sendPacket();
	}
	
	public final void sendSelectByte(int idx) {
		packet = new Packet((byte) -68);
		try {
			packet.getOutput().writeByte(idx);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendCommandI() {
		packet = new Packet((byte) -8);
		this.sendPacket();
	}
	
	public final void sendByteTwoStrings(byte val, String str1, String str2) {
		packet = new Packet((byte) -10);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeUTF(str1);
			packet.getOutput().writeUTF(str2);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendShortC(int val) {
		packet = new Packet((byte) -52);
		try {
			packet.getOutput().writeShort(val);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendCommandJ() {
		packet = new Packet((byte) -70);
		this.sendPacket();
	}
	
	public final void sendByteShorts(int val, int val2, int val3) {
		packet = new Packet((byte) -72);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeShort(val2);
			packet.getOutput().writeShort(val3);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendByteC(byte val) {
		packet = new Packet((byte) 15);
		try {
			packet.getOutput().writeByte(val);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	public final void sendIntK(int val) {
		packet = new Packet((byte) -75);
		try {
			packet.getOutput().writeInt(val);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	/**
	 * The argument itself becomes the command byte, with no payload.
	 */
	public final void sendRawByte(byte val) {
		packet = new Packet((byte)val);
		this.sendPacket();
	}
	
	public final void sendShortsByte(int val, int val2, int val3) {
		packet = new Packet((byte) 32);
		try {
			packet.getOutput().writeShort(val);
			packet.getOutput().writeShort(val2);
			packet.getOutput().writeByte(val3);
		} catch (IOException e) {}
		
		this.sendPacket();
	}
	
	/**
	 * The payload is always the single byte -1 (0xFF).
	 */
	public final void sendByteConst(int val) {
		packet = new Packet((byte) -78);
		try {
			packet.getOutput().writeByte(-1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.sendPacket();
	}
	
	public final void sendIntM(int val) {
		packet = new Packet((byte) -82);
		try {
			packet.getOutput().writeInt(val);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.sendPacket();
	}
	
	public final void sendCommandK() {
		packet = new Packet((byte) -83);
		this.sendPacket();
	}
	
	public final void sendCommandL() {
		packet = new Packet((byte) -84);
		this.sendPacket();
	}
	
	public final void sendTwoIntBytes(int val, int val2) {
		packet = new Packet((byte) -85);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.sendPacket();
	}
	
	public final void sendShortN(int val) {
		packet = new Packet((byte) -86);
		try {
			packet.getOutput().writeShort(val);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.sendPacket();
	}
	
	public final void sendBytesShort(int val, int val2, int val3, int val4) {
		packet = new Packet((byte) -88);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeByte(val2);
			packet.getOutput().writeByte(val3);
			packet.getOutput().writeShort(val4);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.sendPacket();
	}
	
	public final void sendByteTwoShorts(byte val, int val2, int val3) {
		packet = new Packet((byte) -89);
		try {
			packet.getOutput().writeByte(val);
			packet.getOutput().writeShort(val2);
			packet.getOutput().writeShort(val3);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.sendPacket();
	}
	
	public final void sendShortO(int val) {
		packet = new Packet(-15);
		try {
			packet.getOutput().writeShort(val);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.sendPacket();
	}

	/**
	 * After this, the next getInstance call builds a new sender bound to the current connection.
	 */
	public static void clears () { instance = null; }
	
	static { Static.regClass(37); cinitclone(); }
}
