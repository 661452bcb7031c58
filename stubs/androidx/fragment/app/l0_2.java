// Hidden name for AndroidX's androidx.fragment.app.FragmentStatePagerAdapter (ViewPager adapter of fragments).
package androidx.fragment.app;

public abstract class l0_2 extends FragmentStatePagerAdapter {

    @SuppressWarnings("deprecation")
    public l0_2(FragmentManager fm) {
        super(fm);
    }

    public l0_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /** notifyDataSetChanged */
    public final void g() {
        notifyDataSetChanged();
    }
}
