package com.selravia.sdk;

// The JNI bridge to the game: libgame implements these.
public class JniSDKHelper {
	public static native void sdkFinishLogin(String userName, String userId);

	public static native void leaveGameCallBack();
}
