package app.catalog.loaders;

/**
 * Order step run on the product catalog loaded for an order: it stores the catalog on the
 * order's state and continues with that state, after the service's library profile when the
 * service has one. Kinds 0 to 2 apply a function target, as ServiceMapper does.
 */
public final class LoaderConsumer implements mt.i_2 {
    public final int kind;
    public final Object target;
    private final ServiceMapper mapper;

    public LoaderConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.mapper = new ServiceMapper(kind, target);
    }

    @Override
    public final Object apply(Object obj) {
        return mapper.apply(obj);
    }
}
