package app.catalog.loaders;

/**
 * Does nothing else; the value read is discarded.
 */
public final class CacheDirTask implements mt.a_2 {
    @Override
    public final void run() {
        // Reading the static field makes sure HostResolver is loaded and initialised.
        byte[] bArr;
        bArr = HostResolver.aesKey;
    }
}
