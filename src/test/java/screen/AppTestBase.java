/*
 * Each test gets a trampoline io scheduler and initialized Prefs. start runs MainActivity through
 * its lifecycle, and helpers drain the main looper and read the status line and the list rows.
 */
package screen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.main.model.MainModel;
import fragments.PoiListFragment;
import helpers.Prefs;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Starts the app as the launcher does, with the io work on the calling thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainActivity activity;
    protected MainModel model;

    @Before
    public void setUpApp() {
        // Chains then run on the test thread while they are subscribed; only their results, posted
        // through the main looper, wait for idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Prefs.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void resetRx() {
        // Restores the default schedulers so the override does not leak into other tests.
        RxJavaPlugins.reset();
    }

    protected MainModel start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        model = activity.model;
        // Delivers the results that the startup chains posted to the main looper.
        idle();
        return model;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String status() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The status TextView is the first child of the activity's root LinearLayout, because
        // MainActivity adds it first.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /** The names that the list screen shows. */
    protected List<String> rows() {
        PoiListFragment fragment = model.host.getListFragment();
        ListAdapter adapter = fragment.getListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row for each position.
            rows.add(((TextView) adapter.getView(i, null, fragment.getListView())).getText().toString());
        }
        return rows;
    }
}
