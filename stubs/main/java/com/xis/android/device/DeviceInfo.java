// Stand-in for the game engine's DeviceInfo (advertising id service): does nothing.
package com.xis.android.device;

public class DeviceInfo {
    public static void get_google_advertisingid() {
    }
}
