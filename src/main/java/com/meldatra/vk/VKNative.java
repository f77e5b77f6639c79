/*
 * Native entry points that VK calls from queued events, one for each login, token, friends,
 * wall-post and share result. Their implementations live in native code reached through JNI.
 */
package com.meldatra.vk;

public class VKNative {
	public static native void onLoginSuccess(String token, String userId);
	public static native void onLoginFailure(int errorCode, String errorDescription);
	public static native void onTokenExpired(String token, String userId);
	public static native void onTokenRefresh(String token, String userId);
	public static native void onObtainFriends(int errorCode, String errorMsg, UserProfile[] friends);
	public static native void onWallPost(int errorCode, String errorMsg);
	public static native void onShareNewsfeed(int postId);
}
