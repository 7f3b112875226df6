package com.lanvezo.app.analytics;

import java.util.HashMap;
import java.util.Map;

/*
 * Keys with the Integer index stored for each; IndexComparator orders keys by it.
 */
final class IndexTable {

	final Map<Object, Integer> indexes = new HashMap<Object, Integer>();
}
