/*
 * Rejects text typed into an input field when it holds emoji-like characters. Returning "" drops
 * the whole inserted span, and returning null accepts it unchanged.
 */
package com.renverix.mate.video.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter {

    public static InputFilter emojiFilter = new InputFilter() {
        final Pattern pattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int arg2,
                                   Spanned dest, int dstart, int dend) {
            // The matcher runs over the whole source, so one regex match anywhere in it rejects
            // the input. A surrogate between start and arg2 also rejects it, which covers any
            // character outside the BMP. An empty range is accepted without checking.
            Matcher matcher = pattern.matcher(source);

            for (int i = start; i < arg2; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE) {
                    return "";
                }
                if (matcher.find()) {
                    return "";
                }

            }
            return null;
        }

    };

}
