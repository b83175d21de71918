/*
 * Byte-level conversions shared by the BLE and AES helpers: ASCII and hex text to bytes and back,
 * ints to and from four bytes in either byte order, Base64 text in UTF-8, and a signed 16-bit hex
 * parser. Hex output is uppercase with two digits per byte, the form hexStringToBytes reads back.
 */
package com.braviza.apartmentlock.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DataConvertUtils {
    /**
     * 字符串转ascii
     */
    public static byte[] stringToASCII(String str) {
        if (TextUtils.isEmpty(str)) return null;
        char[] chars = str.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // The cast keeps the low 8 bits of each char, so characters above U+00FF lose their
            // high byte. Null or empty input gives null, not an empty array.
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }

    /**
     * byte to hexstring
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");

        for (byte aByte : bytes) {
            int v = aByte & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                // Single digits are padded, so 0x0A becomes "0A" and {0x0A, 0xFF} gives "0AFF". An
                // empty array gives "".
                stringBuilder.append(0);
            }
            //转换成大写
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();
    }

    /**
     * hex string to byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null, empty and odd-length input all give null. Lowercase is accepted because the text
        // is uppercased first, e.g. "0aF1" gives {0x0A, 0xF1}.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        if (hexString.length() % 2 != 0) {
            return null;
        }

        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        byte[] result = new byte[length];

        char[] chars = hexString.toCharArray();
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            result[i] = (byte) (charToByte(chars[pos]) << 4 | charToByte(chars[pos + 1]));
        }
        return result;
    }

    /**
     * char to byte
     */
    private static byte charToByte(char c) {
        // indexOf gives the digit value 0 to 15, or -1 for any other character.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 整型转byte[] 大端模式
     */
    public static byte[] intToBytesBig(int i) {
        byte[] result = new byte[4];
        // Example: 0x12345678 gives 12 34 56 78, while intToBytesLittle gives 78 56 34 12.
        result[0] = (byte) ((i >> 24) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[3] = (byte) (i & 0xFF);
        return result;
    }

    /**
     * 整型转byte[] 小端模式
     */
    public static byte[] intToBytesLittle(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) (i & 0xFF);
        result[1] = (byte) ((i >> 8) & 0xFF);
        result[2] = (byte) ((i >> 16) & 0xFF);
        result[3] = (byte) ((i >> 24) & 0xFF);
        return result;
    }

    /**
     * 将byte[] 转换为int 大端模式
     * @param src    byte数组
     * @param offset 从数组的第offset位开始
     * @return int数值
     */
    public static int bytesToIntBig(byte[] src, int offset) {
        // Reads four bytes starting at offset, so offset + 3 must be inside src.
        return ((src[offset] & 0xFF) << 24)
                | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8)
                | (src[offset + 3] & 0xFF);
    }

    /**
     * 将byte[] 转换为int 小端模式
     * @param src    byte数组
     * @param offset 从数组的第offset位开始
     * @return int数值
     */
    public static int bytesToIntLittle(byte[] src, int offset) {
        return (src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24);
    }

    /**
     * base64加密，不换行
     */
    public static String getBase64(String msg) {
        // Null gives "" rather than null, and getFromBase64 does the same.
        return msg != null ? new String(Base64.encode(msg.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8) : "";
    }

    /**
     * base64解密，不换行
     */
    public static String getFromBase64(String base64) {
        return base64 != null ? new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8) : "";
    }

    /**
     *  十六进制数最高位为正负，1为负，0为正
     */
    public static short parseHex4(final String val) {
        if (val.length() != 4) {
            throw new NumberFormatException("Wrong length: " + val.length() + ", must be 4.");
        }
        final int i = Integer.parseInt(val, 16);
        // The short cast yields the two's-complement value of the 16 bits, e.g. "FFFE" gives -2
        // and "7FFF" gives 32767. Text that is not hex throws NumberFormatException from parseInt.
        return (short)(i >>> 15 > 0 ? - (~ i + 1) : i);
    }

}
