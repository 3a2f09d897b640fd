/*
 * Framework list screen. Its adapter exists from construction and is attached in onCreate, so rows
 * appear as soon as the adapter's lists are set.
 */
package fragments;

import android.app.ListFragment;
import android.os.Bundle;

import java.util.List;

import adapters.PoiListAdapter;

public final class PoiListFragment extends ListFragment {
    public List items;
    public List filteredItems;
    public final PoiListAdapter adapter = new PoiListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(adapter);
    }
}
