/*
 * Builds outgoing lock frames. Each command method packs its parameters into a payload. readData
 * sends its payload in the clear through instructions. addPassword and switchLock go through
 * instructionsDataTransmission, which puts the payload in an inner packet with a 16-bit sum and
 * AES-CBC encrypts it with the session key and vectors. The ciphertext then goes through
 * instructions as a data-transmission command, which adds the outer header and CRC16 that
 * BleAnswerUtils parses on replies.
 */
package com.braviza.apartmentlock.utils;

import com.braviza.apartmentlock.constant.InstructionsConstant;
import com.braviza.apartmentlock.entity.ble.BleInstructionsEnum;
import com.braviza.apartmentlock.jni.CRC16Check;

public class BleInstructionsUtils {

    /**
     * 读取数据指令
     * @param cmdCode 指令码
     * @param dataStartIndex 数据开始下标
     * @param appRandom app随机数
     */
    public static byte[] readData(int cmdCode, int dataStartIndex, int appRandom) {
        byte[] appRandomByte = DataConvertUtils.intToBytesLittle(appRandom);

        //第一位数据是数组开始下标
        byte[] dataByteArr = new byte[1 + appRandomByte.length];
        // The cast keeps only the low byte of the start index. E.g. index 3 and appRandom
        // 0x11223344 give the payload 03 44 33 22 11.
        dataByteArr[0] = (byte) dataStartIndex;

        System.arraycopy(appRandomByte, 0, dataByteArr, 1, dataByteArr.length - 1);

        // 0x11 读取数据命令
        return instructions(InstructionsConstant.INSTRUCTIONS_CMD_READ_DATA, cmdCode, dataByteArr);
    }

    /**
     * 新增密码
     * @param cmdCode 指令码
     * @param password 密码
     * @param pwdType 类型
     * @param passwordNo 密码编号
     * @param sessionKey 加密私钥
     * @param vectors 加密辅料组
     */
    public static byte[] addPassword(int cmdCode, int passwordNo, int pwdType, String password, String sessionKey, byte[] vectors) {
        // Payload: FF FF, the password number as two big-endian bytes, the type byte, then the
        // password's ASCII bytes. E.g. number 1, type 2 and "12" give FF FF 00 01 02 31 32.
        byte[] passwordNOByte = BleDataUtils.interceptTwoByteBigData(passwordNo);

        byte[] pwByte = DataConvertUtils.stringToASCII(password);
        byte passwordType = (byte) pwdType;

        int[] data = null;
        // A null or empty password yields no ASCII bytes, so no frame is built and null is
        // returned.
        if (pwByte != null) {
            data = new int[2 + passwordNOByte.length + 1  + pwByte.length];

            data[0] = 0xFF;
            data[1] = 0xFF;
            data[2] = passwordNOByte[0] & 0xFF;
            data[3] = passwordNOByte[1] & 0xFF;
            data[4] = passwordType;
            for (int i = 0; i < pwByte.length; i++) {
                data[5 + i] = pwByte[i];
            }
            // 0x1A 新增密码命令
            return instructionsDataTransmission(InstructionsConstant.INSTRUCTIONS_CMD_ADD_PASSWORD, cmdCode, data, sessionKey, vectors);
        }
        return null;
    }

    /**
     * 开关锁
     * @param cmdCode 指令码
     * @param lockCtrType 控制类别
     * @param timezoneValue 时间戳
     * @param password 密码
     * @param sessionKey 加密私钥
     * @param vectors 加密向量组
     */
    public static byte[] switchLock(int cmdCode, int lockCtrType, int timezoneValue, String password, String sessionKey, byte[] vectors) {
        byte lockCtrTypeByte = (byte) lockCtrType;
        byte[] timezoneByte = new byte[0];
        if (lockCtrType == BleInstructionsEnum.SwitchLockAction.LIMITED_TIME_SWITCH_LOCK) {
            // The time value is sent as two bytes and must lie in 0x06 to 0xFFFF; outside that
            // range no frame is built.
            if (timezoneValue < 0x06 || timezoneValue > 0xFFFF) return null;
            timezoneByte = BleDataUtils.interceptTwoByteBigData(timezoneValue);
        }

        byte[] passwordByte = DataConvertUtils.stringToASCII(password);
        int[] data = null;
        if (passwordByte == null) {
            // Payload: the control type, then two big-endian time bytes only for the limited-time
            // action, then the password bytes if any. E.g. limited time 0x0100 with "12" gives
            // type 01 00 31 32. Any other type without a password is just the type byte.
            data = new int[lockCtrType == BleInstructionsEnum.SwitchLockAction.LIMITED_TIME_SWITCH_LOCK ? 1 + timezoneByte.length : 1];
        } else {
            data = new int[lockCtrType == BleInstructionsEnum.SwitchLockAction.LIMITED_TIME_SWITCH_LOCK ? 1 + timezoneByte.length + passwordByte.length : 1 + passwordByte.length];
        }

        data[0] = lockCtrTypeByte;
        if (lockCtrType == BleInstructionsEnum.SwitchLockAction.LIMITED_TIME_SWITCH_LOCK) {
            data[1] = timezoneByte[0] & 0xFF;
            data[2] = timezoneByte[1] & 0xFF;
        }

        if (passwordByte != null) {
            for (int i = 0; i < passwordByte.length; i++) {
                if (lockCtrType == BleInstructionsEnum.SwitchLockAction.LIMITED_TIME_SWITCH_LOCK) {
                    data[3 + i] = passwordByte[i];
                } else {
                    data[1 + i] = passwordByte[i];
                }
            }
        }

        // 0xB1 锁控制命令
        return instructionsDataTransmission(InstructionsConstant.INSTRUCTIONS_CMD_SWITCH_LOCK, cmdCode, data, sessionKey, vectors);
    }

