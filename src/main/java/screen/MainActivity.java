/*
 * Builds the start screen in code and wires it to the model in a fixed order. Prefs comes first,
 * then the views and the list fragment, then MainHost and MainModel, and finally model.start(), so
 * each later step finds what it reads already in place.
 */
package screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.Mapbox;

import app.main.model.MainModel;
import fragments.PoiListFragment;
import helpers.Prefs;

/** The start: a status line, a search field and the list of places, over the model. */
public final class MainActivity extends Activity {
    public MainModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prefs.init(this);
        // Runs only the first time: the default folder is the parent of the framework's database
        // path, which DatabaseProvider then reads.
        if (Prefs.getString("db_folder", null) == null) {
            Prefs.putString("db_folder", getDatabasePath("city").getParent());
        }
        Mapbox.getInstance(this);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView status = new TextView(this);
        EditText search = new EditText(this);
        search.setSingleLine();
        search.setHint("Search");
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        FrameLayout list = new FrameLayout(this);
        list.setId(View.generateViewId());
        screen.addView(status);
        screen.addView(search);
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
        // commitNow adds the fragment synchronously, so MainHost can find it by the "list" tag at
        // once.
        getFragmentManager().beginTransaction().add(list.getId(), new PoiListFragment(), "list").commitNow();
        MainHost host = new MainHost(this, status);
        // host.model is set before any pipeline runs because MainHost's reports read the model.
        model = host.model = new MainModel(this, host);
        search.setOnEditorActionListener((view, actionId, event) -> {
            host.show("Searching");
            model.find(view.getText().toString());
            return true;
        });
        model.start();
    }
}
