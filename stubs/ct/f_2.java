// Stands for Dagger's dagger.internal.SetFactory: a set made of single providers and of providers of collections; c is the empty factory.
package ct;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class f_2<T> implements d_2<Set<T>> {
    public static final d_2<Set<Object>> c = () -> Collections.emptySet();

    private final List<? extends javax.inject.Provider<T>> individualProviders;
    private final List<? extends javax.inject.Provider<Collection<T>>> collectionProviders;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public f_2(List individualProviders, List collectionProviders) {
        this.individualProviders = individualProviders;
        this.collectionProviders = collectionProviders;
    }

    @Override
    public Set<T> get() {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (javax.inject.Provider<T> provider : individualProviders) {
            T value = provider.get();
            if (value == null) {
                throw new NullPointerException("a null element was provided");
            }
            set.add(value);
        }
        for (javax.inject.Provider<Collection<T>> provider : collectionProviders) {
            for (T value : provider.get()) {
                if (value == null) {
                    throw new NullPointerException("a null element was provided");
                }
                set.add(value);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
