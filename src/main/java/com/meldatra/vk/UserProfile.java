/*
 * Plain holder for one friend's fields, which Gson fills from the friends response JSON.
 */
package com.meldatra.vk;

public class UserProfile {
	public String id;
	public String first_name;
	public String last_name;
	public String bdate; //birthday
	public int sex;
	public String status;
	public int online;
};
