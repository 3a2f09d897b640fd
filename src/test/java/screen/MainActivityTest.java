package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** The start installs the sample city's data and lists its places; prints what the screen shows. */
public class MainActivityTest extends AppTestBase {
    @Test
    public void startListsTheSampleCitysPlaces() {
        start();
        // Printed for reading in the test output; nothing checks it.
        System.out.println("Status: " + status());
        rows().forEach(row -> System.out.println("  " + row));
        assertTrue(model.mapManager.dbAvailable);
        // The rows come sorted by name.
        assertEquals(Arrays.asList("City Museum", "Clock Tower", "Lime Tree Garden", "Market Square", "Old Town Hall",
                "River Park"), rows());
    }
}
