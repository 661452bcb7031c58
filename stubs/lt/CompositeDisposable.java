// Stands for RxJava's CompositeDisposable (io.reactivex.disposables.CompositeDisposable), with its
// state open to callers that add to it under its lock.
package lt;

import bu.OpenHashSet;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

public class CompositeDisposable implements Disposable, DisposableContainer {

    public OpenHashSet<Disposable> resources;

    public volatile boolean disposed;

    public CompositeDisposable() {
    }

    /** Wraps a Disposable that is not one of ours, so that the set holds a single type. */
    private static Disposable wrap(final io.reactivex.disposables.Disposable d) {
        if (d instanceof Disposable) {
            return (Disposable) d;
        }
        return new Disposable() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }
        dispose(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean add(io.reactivex.disposables.Disposable d) {
        if (d == null) {
            throw new NullPointerException("disposable is null");
        }
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = resources;
                    if (set == null) {
                        set = new OpenHashSet<>(16);
                        resources = set;
                    }
                    set.add(wrap(d));
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(io.reactivex.disposables.Disposable d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(io.reactivex.disposables.Disposable d) {
        if (d == null) {
            throw new NullPointerException("disposables is null");
        }
        if (disposed || !(d instanceof Disposable)) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            OpenHashSet<Disposable> set = resources;
            return set != null && set.remove((Disposable) d);
        }
    }

    /** Disposes the held resources and keeps accepting new ones. */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = resources;
            resources = null;
        }
        dispose(set);
    }

    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<Disposable> set = resources;
            return set != null ? set.size() : 0;
        }
    }

    static void dispose(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.keys()) {
            if (o instanceof io.reactivex.disposables.Disposable) {
                try {
                    ((io.reactivex.disposables.Disposable) o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
