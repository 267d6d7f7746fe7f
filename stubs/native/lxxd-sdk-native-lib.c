/*
 * Stand-in for the native library lxxd-sdk-native-lib behind EncodeUtils.nativeMethod: it returns
 * the signing key from the LXXD_SIGN_KEY environment variable ("" when unset). No key is kept here.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_garlador_common_encode_EncodeUtils_nativeMethod(JNIEnv *env, jobject self, jobject context)
{
    const char *key = getenv("LXXD_SIGN_KEY");
    return (*env)->NewStringUTF(env, key != NULL ? key : "");
}
