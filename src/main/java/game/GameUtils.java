/*
 * Static helpers for random numbers, single-record persistence in the MIDP record store, an
 * experience curve and card-hand rules. A card is a byte whose rank is value / 4, and rank 12 is
 * treated as highest. The hand checks expect cards sorted ascending. classifyHand turns a played
 * set into a type code, beats compares two classified sets, and isWinningHand tests a hand of at
 * least 13 cards for special winning patterns. The random helpers work only after cinitclone has
 * run and before clears.
 */
package game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameUtils {
  private static Random random;
  
  static {
    Static.regClass(43);
    cinitclone();
  }
  
  public static void cinitclone() {
    random = new Random();
  }
  
  /**
   * Returns a value in [min, max), for example randomRange(3, 7) gives 3 to 6. When min >= max it
   * returns min without drawing a number.
   */
  public static int randomRange(int min, int max) {
    return (min >= max) ? min : (min + random.nextInt(max - min));
  }
  
  /**
   * The result can be negative, in the open range (-bound, bound), because nextInt() covers the
   * full int range before the remainder. A bound of 0 throws ArithmeticException.
   */
  public static int randomInt(int bound) {
    return random.nextInt() % bound;
  }
  
  /**
   * Keeps one record per store. It overwrites record id 1 if the store holds any records, and adds
   * one otherwise. The store is closed even when writing throws, and the exception still reaches
   * the caller.
   */
  public static void saveRecord(String name, byte[] data) throws RecordStoreException {
    RecordStore recordStore = RecordStore.openRecordStore(name, true);
    try {
      if (recordStore.getNumRecords() > 0) {
        recordStore.setRecord(1, data, 0, data.length);
      } else {
        recordStore.addRecord(data, 0, data.length);
      } 
    } finally {
      recordStore.closeRecordStore();
    } 
  }
  
  public static void deleteRecord(String name) throws RecordStoreException {
    RecordStore.deleteRecordStore(name);
  }
  
  /**
   * Opens the store without creating it, so a missing store or record lands in the catch and
   * yields null.
   */
  public static byte[] loadRecord(String name) {
    RecordStore recordStore = null;
    try {
      recordStore = RecordStore.openRecordStore(name, false);
      byte[] data = recordStore.getRecord(1);
      recordStore.closeRecordStore();
      return data;
    } catch (Exception exception) {
      if (recordStore != null) {
        try {
          recordStore.closeRecordStore();
        } catch (Exception ignored) {
        } 
      } 
      return null;
    } 
  }
  
  /**
   * Failures, including a null value, are printed and not thrown.
   */
  public static void saveString(String name, String value) {
    try {
      saveRecord(name, value.getBytes("UTF-8"));
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  public static String loadString(String name) {
    byte[] data;
    if ((data = loadRecord(name)) == null)
      return null; 
    try {
      return new String(data, "UTF-8");
    } catch (Exception exception) {
      // Falls back to the platform default charset if UTF-8 decoding fails.
      return new String(data);
    } 
  }
  
  /**
   * Only the low 8 bits are stored, and failures are silently ignored.
   */
  public static void saveByte(String name, int value) {
    try {
      saveRecord(name, new byte[] { (byte)value });
    } catch (Exception exception) {}
  }
  
  public static int loadByte(String name) {
    byte[] data;
    // Returns -1 when nothing is stored. The byte is read back signed, so a stored 200 returns -56
    // and a stored 255 returns the same -1.
    return ((data = loadRecord(name)) == null) ? -1 : data[0];
  }
  
  public static void clearVector(Vector vector) {
    if (vector != null)
      vector.removeAllElements(); 
  }
  
  /**
   * Cumulative experience threshold. For level 0 it is 10, for level 1 (6 + 16) * 10 + 10 = 230,
   * and for level 2 (24 + 32) * 10 + 10 = 570.
   */
  public static int expForLevel(int level) {
    return (level * (level + 1) * (level + 2) + level * 16) * 10 + 10;
  }
  
  /**
   * Returns the first level at or above startLevel whose threshold exceeds exp. levelForExp(0,
   * 300) passes 10 and 230 and stops at 2 because 570 > 300.
   */
  public static int levelForExp(int startLevel, int exp) {
    int level;
    for (level = startLevel; expForLevel(level) <= exp; level++);
    return level;
  }
  
  public static boolean isWinningHand(Vector hand, boolean allowLowQuad) {
    byte[] cards = new byte[hand.size()];
    for (int i = 0; i < cards.length; i++)
      cards[i] = ((MovingIcon)hand.elementAt(i)).frameIndex; 
    // Four top-rank cards fill positions 9 to 12 only when a sorted hand holds all four rank-12
    // cards.
    int index;
    for (index = 9; index < 13 && 
      cards[index] / 4 == 12; index++);
    if (index == 13)
      return true; 
    // Four rank-0 cards at the start win only when allowLowQuad is set.
    for (index = 0; index < 4 && 
      cards[index] / 4 == 0; index++);
    if (index == 4 && allowLowQuad)
      return true; 
    // Counts rank steps up to 12 positions, skipping duplicate ranks and not counting a step onto
    // rank 12. Eleven steps means ranks 0 through 11 all appear.
    int steps = 0;
    for (int i = 0; i < 12; i++) {
      if (cards[i] / 4 == cards[i + 1] / 4 - 1 && cards[i + 1] / 4 != 12) {
        steps++;
        continue;
      } 
      if (cards[i] / 4 == cards[i + 1] / 4)
        continue; 
      break;
    } 
    if (steps >= 11)
      return true; 
    // Counts non-overlapping equal-rank neighbours. The extra i++ skips the second card of each
    // pair.
    int pairs = 0;
    for (int i = 0; i < 12; i++) {
      if (cards[i] / 4 == cards[i + 1] / 4) {
        pairs++;
        i++;
      } 
    } 
    if (pairs >= 6)
      return true; 
    // Tracks consecutive pairs. An odd run has just completed a pair and waits for the next rank,
    // and an even run waits for that rank's partner. The loop only runs when the hand has fewer
    // than 48 cards.
    int best = 0;
    int run = 0;
    for (int i = 0; i < cards.length - 1 && cards.length < 48; i++) {
      if (run == 0 && cards[i] / 4 == cards[i + 1] / 4) {
        run = 1;
        continue;
      } 
      if (run % 2 == 1) {
        if (cards[i] / 4 == cards[i + 1] / 4 - 1) {
          run++;
          continue;
        } 
        if (cards[i] / 4 == cards[i + 1] / 4)
          continue; 
        if (run > best)
          best = run; 
        run = 0;
        continue;
      } 
      if (cards[i] / 4 == cards[i + 1] / 4) {
        run++;
        continue;
      } 
      if (run > best)
        best = run; 
      run = 0;
    } 
    if (run > best)
      best = run; 
    // A run of 9 or more means five consecutive pairs. For ranks 3,3,4,4,5,5,6,6,7,7 the run
    // reaches 9, and (9 + 1) / 2 = 5.
    return ((best + 1) / 2 >= 5);
  }
  
  /**
   * Type codes are 0 single, 1 straight, 2 pair, 3 triple, 4 three consecutive pairs, 5 four
   * consecutive pairs, 6 four of a kind, and -1 for anything else.
   */
  public static byte classifyHand(byte[] cards) {
    if (cards.length == 1)
      return 0; 
    if (cards.length == 2 && cards[0] / 4 == cards[1] / 4)
      return 2; 
    if (cards.length == 3 && cards[0] / 4 == cards[1] / 4 && cards[1] / 4 == cards[2] / 4)
      return 3; 
    boolean bool = false;
    // Odd positions must match the previous rank and even positions must be one rank higher. For
    // example, ranks 4,4,5,5,6,6 give type 4.
    if (cards.length == 6) {
      int i;
      for (i = 1; i < cards.length; i++) {
        if (i % 2 == 1 && cards[i - 1] / 4 != cards[i] / 4) {
          bool = false;
          break;
        } 
        if (i % 2 == 0 && cards[i - 1] / 4 != cards[i] / 4 - 1) {
          bool = false;
          break;
        } 
        bool = true;
      } 
    } 
    if (bool)
      return 4; 
    bool = false;
    if (cards.length == 8) {
      int i;
      for (i = 1; i < cards.length; i++) {
        if (i % 2 == 1 && cards[i - 1] / 4 != cards[i] / 4) {
          bool = false;
          break;
        } 
        if (i % 2 == 0 && cards[i - 1] / 4 != cards[i] / 4 - 1) {
          bool = false;
          break;
        } 
        bool = true;
      } 
    } 
    if (bool)
      return 5; 
    if (cards.length == 4 && cards[0] / 4 == cards[1] / 4 && cards[1] / 4 == cards[2] / 4 && cards[2] / 4 == cards[3] / 4)
      return 6; 
    // A straight needs three or more strictly consecutive ranks and may not end on rank 12, so
    // 10,11,12 gives -1.
    bool = false;
    if (cards.length >= 3) {
      for (int i = 1; i < cards.length; i++) {
        if (cards[i - 1] / 4 != cards[i] / 4 - 1) {
          bool = false;
          break;
        } 
        bool = true;
      } 
      if (cards[cards.length - 1] / 4 == 12)
        bool = false; 
    } 
    if (bool)
      return 1; 
    return -1;
  }
  
  /**
   * Decides whether cards of type beat otherCards of otherType. Same-type comparisons use raw byte
   * values of the highest card, so suit breaks ties within a rank.
   */
  public static boolean beats(byte[] cards, byte type, byte[] otherCards, byte otherType) {
    switch (otherType) {
      case -1:
        // When both types are -1, control falls into case 0, whose checks all need another type,
        // so the result is false.
        if (type != -1)
          return true; 
      case 0:
        if (type == 0 && cards[0] > otherCards[0])
          return true; 
        // A single rank-12 card can also be beaten by three pairs, four pairs or four of a kind.
        if (otherCards[0] / 4 == 12 && (type == 4 || type == 5 || type == 6))
          return true; 
        break;
      case 1:
        // Straights compare only when their lengths are equal.
        if (type == 1 && cards.length == otherCards.length && cards[cards.length - 1] > otherCards[otherCards.length - 1])
          return true; 
        break;
      case 2:
        if (type == 2 && cards[1] > otherCards[1])
          return true; 
        // A rank-12 pair falls only to four pairs or four of a kind, not to three pairs.
        if (otherCards[0] / 4 == 12 && (type == 6 || type == 5))
          return true; 
        break;
      case 3:
        if (type == 3 && cards[2] > otherCards[2])
          return true; 
        break;
      case 4:
        // Three pairs also lose to any four pairs or four of a kind.
        if (type == 4 && cards[5] > otherCards[5] || type == 6 || type == 5)
          return true; 
        break;
      case 5:
        if (type == 5 && cards[7] > otherCards[7])
          return true; 
        break;
      case 6:
        // Four of a kind loses to a higher four of a kind or to any four pairs.
        if (type == 6 && cards[3] > otherCards[3] || type == 5)
          return true; 
        break;
      default:
        break;
    } 
    return false;
  }
  
  public static void clears() {
    random = null;
  }
}
