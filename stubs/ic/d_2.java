// Stands for Firebase's com.google.firebase.FirebaseApp (not served here): b = getInstance, a = checkNotDeleted, d = its components.
package ic;

public final class d_2 {
    public final Components d = new Components();

    private d_2() {
    }

    /** No Firebase is served, so the default app is never initialized in this process. */
    public static d_2 b() {
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process: Firebase is not served here.");
    }

    /** checkNotDeleted: an app is never deleted here. */
    public void a() {
    }

    /** Stands for Firebase's component runtime: a = get(Class). */
    public static final class Components {
        /** No Firebase component is served here, so none is found. */
        public <T> T a(Class<T> type) {
            return null;
        }
    }
}
