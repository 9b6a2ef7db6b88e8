/* Stand-in for the game's native side: closeVideo() logs "closeVideo" under the tag "native". */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_cyverix_diff_AppActivity_closeVideo(JNIEnv *env, jclass cls)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "native"),
                                (*env)->NewStringUTF(env, "closeVideo"));
}
