/*
 * Stand-in for the vendor's native library "ytbase" (libytbase.so), which can't be had.
 * Only the native methods that com.fenvedor.android.base.sdk.YTBaseSdk declares. It keeps per
 * feature whether the feature was loaded and the auth values last handed in by nativeRefresh;
 * a loaded feature's classes come from the SDK's own class loader (the engine stand-in sits there).
 * Built with the machine's gcc during the Maven build (pom.xml, execution "ytbase-native").
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_FEATURES 16

static int initialized;
static int agree_privacy;
static int loaded[MAX_FEATURES];
static char *tokens[MAX_FEATURES];

static int valid(jint id) { return id >= 0 && id < MAX_FEATURES; }

JNIEXPORT void JNICALL
Java_com_fenvedor_android_base_sdk_YTBaseSdk_nativeLog(JNIEnv *env, jclass cls, jstring msg) {
    const char *text;
    if (msg == NULL) return;
    text = (*env)->GetStringUTFChars(env, msg, NULL);
    if (text == NULL) return;
    fprintf(stderr, "yt_base: %s\n", text);
    fflush(stderr);
    (*env)->ReleaseStringUTFChars(env, msg, text);
}

JNIEXPORT void JNICALL
Java_com_fenvedor_android_base_sdk_YTBaseSdk_nativeInit(JNIEnv *env, jclass cls, jobject ctx, jboolean agree) {
    initialized = 1;
    agree_privacy = agree == JNI_TRUE;
    fprintf(stderr, "yt_base: init, privacy agreed=%d\n", agree_privacy);
}

JNIEXPORT void JNICALL
Java_com_fenvedor_android_base_sdk_YTBaseSdk_nativeLoad(JNIEnv *env, jclass cls, jint id) {
    if (!valid(id)) return;
    loaded[id] = 1;
    fprintf(stderr, "yt_base: load feature %d (init=%d)\n", (int) id, initialized);
}

/* Null until the feature was loaded, as the engine is not there before. */
JNIEXPORT jobject JNICALL
Java_com_fenvedor_android_base_sdk_YTBaseSdk_nativeGetClassLoader(JNIEnv *env, jclass cls, jint id) {
    jclass classClass;
    jmethodID getClassLoader;
    if (!valid(id) || !loaded[id]) return NULL;
    classClass = (*env)->FindClass(env, "java/lang/Class");
    if (classClass == NULL) return NULL;
    getClassLoader = (*env)->GetMethodID(env, classClass, "getClassLoader", "()Ljava/lang/ClassLoader;");
    if (getClassLoader == NULL) return NULL;
    return (*env)->CallObjectMethod(env, cls, getClassLoader);
}

JNIEXPORT void JNICALL
Java_com_fenvedor_android_base_sdk_YTBaseSdk_nativeRefresh(JNIEnv *env, jclass cls, jint id, jstring appKey,
        jstring oaid, jstring sessionId, jstring token, jstring data) {
    const char *text;
    if (!valid(id) || appKey == NULL) return;
    text = (*env)->GetStringUTFChars(env, appKey, NULL);
    if (text == NULL) return;
    free(tokens[id]);
    tokens[id] = strdup(text);
    (*env)->ReleaseStringUTFChars(env, appKey, text);
    fprintf(stderr, "yt_base: feature %d authorised\n", (int) id);
}