    /**
     * 加密数据指令传输
     * @param instructions 转发命令
     * @param cmdCode 指令码
     * @param data 业务数据
     * @param sessionKey 加密私钥
     * @param vectors 加密向量组
     */
    private static byte[] instructionsDataTransmission(int instructions, int cmdCode, int[] data, String sessionKey, byte[] vectors) {
        // The inner length counts the instruction byte plus the payload.
        int length = 1 + data.length;

        // The checksum is length + instruction + every payload value, keeping the low 16 bits
        // big-endian. E.g. instruction 0x10 with payload 01 02 gives 3 + 16 + 1 + 2 = 22, sent as
        // 00 16.
        int allDataResult = length + instructions;
        for (int allData : data) {
            allDataResult += allData;
        }

        byte[] allDataResultByteArray = BleDataUtils.interceptTwoByteBigData(allDataResult);

        byte[] headerData = new byte[5 + data.length];
        //头标志0xf5
        headerData[0] = (byte) InstructionsConstant.INSTRUCTIONS_STX;
        // 数据转发包头
        headerData[1] = allDataResultByteArray[0];
        headerData[2] = allDataResultByteArray[1];
        // This is one byte, so it holds the true length only while the payload is at most 254
        // bytes.
        headerData[3] = (byte) length;
        headerData[4] = (byte) instructions;
        for (int i = 0; i < headerData.length - 5; i++) {
            headerData[5 + i] = (byte) data[i];
        }
        // The whole inner packet is encrypted, start flag and checksum included. BleAnswerUtils
        // reads the same layout from decrypted replies.
        byte[] encryptByte = AESUtils.encryptByte(headerData, DataConvertUtils.hexStringToBytes(sessionKey), vectors);
        // 0x91 数据转发命令
        return instructions(InstructionsConstant.INSTRUCTIONS_CMD_DATA_TRANSMISSION, cmdCode, encryptByte);
    }

    /**
     * 指令传输
     * @param instructions 命令
     * @param cmdCode 指令码
     * @param data 数据
     */
    private static byte[] instructions(int instructions, int cmdCode, byte[] data) {
        // The length field counts the instruction, the two command-code bytes and the data, stored
        // low byte first; e.g. 5 data bytes give 8.
        byte[] buffer = BleDataUtils.interceptTwoByteLittleData(data.length + 3);
        byte[] cmdCodeByte = BleDataUtils.interceptTwoByteLittleData(cmdCode);

        // 参与crc16校验的数据
        byte[] bufferOne = new byte[data.length + 5];
        bufferOne[0] = buffer[0];
        bufferOne[1] = buffer[1];
        bufferOne[2] = (byte) instructions;
        bufferOne[3] = cmdCodeByte[0];
        bufferOne[4] = cmdCodeByte[1];
        System.arraycopy(data, 0, bufferOne, 5, data.length);

        CRC16Check crc16Check = new CRC16Check();
        // The CRC covers length, instruction, command code and data, which is bytes 3 onward of
        // the sent frame. It excludes the start flag and the CRC slot itself.
        int crc16 = crc16Check.getCrcCheckNum(bufferOne, bufferOne.length);

        byte[] crc16Byte = BleDataUtils.interceptTwoByteLittleData(crc16);
        // Frame layout: start flag, CRC low and high, length low and high, instruction, command
        // code low and high, then data. Five data bytes make a 13-byte frame.
        byte[] bufferTwo = new byte[data.length + 8];
        //头标志0xf5
        bufferTwo[0] = (byte) InstructionsConstant.INSTRUCTIONS_STX;
        //crc16校验值
        bufferTwo[1] = crc16Byte[0];
        bufferTwo[2] = crc16Byte[1];
        bufferTwo[3] = buffer[0];
        bufferTwo[4] = buffer[1];
        bufferTwo[5] = (byte) instructions;
        bufferTwo[6] = cmdCodeByte[0];
        bufferTwo[7] = cmdCodeByte[1];
        System.arraycopy(data, 0, bufferTwo, 8, bufferTwo.length - 8);
        return bufferTwo;
    }
}
