/*
 * Callers assign items and filtered directly. A non-null filtered list replaces items completely,
 * even when it is empty, so it shows zero rows until filtered is set back to null; item ids are
 * simply positions in whichever list is shown.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aerostatmaps.kassel.db.NamedItem;

import java.util.ArrayList;
import java.util.List;

/** One row per name: the filtered items when set, else all items. */
public final class PoiListAdapter extends BaseAdapter {
    public List items = new ArrayList();
    public List filtered;

    private List shown() {
        return filtered != null ? filtered : items;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public Object getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; any other recycled view is ignored
        // and a new TextView is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setText(NamedItem.nameOf((NamedItem) getItem(position)));
        return row;
    }
}
