/*
 * Stand-in for Play services' OAuth scope (com.google.android.gms.common.api): a URI only.
 */
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
