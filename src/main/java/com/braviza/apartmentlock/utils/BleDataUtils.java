/*
 * Builds 16-byte keys and vectors for the encrypted lock session by packing little-endian ints and
 * ASCII or hex text into fixed slots. getSessionKey encrypts a fixed text under a given key and
 * vectors. Its hex result has the form that BleInstructionsUtils and BleAnswerUtils take as
 * sessionKey and turn back into bytes. The two-byte helpers cut ints to their low 16 bits for
 * frame fields.
 */
package com.braviza.apartmentlock.utils;

import java.security.SecureRandom;

public class BleDataUtils {

    private static final String SESSION_KEY_CONTENT = "www.gate.example";

    /**
     * 通过AES加密获得sessionkey
     * @param keyByte 对应的秘钥
     * @param vectors 对应的向量组
     */
    public static String getSessionKey(byte[] keyByte, byte[] vectors) {
        // The constant is 16 ASCII characters, so PKCS5 padding adds a whole block. That gives 32
        // bytes of ciphertext, returned as 64 hex characters, which become a 32-byte AES key once
        // converted back.
        return AESUtils.encryptString(SESSION_KEY_CONTENT, keyByte, vectors);
    }

    /**
     * 通过随机数和sn拼接获得秘钥
     * @param appRandom app随机数
     * @param deviceRandom 仪器随机数
     * @param sn 仪器sn
     */
    public static byte[] getSessionKeySecretKey(int appRandom, int deviceRandom, String sn) {
        byte[] keyByte = new byte[16];
        byte[] appRandomByte = DataConvertUtils.intToBytesLittle(appRandom);

        byte[] deviceRandomByte = DataConvertUtils.intToBytesLittle(deviceRandom);

        byte[] snByte = DataConvertUtils.stringToASCII(sn);
        // Bytes 0-1 hold the low two bytes of appRandom, 2-5 all four bytes of deviceRandom, and
        // 6-15 the first ten sn characters, zero-filled. E.g. appRandom 0x11223344 and sn "AB"
        // give 44 33, the four device bytes, 41 42 and eight zeros.
        for (int i = 0; i < keyByte.length; i++) {
            if (i < 2) {
                keyByte[i] = appRandomByte[i];
                continue;
            }
            if (i < 6) {
                keyByte[i] = deviceRandomByte[i - 2];
                continue;
            }

            if (snByte == null) {
                keyByte[i] = 0x00;
            } else {
                int in = i - 6;
                if (in >= snByte.length) {
                    keyByte[i] = 0x00;
                } else {
                    keyByte[i] = snByte[i - 6];
                }
            }
        }
        return keyByte;
    }

    /**
     * 生成向量
     * @param cmdCode 指令码
     * @param appRandom app的随机数
     * @param deviceRandom 仪器随机数
     * @param bleMac 蓝牙mac
     */
    public static byte[] getVectors(int cmdCode, int appRandom, int deviceRandom, String bleMac) {
        byte[] vectorByteArr = new byte[16];
        byte[] cmdCodeByte = DataConvertUtils.intToBytesLittle(cmdCode);
        byte[] appRandomByte = DataConvertUtils.intToBytesLittle(appRandom);

        byte[] deviceRandomByte = DataConvertUtils.intToBytesLittle(deviceRandom);

        byte[] hexStringToBytes = DataConvertUtils.hexStringToBytes(bleMac.replace(":", ""));

        // Bytes 0-1 hold the low bytes of cmdCode, 2-5 appRandom, 6-9 deviceRandom and 10-15 the
        // MAC. The MAC must yield at least six bytes, as "AA:BB:CC:DD:EE:FF" does, or the index at
        // byte 10 onward fails.
        for (int i = 0; i < vectorByteArr.length; i++) {
            if (i < 2) {
                vectorByteArr[i] = cmdCodeByte[i];
                continue;
            }
            if (i < 6) {
                vectorByteArr[i] = appRandomByte[i - 2];
                continue;
            }

            if (i < 10) {
                vectorByteArr[i] = deviceRandomByte[i - 6];
                continue;
            }

            vectorByteArr[i] = hexStringToBytes[i - 10];
        }
        return vectorByteArr;
    }

    /**
     * 截取低2byte数据 大端模式
     */
    public static byte[] interceptTwoByteBigData(int in) {
        byte[] intToBytes = DataConvertUtils.intToBytesBig(in);
        // Keeps the low 16 bits, high byte first: 0x1234 gives 12 34, and higher bits are dropped.
        return new byte[]{intToBytes[2], intToBytes[3]};
    }

    /**
     * 截取低2byte数据 小端模式
     */
    public static byte[] interceptTwoByteLittleData(int length) {
        byte[] intToBytes = DataConvertUtils.intToBytesLittle(length);
        // The same bits low byte first: 0x1234 gives 34 12.
        return new byte[]{intToBytes[0], intToBytes[1]};
    }

    /**
     * 获取app随机数
     */
    public static int getAppRandomNumber() {
        // The bound limits the result to 0 through Integer.MAX_VALUE - 1, so it is never negative.
        return new SecureRandom().nextInt(Integer.MAX_VALUE);
    }
}
