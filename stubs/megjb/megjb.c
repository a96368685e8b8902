/*
 * Stand-in for the game's engine library megjb, which is not rebuilt here. It defines only the
 * natives that the Java side calls and prints each call through System.out, so a run shows what
 * the engine was asked. The game's packed resources are not here: getMusicResData returns none.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println",
                                            "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

static void sayWithString(JNIEnv *env, const char *call, jstring value) {
    char text[512];
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(text, sizeof text, "megjb: %s(%s)", call, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    say(env, text);
}

JNIEXPORT jboolean JNICALL Java_com_valberia_helper_EzAppUtils_onIAPSuccess(JNIEnv *env, jclass cls,
                                                                            jint itemID, jint chId) {
    char text[64];
    snprintf(text, sizeof text, "megjb: onIAPSuccess(%d, %d)", itemID, chId);
    say(env, text);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_valberia_helper_EzAppUtils_onIAPFailed(JNIEnv *env, jclass cls) {
    say(env, "megjb: onIAPFailed()");
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onGiftCardKey(JNIEnv *env, jclass cls,
                                                                         jstring code) {
    sayWithString(env, "onGiftCardKey", code);
}

JNIEXPORT jbyteArray JNICALL Java_com_valberia_render_GameMusic_getMusicResData(JNIEnv *env, jclass cls,
                                                                                jstring path) {
    sayWithString(env, "getMusicResData", path);
    return NULL;
}
