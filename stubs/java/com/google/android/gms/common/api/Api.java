/*
 * Stand-in for Play services' API key (com.google.android.gms.common.api): a name only.
 */
package com.google.android.gms.common.api;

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
