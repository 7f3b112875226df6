package com.lanvezo.app.analytics;

/* 
 * Holds a value together with a start time and an end time.
 */
public final class TimedValue {
	
	/**
	 * Neither time's unit nor their order is checked here.
	 */
	String value;
    long startTime;
    long endTime;
}
