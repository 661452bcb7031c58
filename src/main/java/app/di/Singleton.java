/*
 * Interface carrying a static holder slot for one instance and a zero constant.
 */
package app.di;

public interface Singleton {
    static final class SingletonHolder {
        public static Singleton instance;
    }

    int defaultValue = 0;
}
