/*
 * Holds names as raw byte arrays rather than string literals, and readers turn them into text at
 * run time, as ConfigLoader does with configFileName.
 */
package com.belsanex.cn.ganga.xiaomi.config;

public final class ConfigNames {
	/**
	 * Turned into text with new String(bytes), which uses the platform default charset, and
	 * appended to IR.Base() to form the resource path that readConfigFile opens; changing any byte
	 * changes which resource is loaded.
	 */
	public static final byte configFileName[] = new byte[] {
			(byte) 111, (byte) 110, (byte) 108, (byte) 105, (byte) 110,
			(byte) 101, (byte) 95, (byte) 97, (byte) 110, (byte) 100, (byte) 114,
			(byte) 111, (byte) 105, (byte) 100, (byte) 95, (byte) 99, (byte) 111,
			(byte) 109, (byte) 109, (byte) 111, (byte) 110, (byte) 95, (byte) 120,
			(byte) 105, (byte) 97, (byte) 111, (byte) 109, (byte) 105, (byte) 46,
			(byte) 100, (byte) 97, (byte) 116, (byte) 97};
	
	/**
	 * Public and final, but final fixes only the reference: element writes from any class are seen
	 * by every later reader of the array.
	 */
	public static final byte adapterFactoryName[] = new byte[] {
			(byte) 99, (byte) 111, (byte) 109, (byte) 46, (byte) 115, (byte) 110,
			(byte) 111, (byte) 119, (byte) 102, (byte) 105, (byte) 115, (byte) 104,
			(byte) 46, (byte) 99, (byte) 110, (byte) 46, (byte) 103, (byte) 97,
			(byte) 110, (byte) 103, (byte) 97, (byte) 46, (byte) 120, (byte) 105,
			(byte) 97, (byte) 111, (byte) 109, (byte) 105, (byte) 46, (byte) 115,
			(byte) 116, (byte) 117, (byte) 98, (byte) 46, (byte) 65, (byte) 100,
			(byte) 97, (byte) 112, (byte) 116, (byte) 101, (byte) 114, (byte) 70,
			(byte) 97, (byte) 99, (byte) 116, (byte) 111, (byte) 114, (byte) 121};
	
	/**
	 * Stored in the same byte form as the other names, so a reader must turn it back into text
	 * before use.
	 */
	public static final byte payExtendFactoryName[] = new byte[] {
			(byte) 99, (byte) 111, (byte) 109, (byte) 46, (byte) 115, (byte) 110,
			(byte) 111, (byte) 119, (byte) 102, (byte) 105, (byte) 115, (byte) 104,
			(byte) 46, (byte) 99, (byte) 110, (byte) 46, (byte) 103, (byte) 97,
			(byte) 110, (byte) 103, (byte) 97, (byte) 46, (byte) 120, (byte) 105,
			(byte) 97, (byte) 111, (byte) 109, (byte) 105, (byte) 46, (byte) 115,
			(byte) 116, (byte) 117, (byte) 98, (byte) 46, (byte) 80, (byte) 97,
			(byte) 121, (byte) 69, (byte) 120, (byte) 116, (byte) 101, (byte) 110,
			(byte) 100, (byte) 70, (byte) 97, (byte) 99, (byte) 116, (byte) 111,
			(byte) 114, (byte) 121};
	
	/**
	 * Has the same layout as its neighbours; element order must stay exact because the array is
	 * read as one sequence.
	 */
	public static final byte initListenerFactoryName[] = new byte[] {
			(byte) 99, (byte) 111, (byte) 109, (byte) 46, (byte) 115, (byte) 110,
			(byte) 111, (byte) 119, (byte) 102, (byte) 105, (byte) 115, (byte) 104,
			(byte) 46, (byte) 99, (byte) 110, (byte) 46, (byte) 103, (byte) 97,
			(byte) 110, (byte) 103, (byte) 97, (byte) 46, (byte) 120, (byte) 105,
			(byte) 97, (byte) 111, (byte) 109, (byte) 105, (byte) 46, (byte) 115,
			(byte) 116, (byte) 117, (byte) 98, (byte) 46, (byte) 73, (byte) 110,
			(byte) 105, (byte) 116, (byte) 76, (byte) 105, (byte) 115, (byte) 116,
			(byte) 101, (byte) 110, (byte) 101, (byte) 114, (byte) 70, (byte) 97,
			(byte) 99, (byte) 116, (byte) 111, (byte) 114, (byte) 121};
}
