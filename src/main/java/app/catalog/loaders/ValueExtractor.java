package app.catalog.loaders;

import app.core.ProductCatalog;

public final class ValueExtractor implements mt.i_2 {
    public final String name;

    public ValueExtractor(String key) {
        this.name = key;
    }

    @Override
    public final Object apply(Object catalog) {
        return ((ProductCatalog) catalog).find(this.name);
    }
}
