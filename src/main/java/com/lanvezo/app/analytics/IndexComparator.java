package com.lanvezo.app.analytics;

import java.util.Comparator;

/**
 * Orders keys by the Integer values the owning table stores for them,
 * highest value first.
 */
final class IndexComparator implements Comparator {

	/**
	 * Keys are ordered by the values in owner.indexes, largest first.
	 */
	final IndexTable owner;
	
	/* Constructs a comparator for the given Index table. */
	private IndexComparator(IndexTable indexTable) {
		owner = indexTable;
	}

	IndexComparator(IndexTable indexTable, byte unused) {
		this(indexTable);
	}
		
	/*
	 * Compares the table values of two given keys.
	 * @param arg0 first key to compare
	 * @param arg1 second key to compare
	 * @return 1 if the first key's value is smaller, 0 if both values are
	 *          equal, -1 otherwise.
	 */
	@Override
	public final int compare(Object arg0, Object arg1) {
		// Returning 1 when arg0's value is smaller puts higher values earlier in a sort.
		if (owner.indexes.get(arg0) < owner.indexes.get(arg1))
			return (1); // arg0 has the smaller value
		else if (owner.indexes.get(arg0).intValue() == owner.indexes.get(arg1).intValue())
			return (0); // same value
		else
			return (-1); // arg0 has the larger value
	}
	
}
