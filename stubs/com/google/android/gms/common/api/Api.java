/*
 * Stand-in for Google Play services (a host program that cannot run here): only the members this
 * project calls. See README.md.
 */
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with. */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
