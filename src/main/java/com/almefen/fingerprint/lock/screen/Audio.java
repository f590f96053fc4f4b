package com.almefen.fingerprint.lock.screen;

/**
 * The samples that a Scope draws.
 */
public class Audio
{
	public short[] data;
	public boolean filter;
}
