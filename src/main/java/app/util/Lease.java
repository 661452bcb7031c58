/*
 * Immutable pair of a long expiry and a String token, set once at construction.
 */
package app.util;

public final class Lease {

    public final long expiry;

    public final String token;

    public Lease(long expiry, String token) {
        this.expiry = expiry;
        this.token = token;
    }
}
