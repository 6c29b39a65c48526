package game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * Reads images from one resource laid out as a count, then that many int offsets relative to the
 * end of the header, then the data.
 */
public final class ImageLoader {

	private static int[] fileTable;
	private static String filePath;
	private static byte[] cache;

	public static void cinitclone () {
		filePath = "/ImagePack.bfs";
		cache = null;
	}
	
	private static void loadFileTable() {
		if (fileTable == null) {
			try {
				// The leading '/' makes the path absolute. The lookup goes through this class, whose
				// loader sees the game's resources (an array class's loader may not).
				DataInputStream dis = new DataInputStream(ImageLoader.class.getResourceAsStream(filePath));
				int total = dis.readInt();
				fileTable = new int[total];

				// entries are stored relative to the end of the header (count + offset table)
				int headerOffset = 4;
				// With 53 entries, for example, the data starts at 4 + 53*4 = 216.
				int dataOffset = total * 4 + headerOffset;

				for (int i = 0; i < total; i++) {
					int val = dis.readInt();
					fileTable[i] = dataOffset + val;
				}
				dis.close();
			} catch (Exception e) {
				System.out.println("BamFS getFileTable error: " + e.toString());
			}
		}
	}

	private static byte[] readFileBytes(int idx) {
		loadFileTable();
		byte[] data = new byte[1];

		try {
			// Each read reopens the resource and skips from the start.
			DataInputStream dis = new DataInputStream(ImageLoader.class.getResourceAsStream(filePath));
			// An entry's size is the gap to the next offset, so the last table entry only marks an
			// end and cannot be loaded. On failure the 1-byte placeholder is returned, createImage
			// rejects it, and getImage yields null.
			int size = fileTable[idx + 1] - fileTable[idx];
			int offset = fileTable[idx];
			data = new byte[size];
			dis.skipBytes(offset);
			dis.readFully(data);
			dis.close();
		} catch (Exception e) {
			System.out.println("BamFS getFile error: " + e.toString());
		}
		return data;
	}

	public static Image getImage(int index) {
		loadFileTable();
		Image img = null;
		try {
			byte[] data = readFileBytes(index);
			img = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			System.out.println("BamFS createImage error:" + e.toString());
		}
		return img;
	}
	
	/**
	 * Loads fail after this until cinitclone restores the path.
	 */
	public static void clears () {
		fileTable = null;
		filePath = null;
		cache = null;
	}
	
	static { Static.regClass(39); cinitclone(); }
	
}
