/*
 * Shows the visible settings sections as a single-choice list, and the adapter titles each row by
 * its section id. Clicks flow through SettingsItemClickListener to the listener field, which
 * receives the section id. On creation the row at selectedIndex is clicked programmatically so the
 * listener learns the starting section.
 */
package app.navigation.back;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.guardian.editions.R;

import brivatia.BaseFragment2;

public class SettingsMenuFragment extends BaseFragment2 {
    public OnSettingsItemSelectedListener listener;
    /**
     * A row position, not a section id, clicked when the view is created; 0 picks the first
     * visible section.
     */
    public int selectedIndex = 0;

    public interface OnSettingsItemSelectedListener {
        void onItemSelected(int i);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ListView listView = new ListView(getActivity());
        // 1 is ListView.CHOICE_MODE_SINGLE, so only one row stays checked.
        listView.setChoiceMode(1);
        listView.setOnItemClickListener(new SettingsItemClickListener(this));
        // Rows are addressed only by position: getItem returns null and every item id is 0.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public final Object getItem(int i) {
                return null;
            }

            @Override
            public final long getItemId(int i) {
                return 0L;
            }

            @Override
            public final int getCount() {
                SettingsMenuFragment.this.getClass();
                return SettingsFragment.visibleSections.length;
            }

            @Override
            public final View getView(int i, View view, ViewGroup viewGroup) {
                SettingsMenuFragment settingsMenuFragment = SettingsMenuFragment.this;
                // A new row view is inflated on every call; the recycled view argument is not
                // reused.
                View inflate = View.inflate(settingsMenuFragment.getActivity(), R.layout.settings_menu_list_item, null);
                TextView textView = (TextView) inflate.findViewById(com.facebook.core.R.id.title);
                settingsMenuFragment.getClass();
                // Section ids 1 to 6 get a title; any other id leaves the title as inflated.
                switch (SettingsFragment.visibleSections[i]) {
                    case 1:
                        textView.setText(R.string.general);
                        break;
                    case 2:
                        textView.setText(R.string.reading);
                        break;
                    case 3:
                        textView.setText(R.string.hotspots);
                        break;
                    case 4:
                        textView.setText(R.string.information);
                        break;
                    case 5:
                        textView.setText(R.string.for_publishers);
                        break;
                    case 6:
                        textView.setText("DEBUG MODE");
                        break;
                }
                return inflate;
            }
        });
        listView.performItemClick(listView, this.selectedIndex, 0L);
        return listView;
    }
}
