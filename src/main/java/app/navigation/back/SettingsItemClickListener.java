/*
 * Forwards clicks in the settings list to the owning fragment's listener, turning the clicked row
 * position into a section id through SettingsFragment.visibleSections.
 */
package app.navigation.back;

import android.view.View;
import android.widget.AdapterView;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final SettingsMenuFragment owner;

    public SettingsItemClickListener(SettingsMenuFragment settingsMenuFragment) {
        this.owner = settingsMenuFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SettingsMenuFragment.OnSettingsItemSelectedListener onSettingsItemSelectedListener = this.owner.listener;
        // The listener is read at click time. If none is set, the click is dropped, including the
        // simulated click the fragment makes on creation.
        if (onSettingsItemSelectedListener != null) {
            onSettingsItemSelectedListener.onItemSelected(SettingsFragment.visibleSections[position]);
        }
    }
}
