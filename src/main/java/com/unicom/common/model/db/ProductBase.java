package com.unicom.common.model.db;

/**
 * Common parent of Product and UserOrderRecord, so one order list can show both.
 */
public class ProductBase {
}
