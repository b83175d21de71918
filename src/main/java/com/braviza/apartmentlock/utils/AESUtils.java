/*
 * Wraps javax.crypto AES for the BLE helpers. Two private cores do the cipher work. On any checked
 * crypto failure each one prints the stack trace and returns null. The public methods differ only
 * in how input and output are encoded. The CBC core takes a key and vectors and backs the hex and
 * byte variants used for session traffic. The core without vectors backs the Base64 variants, and
 * decryptString always uses the class key constant.
 */
package com.braviza.apartmentlock.utils;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密工具
 */
public class AESUtils {
    /**
     * decryptString turns this into bytes with the platform charset. AES accepts only 16, 24 or 32
     * key bytes; any other length fails in init, so decryptString returns null.
     */
    public static final String key = "REPLACE_WITH_KEY";
    /**
     * 填充方式
     */
    private static final String CIPHER_MODE = "AES/CBC/PKCS5Padding";

    private static final String CIPHER_MODE_AES = "AES";

    /**
     * AES加解密
     * @param mode 1加密，2解密
     * @param data 源数据
     * @param key 密钥
     * @param vectors 向量组
     * @return 处理后的数据，失败返回null
     */
    private static byte[] initAESCBC(int mode, byte[] data, byte[] key, byte[] vectors) {
        // The key length selects AES-128, -192 or -256, and CBC needs vectors of exactly 16 bytes.
        // A wrong length of either is caught and ends in null, as is bad padding found while
        // decrypting.
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(vectors);
            //创建密码器
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            //初始化加密器
            cipher.init(mode, keySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plain "AES" takes the provider's default mode and padding and uses no IV, so the same key
     * and text always give the same output.
     */
    private static byte[] initAESCBCWithoutVectors(int mode, byte[] data, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            //创建密码器
            Cipher cipher = Cipher.getInstance(CIPHER_MODE_AES);
            //初始化加密器
            cipher.init(mode, keySpec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptString(String data, byte[] key, byte[] vectors) {
        // The string's bytes come from the platform default charset. The ciphertext is returned as
        // uppercase hex, two digits per byte.
        byte[] bytes = AESUtils.initAESCBC(Cipher.ENCRYPT_MODE, data.getBytes(), key, vectors);
        if (bytes != null) {
            return DataConvertUtils.bytesToHexString(bytes);
        }
        return null;
    }

    public static String encryptStringWithoutVectors(String data, byte[] key) {
        byte[] bytes = AESUtils.initAESCBCWithoutVectors(Cipher.ENCRYPT_MODE, data.getBytes(), key);
        if (bytes != null) {
            // NO_WRAP keeps the Base64 text on one line, the same form decryptString decodes.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return null;
    }

    public static byte[] encryptByte(byte[] hex, byte[] key, byte[] vectors) {
        return AESUtils.initAESCBC(Cipher.ENCRYPT_MODE, hex, key, vectors);
    }

    public static String encryptHexString(String hex, byte[] key, byte[] vectors) {
        byte[] bytes = AESUtils.initAESCBC(Cipher.ENCRYPT_MODE, DataConvertUtils.hexStringToBytes(hex), key, vectors);
        if (bytes != null) {
            return DataConvertUtils.bytesToHexString(bytes);
        }
        return null;
    }

    public static String decryptHexString(String hex, byte[] key, byte[] vectors) {
        // The plaintext is returned as hex rather than as text, so callers read its raw bytes.
        byte[] bytes = AESUtils.initAESCBC(Cipher.DECRYPT_MODE, DataConvertUtils.hexStringToBytes(hex), key, vectors);
        if (bytes != null) {
            return DataConvertUtils.bytesToHexString(bytes);
        }
        return null;
    }

    public static byte[] decryptByte(byte[] hex, byte[] key, byte[] vectors) {
        return AESUtils.initAESCBC(Cipher.DECRYPT_MODE, hex, key, vectors);
    }

    public static String decryptString(String data) {
        byte[] decode = Base64.decode(data,Base64.NO_WRAP);
        // Decrypts with the class key, so the input must have been produced with that same key
        // through the no-IV path.
        byte[] key256 = key.getBytes();
        byte[] bytes = AESUtils.initAESCBCWithoutVectors(Cipher.DECRYPT_MODE, decode, key256);
        if (bytes != null) {
            return new String(bytes);
        }
        return null;
    }
}
