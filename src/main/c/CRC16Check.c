/*
 * Native part of jni/CRC16Check (the app's own missing code): CRC-16/MODBUS over buffer[0..len-1]
 * (polynomial 0xA001 reflected, initial value 0xFFFF, no final xor).
 */
#include <jni.h>
#include "com_braviza_apartmentlock_jni_CRC16Check.h"

JNIEXPORT jshort JNICALL Java_com_braviza_apartmentlock_jni_CRC16Check_getCrcCheckNum(JNIEnv *env, jobject obj, jbyteArray buffer, jint len) {
    jint size = (*env)->GetArrayLength(env, buffer);
    if (len > size) {
        len = size;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
    if (bytes == NULL) {
        return 0;
    }
    unsigned int crc = 0xFFFF;
    for (jint i = 0; i < len; i++) {
        crc ^= (unsigned char) bytes[i];
        for (int bit = 0; bit < 8; bit++) {
            if (crc & 1) {
                crc = (crc >> 1) ^ 0xA001;
            } else {
                crc >>= 1;
            }
        }
    }
    (*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);
    return (jshort) crc;
}
