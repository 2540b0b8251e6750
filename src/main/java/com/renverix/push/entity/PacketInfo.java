/*
 * Plain holder pairing a data buffer with length, sequence and flag values.
 */
package com.renverix.push.entity;

public class PacketInfo {
	public byte[] data;
	public int length;
	public int sequence;
	public int flags;
	
}
