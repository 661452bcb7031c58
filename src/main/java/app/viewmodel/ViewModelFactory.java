/*
 * Returns a new FeaturedViewModel from every get(); Holder.INSTANCE gives one shared factory,
 * created when Holder is first used.
 */
package app.viewmodel;

import ct.d_2;

public final class ViewModelFactory implements d_2 {

    public static final class Holder {

        public static final ViewModelFactory INSTANCE = new ViewModelFactory();
    }

    @Override
    public final Object get() {
        return new FeaturedViewModel();
    }

}
