/*
 * Gson target for the friends count and the array of profiles.
 */
package com.meldatra.vk;

public class UserProfiles {
	public int count;
	public UserProfile[] items;
};
