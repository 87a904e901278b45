/*
 * Stand-in for the in-app billing inventory: the purchases owned, by product id. The billing
 * stand-in never adds one.
 */
package com.aldatix.privacysecurity.license.util.Iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
