package com.lanvezo.app.analytics;

/**
 * Plain holder of five integer counters.
 */
public final class Counters {
	
	/**
	 * Counters are public and unsynchronized, and no relation between them is enforced.
	 */
	public int hits;
	public int misses;
	public int total;
	public int retries;
	public int errors;
	
}
