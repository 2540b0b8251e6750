/*
 * Builds random strings of a requested length, optionally limited to letters and/or digits, by
 * drawing candidate characters and discarding those that fail the filter. The three shorter
 * methods fill in defaults and delegate to randomStringFrom with a shared Random. The buffer is
 * filled from its last slot backward, and a rejected draw restores the countdown so the same slot
 * is retried.
 */
package com.renverix.mate.video.utils;

import java.util.Random;

public class RandomStrings {
   private static final Random RANDOM = new Random();

    public static String randomNumeric(int count) {
        return randomString(count, false, true);
    }
    public static String randomString(int count, boolean letters, boolean numbers) {
        return randomStringRange(count, 0, 0, letters, numbers);
    }
    public static String randomStringRange(int count, int start, int end, boolean letters, boolean numbers) {
       return randomStringFrom(count, start, end, letters, numbers, null, RANDOM);
    }
    public static String randomStringFrom(int count, int start, int end, boolean letters, boolean numbers, char[] set, Random random) {
        // A count of 0 returns an empty string before gap is used, and a negative count throws.
        if (count == 0) {
            return "";
        } else if (count < 0) {
            throw new IllegalArgumentException("Requested random string length " + count + " is less than 0.");
        }
        // When start and end are both 0 and letters or digits are wanted, draws come from ' '
        // through 'z'. With neither, the range spans all int values, and the char cast keeps only
        // the low 16 bits.
        if (start == 0 && end == 0) {
            end = 'z' + 1;
            start = ' ';
            if (!letters && !numbers) {
                start = 0;
                end = Integer.MAX_VALUE;
            }
        }

        char[] buffer = new char[count];
        int gap = end - start;

        while (count-- != 0) {
            char ch;
            if (set == null) {
                ch = (char) (random.nextInt(gap) + start);
            } else {
                ch = set[random.nextInt(gap) + start];
            }
            if ((letters && Character.isLetter(ch)) || (numbers && Character.isDigit(ch)) || (!letters && !numbers)) {
                // A char in 56320–57343 is stored with a partner from 55296–55423 in the slot
                // before it. A char in 55296–56191 is stored with a partner from 56320–56447 after
                // it. Both need two free slots, so with one slot left they are redrawn, and
                // 56192–56319 is always redrawn.
                if (ch >= 56320 && ch <= 57343) {
                    if (count != 0) {
                        buffer[count] = ch;
                        --count;
                        buffer[count] = (char) (55296 + random.nextInt(128));
                    } else {
                        ++count;
                    }
                } else if (ch >= 55296 && ch <= 56191) {
                    if (count != 0) {
                        buffer[count] = (char) (56320 + random.nextInt(128));
                        --count;
                        buffer[count] = ch;
                    } else {
                        ++count;
                    }
                } else if (ch >= 56192 && ch <= 56319) {
                    ++count;
                } else {
                    buffer[count] = ch;
                }
            } else {
                ++count;
            }
        }
        return new String(buffer);
    }
}
