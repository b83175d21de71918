/*
 * Reads reply frames by fixed offsets. Byte 0 is the start flag, bytes 3-4 a little-endian length,
 * byte 5 a status, bytes 6-7 the command code, and the payload starts at byte 8. The Transmission
 * getters read the decrypted inner packet instead: byte 3 is a one-byte length, byte 4 the
 * forwarded command and byte 5 its result. No getter checks the array length, so each needs enough
 * bytes for its offset.
 */
package com.braviza.apartmentlock.utils;

import com.braviza.apartmentlock.constant.InstructionsConstant;

public class BleAnswerUtils {

    /**
     * 解密返回数据
     * @param data 接收数据
     * @param sessionKey 解密私钥
     * @param vectors 解密辅料组
     * @return 返回业务数据
     */
    public static byte[] answerDataTransmission(byte[] data, String sessionKey, byte[] vectors) {
        // Drops the 8-byte outer header and decrypts the rest with the hex session key and
        // vectors. Data shorter than 8 bytes gives a negative array size and throws.
        byte[] buffer = new byte[data.length - 8];
        System.arraycopy(data, 8, buffer, 0, buffer.length);
        byte[] sessionKeyBytes = DataConvertUtils.hexStringToBytes(sessionKey);
        return AESUtils.decryptByte(buffer, sessionKeyBytes, vectors);
    }

    /**
     * 获取仪器随机数
     */
    public static int getDeviceRandomNumber(byte[] data) {
        byte[] buffer = new byte[4];
        // Reads the last four bytes little-endian, e.g. ... 78 56 34 12 gives 0x12345678.
        System.arraycopy(data, data.length - 4, buffer, 0, buffer.length);
        return DataConvertUtils.bytesToIntLittle(buffer, 0);
    }

    /**
     * 获取读取数据下标
     */
    public static int getReadDataToIdentification(byte[] data) {
        return data[8] & 0xFF;
    }

    /**
     * 获取锁的状态
     */
    public static int getLockState(byte[] data) {
        return data[5] & 0xFF;
    }

    /**
     * 是否包头数据
     * @param data
     * @return true:包头数据
     */
    public static boolean isBaotouData(byte[] data) {
        // 包头标志0xF5
        return (data[0] & 0xFF) == InstructionsConstant.INSTRUCTIONS_STX;
    }

    /**
     * 获取数据长度
     * @param data 返回的原始数据
     */
    public static int getLen(byte[] data) {
        if (data.length < 5) return 0;
        // Example: data[3]=0x0A and data[4]=0x01 give 0x010A = 266.
        return DataConvertUtils.bytesToIntLittle(new byte[]{data[3], data[4], 0x00, 0x00}, 0);
    }

    /**
     * 数据是否完整
     */
    public static boolean isAnswerDataComplete(byte[] data) {
        if (isBaotouData(data)) {
            int len = getLen(data);
            // The length counts every byte after byte 4, so a 13-byte frame must carry 8 here.
            if ((data.length - 5) == len) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取执行状态
     */
    public static int getExecuteState(byte[] data) {
        return data[5] & 0xFF;
    }

    /**
     * 获取自定义命令
     */
    public static int getCmdCode(byte[] data) {
        return DataConvertUtils.bytesToIntLittle(new byte[]{data[6], data[7], 0x00, 0x00}, 0);
    }

    /**
     * 获取数据转发的长度
     * @param data 原始数据
     */
    private static int getDataTransmissionLen(byte[] data) {
        return data[3] & 0xFF;
    }

    /**
     * 获取数据转发命令
     */
    public static int getDataTransmissionCmd(byte[] data) {
        return data[4] & 0xFF;
    }

    /**
     * 获取数据转发返回状态
     */
    public static int getDataTransmissionRet(byte[] data) {
        return data[5] & 0xFF;
    }

    /**
     * 数据是否完整
     */
    public static boolean isDataTransmissionComplete(byte[] data) {
        if (isBaotouData(data)) {
            int len = getDataTransmissionLen(data);
            // The inner length counts the bytes after byte 3, so a 9-byte packet must carry 5.
            if ((data.length - 4) == len) {
                return true;
            }
        }
        return false;
    }
}
