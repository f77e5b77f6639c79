/*
 * Top-level shape that Gson parses the friends JSON into; its response field holds the list.
 */
package com.meldatra.vk;

class UserProfilesResponse {
	public UserProfiles response;
}
