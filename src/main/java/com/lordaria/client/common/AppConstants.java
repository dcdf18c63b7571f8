package com.lordaria.client.common;

/**
 * Built when the interface is first used, so the key takes the value loginUid holds at that
 * moment.
 */
public interface AppConstants {
	public static final String sixinStateKey = "sixinstate" + GlobalState.loginUid;
	/**
	 * The ids jump from 9 to 12.
	 */
	public static final int[] categoryIds = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 12 };
}
