/*
 * Loading this class loads native CRC16Check; getCrcCheckNum returns a short per buffer and
 * length.
 */
package com.braviza.apartmentlock.jni;

public class CRC16Check {
    static {
        System.loadLibrary("CRC16Check");
    }

    public native short getCrcCheckNum(byte[] buffer,int len);
}
