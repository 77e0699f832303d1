/*
 * Lazily creates one Otto Bus on the first getInstance call and hands back that same instance on
 * every later call.
 */
package com.sydedex.core.event;

import com.squareup.otto.Bus;

public class BusProvider {

    private static Bus mBusProvider;

    private BusProvider() {
    }

    public static Bus getInstance() {
        if (mBusProvider == null) {
            mBusProvider = new Bus();
        }
        return mBusProvider;
    }

}
