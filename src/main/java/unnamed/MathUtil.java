/*
 * Shared helpers: a Random held by the class, RMS persistence that keeps one record per store, an
 * experience curve, and card-hand rules where a card's rank is its value divided by 4.
 * isWinningHand tests a selection for instant-win patterns, classifyHand gives a hand a type code,
 * and beats compares a play with the previous one using those codes. The Random is made when the
 * class loads and is set to null by clears, so cinitclone must run again before randomRange or
 * randomInt are used.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class MathUtil {
   private static Random random;

   public static void cinitclone() {
      random = new Random();
   }

   /**
    * Returns min when the range is empty or inverted, otherwise a uniform value in [min, max);
    * e.g. (3, 7) gives 3 to 6.
    */
   public static int randomRange(int minInclusive, int maxExclusive) {
      return minInclusive >= maxExclusive ? minInclusive : minInclusive + random.nextInt(maxExclusive - minInclusive);
   }

   /**
    * nextInt() can be negative, so the result lies strictly between -bound and bound; bound 0
    * throws ArithmeticException.
    */
   public static int randomInt(int bound) {
      return random.nextInt() % bound;
   }

   /**
    * Creates the store if missing and overwrites record 1 once any record exists, otherwise adds
    * the first record; the store is closed even when writing fails.
    */
   public static void saveRecord(String name, byte[] data) throws Exception {
      RecordStore store = RecordStore.openRecordStore(name, true);
      try {
         if (store.getNumRecords() > 0) {
            store.setRecord(1, data, 0, data.length);
         } else {
            store.addRecord(data, 0, data.length);
         }
      } finally {
         store.closeRecordStore();
      }
   }

   public static void deleteRecord(String name) throws Exception {
      RecordStore.deleteRecordStore(name);
   }

   /**
    * Returns record 1, or null when the store is missing or reading fails; on failure the store is
    * closed and any close error ignored.
    */
   public static byte[] loadRecord(String name) {
      RecordStore store = null;
      try {
         byte[] record = (store = RecordStore.openRecordStore(name, false)).getRecord(1);
         store.closeRecordStore();
         return record;
      } catch (Exception e) {
         if (store != null) {
            try {
               store.closeRecordStore();
            } catch (Exception ignored) {
            }
         }
         return null;
      }
   }

   /**
    * Encodes as UTF-8 so loadString can decode it; errors are printed, not thrown.
    */
   public static void saveString(String name, String text) {
      try {
         saveRecord(name, text.getBytes("UTF-8"));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Null when nothing is stored; if UTF-8 decoding throws, the bytes are decoded with the
    * platform default instead.
    */
   public static String loadString(String name) {
      byte[] data;
      if ((data = loadRecord(name)) != null) {
         try {
            String text = new String(data, "UTF-8");
            return text;
         } catch (Exception e) {
            return new String(data);
         }
      } else {
         return null;
      }
   }

   /**
    * Only the low 8 bits are kept, and any failure is ignored.
    */
   public static void saveByte(String name, int value) {
      try {
         saveRecord(name, new byte[]{(byte)value});
      } catch (Exception e) {
      }

   }

   public static int loadByte(String name) {
      byte[] data;
      // -1 when no record exists; the byte is sign-extended, so a saved 200 reads back as -56.
      return (data = loadRecord(name)) == null ? -1 : data[0];
   }

   public static void clearVector(Vector v) {
      if (v != null) {
         v.removeAllElements();
      }

   }

   /**
    * Threshold for a level: level 0 needs 10, level 1 needs 10 + (6 + 16) * 10 = 230, level 2
    * needs 10 + (24 + 32) * 10 = 570.
    */
   public static int expForLevel(int level) {
      return 10 + (level * (level + 1) * (level + 2) + level * 16) * 10;
   }

   /**
    * Steps up from startLevel while the current level's threshold is met; e.g. start 0, exp 300:
    * 10 passes (level 1), 230 passes (level 2), 570 fails, so it returns 2. Exp below the start
    * threshold returns startLevel.
    */
   public static int levelForExp(int startLevel, int exp) {
      int level = startLevel;
      for(int required = expForLevel(startLevel); required <= exp; required = expForLevel(level)) {
         ++level;
      }

      return level;
   }

   // Card rank is the card value divided by 4.
   public static boolean isWinningHand(Vector selectedCards, boolean ignoreLowHand) {
      // Later checks read fixed positions 0 to 12, so at least 13 cards are needed, and positions
      // are compared as if cards were in ascending order.
      byte[] cards = new byte[selectedCards.size()];

      int index;
      for(index = 0; index < cards.length; ++index) {
         cards[index] = ((ExpressionIcon)selectedCards.elementAt(index)).iconIndex;
      }

      // four cards of rank 12 at positions 9..12
      for(index = 9; index < 13 && cards[index] / 4 == 12; ++index) {
      }

      // The loop reaches 13 only when every card at positions 9 to 12 has rank 12.
      if (index == 13) {
         return true;
      } else {
         // four cards of rank 0 at the start
         for(index = 0; index < 4 && cards[index] / 4 == 0; ++index) {
         }

         // Four rank-0 cards win only when ignoreLowHand is true.
         if (index == 4 && ignoreLowHand) {
            return true;
         } else {
            // run of consecutive ranks not reaching rank 12
            int straightCount = 0;
            int pos;
            // Counts neighbours one rank apart and passes over equal neighbours; a step onto rank
            // 12 or a larger gap ends the scan. Eleven steps therefore means ranks 0 to 11 are all
            // present.
            for(pos = 0; pos < 12; ++pos) {
               if (cards[pos] / 4 == cards[pos + 1] / 4 - 1 && cards[pos + 1] / 4 != 12) {
                  ++straightCount;
               } else if (cards[pos] / 4 != cards[pos + 1] / 4) {
                  break;
               }
            }

            if (straightCount >= 11) {
               return true;
            } else {
               // six pairs
               int pairCount = 0;
               // A match advances pos an extra step, so both cards of a pair are used; e.g. ranks
               // 3, 3, 3 count one pair and the third 3 is then compared with the next card.
               for(pos = 0; pos < 12; ++pos) {
                  if (cards[pos] / 4 == cards[pos + 1] / 4) {
                     ++pairCount;
                     ++pos;
                  }
               }

               if (pairCount >= 6) {
                  return true;
               } else {
                  // five or more consecutive pairs
                  byte[] hand = cards;
                  index = 0;
                  int longest = 0;
                  int run = 0;

                  // run counts links in a chain of consecutive pairs: odd means a pair is open and
                  // the next rank must be one higher (equal ranks pass), even means the next card
                  // must match the new rank; any other transition saves the longest run and resets
                  // it.
                  while(true) {
                     // Stops at the last neighbouring pair, and with 48 or more cards the scan is
                     // skipped so only the zero run is checked.
                     if (index < hand.length - 1 && hand.length < 48) {
                        if (run == 0 && hand[index] / 4 == hand[index + 1] / 4) {
                           run = 1;
                        } else if (run % 2 == 1) {
                           if (hand[index] / 4 == hand[index + 1] / 4 - 1) {
                              ++run;
                           } else if (hand[index] / 4 != hand[index + 1] / 4) {
                              if (run > longest) {
                                 longest = run;
                              }

                              run = 0;
                           }
                        } else if (hand[index] / 4 == hand[index + 1] / 4) {
                           ++run;
                        } else {
                           if (run > longest) {
                              longest = run;
                           }

                           run = 0;
                        }

                        ++index;
                        continue;
                     }

                     if (run > longest) {
                        longest = run;
                     }

                     // Converts links to pairs: ranks 3,3,4,4,5,5 give run 5, so (5 + 1) / 2 = 3
                     // pairs; five pairs need run 9.
                     if ((longest + 1) / 2 >= 5) {
                        return true;
                     }

                     return false;
                  }
               }
            }
         }
      }
   }

   /**
    * Type codes: 0 single, 2 pair, 3 triple, 4 three consecutive pairs, 5 four consecutive pairs,
    * 6 four of a kind, 1 run of three or more ranks, -1 anything else; the first matching test
    * decides.
    */
   public static byte classifyHand(byte[] hand) {
      boolean matches = hand.length == 1;
      if (matches) {
         return 0;
      } else {
         matches = hand.length == 2 && hand[0] / 4 == hand[1] / 4;
         if (matches) {
            return 2;
         } else {
            matches = hand.length == 3 && hand[0] / 4 == hand[1] / 4 && hand[1] / 4 == hand[2] / 4;
            if (matches) {
               return 3;
            } else {
               matches = hand.length == 6;
               int index = 1;
               if (matches) {
                  while(index < hand.length) {
                     // Odd positions must match the previous rank and even positions must be one
                     // rank higher; e.g. ranks 4,4,5,5,6,6 pass.
                     if (index % 2 == 1 && hand[index - 1] / 4 != hand[index] / 4) {
                        matches = false;
                        break;
                     }

                     if (index % 2 == 0 && hand[index - 1] / 4 != hand[index] / 4 - 1) {
                        matches = false;
                        break;
                     }

                     ++index;
                  }
               }

               if (matches) {
                  return 4;
               } else {
                  matches = hand.length == 8;
                  index = 1;
                  if (matches) {
                     while(index < hand.length) {
                        if (index % 2 == 1 && hand[index - 1] / 4 != hand[index] / 4) {
                           matches = false;
                           break;
                        }

                        if (index % 2 == 0 && hand[index - 1] / 4 != hand[index] / 4 - 1) {
                           matches = false;
                           break;
                        }

                        ++index;
                     }
                  }

                  if (matches) {
                     return 5;
                  } else {
                     matches = hand.length == 4 && hand[0] / 4 == hand[1] / 4 && hand[1] / 4 == hand[2] / 4 && hand[2] / 4 == hand[3] / 4;
                     if (matches) {
                        return 6;
                     } else {
                        matches = hand.length >= 3;
                        index = 1;
                        if (matches) {
                           while(index < hand.length) {
                              // Each card must be exactly one rank above the previous one.
                              if (hand[index - 1] / 4 != hand[index] / 4 - 1) {
                                 matches = false;
                                 break;
                              }

                              ++index;
                           }

                           // A run ending on rank 12 is rejected even when every step is
                           // consecutive.
                           if (hand[hand.length - 1] / 4 == 12) {
                              matches = false;
                           }
                        }

                        if (matches) {
                           return 1;
                        } else {
                           return -1;
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Same-type plays compare the last card's full value, so suit breaks ties between equal ranks;
    * e.g. pairs compare played[1] with previous[1]. A rank-12 single also loses to types 4, 5 or
    * 6, a rank-12 pair to 5 or 6, type 4 to 5 or 6, and type 6 to 5.
    */
   public static boolean beats(byte[] played, byte playedType, byte[] previous, byte previousType) {
      switch(previousType) {
         case -1:
            // A previous type of -1 lets any valid play win.
            if (playedType != -1) {
               return true;
            }
         case 0:
            if (playedType == 0 && played[0] > previous[0]) {
               return true;
            }

            if (previous[0] / 4 == 12 && (playedType == 4 || playedType == 5 || playedType == 6)) {
               return true;
            }
            break;
         case 1:
            // Runs must be the same length and are compared by their top card.
            if (playedType == 1 && played.length == previous.length && played[played.length - 1] > previous[previous.length - 1]) {
               return true;
            }
            break;
         case 2:
            if (playedType == 2 && played[1] > previous[1]) {
               return true;
            }

            if (previous[0] / 4 == 12 && (playedType == 6 || playedType == 5)) {
               return true;
            }
            break;
         case 3:
            if (playedType == 3 && played[2] > previous[2]) {
               return true;
            }
            break;
         case 4:
            if (playedType == 4 && played[5] > previous[5] || playedType == 6 || playedType == 5) {
               return true;
            }
            break;
         case 5:
            if (playedType == 5 && played[7] > previous[7]) {
               return true;
            }
            break;
         case 6:
            // Type 6 is beaten only by a higher type 6 or by type 5.
            if (playedType != 6 || played[3] <= previous[3]) {
               if (playedType == 5) {
                  return true;
               }

               return false;
            }

            return true;
      }

      return false;
   }

   /**
    * Afterwards randomRange and randomInt need cinitclone to run first.
    */
   public static void clears() {
      random = null;
   }

   static {
      // Registers the class under id 43, then creates the Random.
      Static.regClass(43);
      cinitclone();
   }
}
