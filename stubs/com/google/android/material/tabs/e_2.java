// Hidden name for Material's com.google.android.material.tabs.TabLayoutMediator (final, so only a holder here); b_2 is TabLayoutMediator.TabConfigurationStrategy.
package com.google.android.material.tabs;

import androidx.annotation.NonNull;

public final class e_2 {

    private e_2() {
    }

    /** Hidden name for TabLayoutMediator.TabConfigurationStrategy; tabs are left as created unless overridden. */
    public interface b_2 extends TabLayoutMediator.TabConfigurationStrategy {

        @Override
        default void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        }
    }
}
