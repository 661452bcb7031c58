// Hidden name for Glide's entry point com.bumptech.glide.Glide: e(context) / f(view) are Glide.with; the returned manager's r = load, g = asBitmap, h = asDrawable.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class c_2 {

    private c_2() {
    }

    public static Manager e(Context context) {
        return new Manager(Glide.with(context));
    }

    public static Manager f(View view) {
        return new Manager(Glide.with(view));
    }

    /** A RequestManager under the hidden member names; its builders are l_2. */
    public static final class Manager {

        public final RequestManager manager;

        public Manager(RequestManager manager) {
            this.manager = manager;
        }

        /** asBitmap(). */
        public l_2<Bitmap> g() {
            return new l_2<>(Bitmap.class, manager.asBitmap());
        }

        /** asDrawable(). */
        public l_2<Drawable> h() {
            return new l_2<>(Drawable.class, manager.asDrawable());
        }

        /** load(model) as a drawable. */
        public l_2<Drawable> r(Object model) {
            return h().T(model);
        }

        /** The same manager under its real name. */
        public RequestManager load() {
            return manager;
        }
    }
}
