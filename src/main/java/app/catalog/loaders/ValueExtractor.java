package app.catalog.loaders;

import app.core.ProductCatalog;

public final class ValueExtractor implements mt.i_2 {
    public final String name;

    public ValueExtractor(String str) {
        this.name = str;
    }

    @Override
    public final Object apply(Object obj) {
        return ((ProductCatalog) obj).find(this.name);
    }
}
