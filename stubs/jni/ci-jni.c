/*
 * Stand-in for the native library "ci-jni" that NumberInfoRestDao loads. The real library hides
 * the key that signs every request; this one hands back the key of this machine, read from the
 * environment variable CI_JNI_KEY, which the stub server (stubs/java/stubserver) reads too.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_cz_zenvivan_callinsider_domain_dao_helpers_NumberInfoRestDao_getString(JNIEnv *env, jobject self)
{
    const char *key = getenv("CI_JNI_KEY");
    return key == NULL ? NULL : (*env)->NewStringUTF(env, key);
}
