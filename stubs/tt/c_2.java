// RxJava 2 MaybeCreate (Maybe.create) under its hidden name; a_2 is its emitter
package tt;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

public final class c_2<T> extends Maybe<T> {
    public final MaybeOnSubscribe<T> a;

    public c_2(MaybeOnSubscribe<T> source) {
        this.a = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        a_2<T> parent = new a_2<T>(observer);
        observer.onSubscribe(parent);
        try {
            a.subscribe(parent);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            parent.onError(ex);
        }
    }

    /**
     * The emitter: b is the observer, the reference holds the resource and turns to
     * nt.b_2.DISPOSED once a terminal signal has gone out or the observer has disposed.
     */
    public static final class a_2<T> extends AtomicReference<Disposable> implements MaybeEmitter<T>, Disposable {
        public final MaybeObserver<T> b;

        public a_2(final MaybeObserver<? super T> downstream) {
            this.b = new MaybeObserver<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    downstream.onSubscribe(d);
                }

                @Override
                public void onSuccess(T value) {
                    downstream.onSuccess(value);
                }

                @Override
                public void onError(Throwable e) {
                    downstream.onError(e);
                }

                @Override
                public void onComplete() {
                    downstream.onComplete();
                }
            };
        }

        @Override
        public void onSuccess(T value) {
            if (get() != nt.b_2.DISPOSED) {
                Disposable d = getAndSet(nt.b_2.DISPOSED);
                if (d != nt.b_2.DISPOSED) {
                    try {
                        if (value == null) {
                            b.onError(new NullPointerException("onSuccess called with null."));
                        } else {
                            b.onSuccess(value);
                        }
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (!tryOnError(t)) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public boolean tryOnError(Throwable t) {
            if (t == null) {
                t = new NullPointerException("onError called with null.");
            }
            if (get() != nt.b_2.DISPOSED) {
                Disposable d = getAndSet(nt.b_2.DISPOSED);
                if (d != nt.b_2.DISPOSED) {
                    try {
                        b.onError(t);
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onComplete() {
            if (get() != nt.b_2.DISPOSED) {
                Disposable d = getAndSet(nt.b_2.DISPOSED);
                if (d != nt.b_2.DISPOSED) {
                    try {
                        b.onComplete();
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public void setDisposable(Disposable d) {
            while (true) {
                Disposable current = get();
                if (current == nt.b_2.DISPOSED) {
                    if (d != null) {
                        d.dispose();
                    }
                    return;
                }
                if (compareAndSet(current, d)) {
                    if (current != null) {
                        current.dispose();
                    }
                    return;
                }
            }
        }

        @Override
        public void setCancellable(Cancellable c) {
            setDisposable(new CancellableDisposable(c));
        }

        @Override
        public void dispose() {
            if (get() != nt.b_2.DISPOSED) {
                Disposable d = getAndSet(nt.b_2.DISPOSED);
                if (d != nt.b_2.DISPOSED && d != null) {
                    d.dispose();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == nt.b_2.DISPOSED;
        }
    }
}
