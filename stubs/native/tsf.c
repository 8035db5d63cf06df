/*
 * Stand-in for the native synthesizers "tsf" (TsfGlue) and "other-tsf" (OtherTsfGlue), which can't be had.
 * The build compiles this file into libtsf.so and libother-tsf.so. It makes no sound: a sound font loads
 * when its file exists (an asset always does), and a note sounds only while a font is loaded.
 */
#include <jni.h>
#include <stdio.h>

static jboolean loaded[2];

static jboolean load_file(JNIEnv *env, jstring path, int i) {
    const char *p = path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    FILE *f = p ? fopen(p, "rb") : NULL;
    if (f) fclose(f);
    if (p) (*env)->ReleaseStringUTFChars(env, path, p);
    return loaded[i] = f != NULL;
}

#define GLUE(C, I) \
JNIEXPORT jboolean JNICALL Java_com_solsanix_hsinghaipiano_pp_##C##_init(JNIEnv *e, jobject o, jobject am, jstring f) \
{ return loaded[I] = f != NULL; } \
JNIEXPORT jboolean JNICALL Java_com_solsanix_hsinghaipiano_pp_##C##_loadFileName(JNIEnv *e, jobject o, jstring f) \
{ return load_file(e, f, I); } \
JNIEXPORT jboolean JNICALL Java_com_solsanix_hsinghaipiano_pp_##C##_reset(JNIEnv *e, jobject o) { return loaded[I]; } \
JNIEXPORT jboolean JNICALL Java_com_solsanix_hsinghaipiano_pp_##C##_noteOn(JNIEnv *e, jobject o, jint c, jint n, jint v) \
{ return loaded[I] && c >= 0 && c < 16 && n >= 0 && n < 128 && v > 0 && v < 128; } \
JNIEXPORT jboolean JNICALL Java_com_solsanix_hsinghaipiano_pp_##C##_noteOff(JNIEnv *e, jobject o, jint c, jint n) \
{ return loaded[I] && c >= 0 && c < 16 && n >= 0 && n < 128; } \
JNIEXPORT jboolean JNICALL Java_com_solsanix_hsinghaipiano_pp_##C##_setSustain(JNIEnv *e, jobject o, jint v) { return loaded[I]; } \
JNIEXPORT jboolean JNICALL Java_com_solsanix_hsinghaipiano_pp_##C##_setVolume(JNIEnv *e, jobject o, jint v) \
{ return loaded[I] && v >= 0 && v < 128; } \
JNIEXPORT jboolean JNICALL Java_com_solsanix_hsinghaipiano_pp_##C##_shutdown(JNIEnv *e, jobject o) \
{ jboolean was = loaded[I]; loaded[I] = JNI_FALSE; return was; }

GLUE(TsfGlue, 0)
GLUE(OtherTsfGlue, 1)
