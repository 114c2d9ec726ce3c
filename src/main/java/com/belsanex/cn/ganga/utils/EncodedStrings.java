/*
 * Ten opaque byte arrays of twelve bytes each, named for lifecycle events.
 */
package com.belsanex.cn.ganga.utils;

/**
 * The hidden strings that the runnables log and look up, kept as opaque bytes in the style of
 * ConfigNames. IUtils.bytesToString shows their numbers; nothing here decodes them.
 */
public final class EncodedStrings {
	/**
	 * Like every array here, it has twelve elements; passing one to IUtils.bytesToString gives
	 * twelve signed numbers between -128 and 127 in brackets.
	 */
	public static final byte INIT_LOG[] = new byte[] {
			(byte) 10, (byte) 27, (byte) 17, (byte) -78, (byte) -48, (byte) 121,
			(byte) -122, (byte) -86, (byte) -62, (byte) 59, (byte) 109, (byte) -10};

	public static final byte LOGIN_LOG[] = new byte[] {
			(byte) 124, (byte) 64, (byte) 22, (byte) -78, (byte) 93, (byte) 123,
			(byte) 93, (byte) 8, (byte) 42, (byte) 31, (byte) -80, (byte) -82};

	public static final byte LOGOUT_LOG[] = new byte[] {
			(byte) -37, (byte) -95, (byte) 47, (byte) 64, (byte) -63, (byte) -55,
			(byte) -6, (byte) -125, (byte) -76, (byte) -122, (byte) -76, (byte) 5};

	public static final byte PAUSE_LOG[] = new byte[] {
			(byte) -69, (byte) -46, (byte) 80, (byte) 88, (byte) 5, (byte) -109,
			(byte) 50, (byte) -59, (byte) 52, (byte) -1, (byte) 9, (byte) 87};

	public static final byte RESUME_LOG[] = new byte[] {
			(byte) 78, (byte) 100, (byte) -27, (byte) -21, (byte) 52, (byte) -87,
			(byte) -85, (byte) 57, (byte) 3, (byte) 13, (byte) 14, (byte) 121};

	public static final byte STOP_LOG[] = new byte[] {
			(byte) 8, (byte) 106, (byte) 61, (byte) -13, (byte) 102, (byte) -38,
			(byte) -62, (byte) 34, (byte) -83, (byte) 44, (byte) -22, (byte) 36};

	public static final byte NEW_INTENT_LOG[] = new byte[] {
			(byte) 120, (byte) 41, (byte) 70, (byte) 69, (byte) -4, (byte) -104,
			(byte) 31, (byte) -20, (byte) -62, (byte) -7, (byte) -15, (byte) 123};

	public static final byte ACTIVITY_RESULT_LOG[] = new byte[] {
			(byte) 11, (byte) -4, (byte) 8, (byte) 27, (byte) 33, (byte) -114,
			(byte) 18, (byte) 84, (byte) 55, (byte) -3, (byte) 60, (byte) 127};

	/**
	 * Named NAME rather than LOG, as is PERMISSIONS_RESULT_NAME; it is kept in the same
	 * twelve-byte form as the others.
	 */
	public static final byte CONFIGURATION_CHANGED_NAME[] = new byte[] {
			(byte) 5, (byte) -127, (byte) 20, (byte) -2, (byte) -4, (byte) -109,
			(byte) -15, (byte) -33, (byte) -116, (byte) 59, (byte) 31, (byte) -17};

	public static final byte PERMISSIONS_RESULT_NAME[] = new byte[] {
			(byte) 38, (byte) -9, (byte) 94, (byte) -83, (byte) 7, (byte) 70,
			(byte) 58, (byte) -48, (byte) -20, (byte) 39, (byte) 1, (byte) -17};
}
