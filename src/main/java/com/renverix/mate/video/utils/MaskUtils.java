/*
 * Replaces characters with '*' for display. mask keeps a set number of leading and trailing
 * characters and stars the rest, while maskEmail stars a set number of characters just before the
 * '@'. Both walk the characters once and ask a private range predicate whether to star each
 * position.
 */
package com.renverix.mate.video.utils;

import android.text.TextUtils;

public class MaskUtils {

    /**
     * 保留前hear位和后tail位，中间打*
     */
    public static String mask(String s,int hear,int tail) {
        if (TextUtils.isEmpty(s)){
            return "";
        }else if ((s.length()-hear-tail)<1){
            return s;
        }
        StringBuilder builder=new StringBuilder();
        char[] ids=s.toCharArray();
        for(int i=0;i<ids.length;i++){
            if (isInMaskTail(i,hear,tail,s.length())) {
                builder.append('*');
            }else{
                builder.append(ids[i]);
            }
        }
        return builder.toString();
    }
    public static String maskEmail(String s,int maskLen) {
        if (maskLen <= 0) {
            return s;
        }
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        int atIndex = s.indexOf('@');
        // With no '@' (-1), or '@' at index 0 or 1, the address comes back unchanged. maskLen is
        // checked before emptiness, so a null input with maskLen 0 is returned as null.
        if (atIndex <= 1) {
            return s;
        }
        char[] ids=s.toCharArray();
        StringBuilder builder=new StringBuilder();
        for(int i=0;i<ids.length;i++){
            if (isInMaskRange(i,atIndex,maskLen)) {
                builder.append('*');
            }else{
                builder.append(ids[i]);
            }
        }
        return builder.toString();
    }
    private static boolean isInMaskRange(int current,int atIndex,int maskLen){
        if (current<atIndex-maskLen){
            return false;
        }else if (current<atIndex){
            return true;
        }
        return false;
    }
    private static boolean isInMaskTail(int current,int head,int tail,int len){
        if (current<head){
            return false;
        }else if (current<len-tail){
            return true;
        }
        return false;
    }
}
