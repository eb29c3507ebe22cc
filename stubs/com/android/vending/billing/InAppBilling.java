/*
 * Plain stand-in for Google Play's in-app billing service, which can't be had here. It answers
 * unpaid: no SKU is bought unless a test's own call to setBoughtForTest says so.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public final class InAppBilling {

    private static final Set<String> bought = new HashSet<>();

    private InAppBilling() {
    }

    /** Returns whether the purchase of sku went through. */
    public static boolean buy(String sku) {
        return bought.contains(sku);
    }

    /** For tests only. */
    public static void setBoughtForTest(String sku, boolean isBought) {
        if (isBought) {
            bought.add(sku);
        } else {
            bought.remove(sku);
        }
    }
}
