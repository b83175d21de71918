package com.braviza.apartmentlock.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音
 * Chinese characters are spelled with the platform's ICU "Han-Latin" transliterator (API 29+);
 * every other character is kept as it is. Below API 29 the text is returned unchanged.
 */
public class CharacterParserUtils {

    private static Transliterator transliterator;

    /**
     * 获取每个汉字拼音的首字母，其余字符不变
     */
    public static String getFirstSpell(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String spell = spell(c);
            builder.append(spell.isEmpty() ? String.valueOf(c) : spell.substring(0, 1));
        }
        return builder.toString();
    }

    /**
     * 获取汉字的完整拼音（音节之间不加空格），其余字符不变
     */
    public static String getSelling(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String spell = spell(c);
            builder.append(spell.isEmpty() ? String.valueOf(c) : spell);
        }
        return builder.toString();
    }

    /**
     * Pinyin of one Chinese character without tone marks, or "" for any other character.
     */
    private static String spell(char c) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(String.valueOf(c)).trim();
    }
}
