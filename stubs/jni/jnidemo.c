/* Stand-in for the app's native library jnidemo: each call answers the Java system property of its own name ("" if unset). */
#include <jni.h>

static jstring prop(JNIEnv *env, const char *name) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring def = (*env)->NewStringUTF(env, "");
    return (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key, def);
}

#define NATIVE(name) JNIEXPORT jstring JNICALL \
    Java_com_renverix_mate_video_utils_ConstantsUtils_##name(JNIEnv *env, jclass cls) { return prop(env, #name); }

NATIVE(Url)
NATIVE(PassengerURL)
NATIVE(AESKEY)
NATIVE(AESKEY1)
