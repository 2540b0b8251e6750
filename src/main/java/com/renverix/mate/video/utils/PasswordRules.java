/*
 * Checks a candidate password against a fixed set of composition rules and returns a Chinese
 * message for the first rule it breaks. validatePassword is the entry point and calls the static
 * predicates in a set order. The ascending and descending predicates count adjacent qualifying
 * pairs, while the run predicates count characters. Each fires once its count exceeds the
 * threshold it is given.
 */
package com.renverix.mate.video.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;

import java.util.regex.Pattern;

/**
 * 密码规则校验
 */
public class PasswordRules {
    private static boolean matches2(String regex, String input) {
        // The regex is compiled on every call, and the whole input must match, not just part of
        // it.
        return Pattern.compile(regex).matcher(input).matches();
    }
    public static boolean hasBlank(String password) {
        // A null password counts as blank. Besides the ASCII space, the check flags the full-width
        // ideographic space and strings made only of whitespace.
        return password == null || password.indexOf(' ') > -1 || password.indexOf('　') > -1 || matches2("\\s+", password);
    }
    public static boolean isWeakPassword(String password) {
        // Null or empty counts as weak. The lookaheads reject passwords drawn from only one or two
        // of four classes: upper case, lower case, digits, and symbols (\W or underscore, which
        // includes non-ASCII characters). A password therefore needs three classes and 8
        // characters, so Abcdefg1 passes and abcdefg1 fails.
        return StringUtils.isEmpty(password) || !matches2("^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,}$", password);
    }
    public static boolean containsUserName(String password, String userName) {
        boolean result = false;
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        if (userName.length() < 3) {
            result = password.toUpperCase().indexOf(userName.toUpperCase()) > -1;
        }
        else {
            // Matching ignores case. For names of 3 or more characters, the first three and last
            // three characters are also searched, so user name zhangsan rejects any password
            // containing zha or san.
            result = password.toUpperCase().indexOf(userName.toUpperCase()) > -1 || password.toUpperCase().indexOf(userName.toUpperCase().substring(0, 3)) > -1 || password.toUpperCase().indexOf(userName.toUpperCase().substring(userName.length() - 3, userName.length())) > -1;
        }
        return result;
    }
    public static boolean hasRepeatedChars(String password, int intRepeatedNum) {
        int counter = 0;
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length() - 1; i++) {
            // This counts adjacent equal pairs and resets on a change. With threshold 3, aaaaa has
            // 4 pairs and is flagged, while aaaa has 3 pairs and is not.
            if (password.charAt(i) == password.charAt(i + 1)) {
                counter++;
                if (counter > intRepeatedNum) {
                    return true;
                }
            }
            else {
                counter = 0;
            }
        }
        return false;
    }
    public static boolean hasAscendingDigits(String password, int intRepeatedNum) {
        int counter = 0;
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length() - 1; i++) {
            int first = password.charAt(i);
            int second = password.charAt(i + 1);
            // Only digit pairs that step up by exactly one count, with no wrap from 9 to 0. With
            // threshold 3, 12345 is flagged but 1234 is not.
            if ((first >= '0') && (first <= '9') && (second >= '0') && (second <= '9') && first + 1 == second) {
                counter++;
                if (counter > intRepeatedNum) {
                    return true;
                }
            }
            else {
                counter = 0;
            }
        }
        return false;
    }
    public static boolean hasDescendingDigits(String password, int intRepeatedNum) {
        int counter = 0;
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length() - 1; i++) {
            int first = password.charAt(i);
            int second = password.charAt(i + 1);
            // This mirrors the ascending check, so threshold 3 flags 54321.
            if ((first >= '0') && (first <= '9') && (second >= '0') && (second <= '9') && first - 1 == second) {
                counter++;
                if (counter > intRepeatedNum) {
                    return true;
                }
            }
            else {
                counter = 0;
            }
        }
        return false;
    }
    public static boolean hasAscendingLetters(String password, int intRepeatedNum) {
        int counter = 0;
        if (password == null) {
            return false;
        }
        // Non-letters are removed first, so a1b2c3d4e still counts as abcde. Case matters, because
        // a followed by B is not a step.
        password = password.replaceAll("[^A-Za-z]+", "");
        for (int i = 0; i < password.length() - 1; i++) {
            if (password.charAt(i) + 1 == password.charAt(i + 1)) {
                counter++;
                if (counter > intRepeatedNum) {
                    return true;
                }
            }
            else {
                counter = 0;
            }
        }
        return false;
    }
    public static boolean hasDescendingLetters(String password, int intRepeatedNum) {
        int counter = 0;
        if (password == null) {
            return false;
        }
        password = password.replaceAll("[^A-Za-z]+", "");
        for (int i = 0; i < password.length() - 1; i++) {
            if (password.charAt(i) - 1 == password.charAt(i + 1)) {
                counter++;
                if (counter > intRepeatedNum) {
                    return true;
                }
            }
            else {
                counter = 0;
            }
        }
        return false;
    }
    public static boolean hasDigitRun(String pswLowerCase, int intRunNum) {
        int runCounter = 0;
        if (pswLowerCase == null) {
            return false;
        }
        for (int i = 0; i < pswLowerCase.length(); i++) {
            // This counts digits rather than pairs, so threshold 4 flags a run of five digits.
            if (pswLowerCase.charAt(i) >= '0' && pswLowerCase.charAt(i) <= '9') {
                runCounter++;
                if (runCounter > intRunNum) {
                    return true;
                }
            }
            else {
                runCounter = 0;
            }
        }
        return false;
    }
    public static boolean hasLetterRun(String password, int intRunNum) {
        int runCounter = 0;
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            char item = password.charAt(i);
            // Only ASCII letters extend the run, so threshold 7 flags eight letters in a row.
            if ((item >= 'a' && password.charAt(i) <= 'z') || (item >= 'A' && password.charAt(i) <= 'Z')) {
                runCounter++;
                if (runCounter > intRunNum) {
                    return true;
                }
            }
            else {
                runCounter = 0;
            }
        }
        return false;
    }
    public static boolean hasKeyboardSequence(String password) {
        String[] keyboardSequence = {"asdf", "sdfg", "sdfg", "dfgh", "fghj", "ghjk", "hjkl", "jkl;", "kl;'", "qwer", "wert", "erty", "rtyu", "tyui", "yuio", "uiop", "iop[", "op[]", "p[]\\", "zxcv", "xcvb", "cvbn", "vbnm", "bnm,", "nm,.", "m,./", "1qaz", "2wsx", "3edc", "4rfv", "5tgb", "6yhn", "7ujm", "8ik,", "9ol.", "0p;/", "`123", "1234", "2345", "3456", "4567", "5678", "6789", "7890", "890-", "90-=", "~!@#", "!@#$", "@#$%", "#$%^", "$%^&", "%^&*", "^&*(", "&*()", "*()_", "()_+",};
        char[] passwordChars = password.toCharArray();
        String reverseString = "";
        for (int i = passwordChars.length - 1; i >= 0; i--) {
            reverseString = reverseString + passwordChars[i];
        }
        // Each four-character pattern is searched case-sensitively in both the password and its
        // reverse, so fdsa matches asdf.
        for (int i = 0; i < keyboardSequence.length; i++) {
            if ((password.indexOf(keyboardSequence[i]) > -1) || reverseString.indexOf(keyboardSequence[i]) > -1) {
                return true;
            }
        }
        return false;
    }
    public static String validatePassword(String password, String userName) {
        // The order decides which message the user sees. hasBlank runs first, so the password is
        // non-null when containsUserName and hasKeyboardSequence call methods on it directly. null
        // means every rule passed.
        if (hasBlank(password))
            return "不要输入空格";
        if (isWeakPassword(password))
            return "请输入含数字、字母、特殊字符三种且长度至少10位";
        if (containsUserName(password, userName))
            return "不能包含有用户名或者姓名的相关字符串";
        if (hasRepeatedChars(password, 3))
            return "不能有相同字符串连续4个以上";
        if (hasAscendingDigits(password, 3))
            return "不能有连续数字字符串4个以上";
        if (hasDescendingDigits(password, 3))
            return "不能有连续数字字符串4个以上";
        if (hasAscendingLetters(password, 3))
            return "不能有顺序排列字母4个以上";
        if (hasDescendingLetters(password, 3))
            return "不能有顺序排列字母4个以上";
        if (hasDigitRun(password, 4))
            return "不能连续数字4个以上";
        if (hasLetterRun(password, 7))
            return "不能连续字母7个以上";
        if (hasKeyboardSequence(password))
            return "密码应避免使用键盘排序";
        return null;
    }
}
