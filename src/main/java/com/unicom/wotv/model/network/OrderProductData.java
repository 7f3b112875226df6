/*
 * Status head plus a list of Product from the db model.
 */
package com.unicom.wotv.model.network;

import com.unicom.common.model.db.Product;
import java.util.ArrayList;

public class OrderProductData extends BaseBean {
	private ArrayList<Product> products;

	public ArrayList<Product> getProducts() {
		return products;
	}
}
