// Stand-in for the game engine's AssetsManager: keeps the asset environment it is handed.
package com.xis.android;

public class AssetsManager {
    public static int saveType;
    public static String apkPath;
    public static String innerPath;
    public static String externPath;
    public static long innerRoom;
    public static long externRoom;
    public static int verCode;

    public static void SetAssetsEnvironment(int resType, String apk, String inner, String extern,
            long innerMb, long externMb, int versionCode) {
        saveType = resType;
        apkPath = apk;
        innerPath = inner;
        externPath = extern;
        innerRoom = innerMb;
        externRoom = externMb;
        verCode = versionCode;
    }
}
