package app.catalog.loaders;

import com.evsanor.pressreader.android.core.Service;

import app.core.ProductCatalog;

public final class SingleEmitter {
    public final Service service;

    public SingleEmitter(Service service) {
        this.service = service;
    }

    // Emits the catalog, if there is one, then completes; each signal reaches the observer at most once.
    public final void emit(tt.c_2.a_2 emitter) {
        ProductCatalog productCatalog = SubscriptionStatusApi.fetchSubscriptionStatus(this.service);
        io.reactivex.MaybeObserver observer = emitter.b;
        if (productCatalog != null) {
            Object state = emitter.get();
            nt.b_2 disposed = nt.b_2.DISPOSED;
            if (state != disposed) {
                lt.b_2 previous = (lt.b_2) emitter.getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        observer.onSuccess(productCatalog);
                    } finally {
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                }
            }
        }
        Object state = emitter.get();
        nt.b_2 disposed = nt.b_2.DISPOSED;
        if (state != disposed) {
            lt.b_2 previous = (lt.b_2) emitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    observer.onComplete();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }
}
