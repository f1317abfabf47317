/* Stand-in for the native game (libgame), not rebuilt: it implements JniSDKHelper's native methods
   and only reports what the game got, in Android's log under the tag "game". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *message) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_selravia_sdk_JniSDKHelper_sdkFinishLogin(JNIEnv *env, jclass cls, jstring userName, jstring userId) {
	const char *name = (*env)->GetStringUTFChars(env, userName, NULL);
	const char *id = (*env)->GetStringUTFChars(env, userId, NULL);
	char message[1024];
	snprintf(message, sizeof message, "login %s %s", name, id);
	(*env)->ReleaseStringUTFChars(env, userName, name);
	(*env)->ReleaseStringUTFChars(env, userId, id);
	report(env, message);
}

JNIEXPORT void JNICALL Java_com_selravia_sdk_JniSDKHelper_leaveGameCallBack(JNIEnv *env, jclass cls) {
	report(env, "leave");
}
