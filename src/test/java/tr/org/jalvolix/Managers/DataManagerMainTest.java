/*
 * Calls DataManagerMain's doInBackground and onPostExecute directly on the test thread and records
 * each list the listener is given. It covers skipping incomplete entries and reporting a failed
 * read only from onPostExecute. It also covers what addListener and removeListener return for
 * duplicates and unknown listeners, alongside a listener that throws.
 */
package tr.org.jalvolix.Managers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import tr.org.jalvolix.CallBackListeners.IUrlListener;
import tr.org.jalvolix.DataFile.EData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataManagerMainTest {

    private final DataManagerMain manager = new DataManagerMain();
    private final List<List<EData>> reports = new ArrayList<>();
    /**
     * Keeps only the info list and ignores the event and error text, so reports.size() counts the
     * callbacks.
     */
    private final IUrlListener listener = (info, event, topError) -> reports.add(info);

    @Before
    public void setUp() {
        manager.clearListener();
        manager.addListener(listener);
    }

    @Test
    public void entryLackingAPartIsSkipped() {
        // The second entry has a title but no author or time, so only a.mp3 is reported.
        manager.onPostExecute("<li data-sound-url='a.mp3'><b class='cplayer-data-sound-title'>A</b>"
                + "<i class='cplayer-data-sound-author'>X</i><em class='cplayer-data-sound-time'>1:00</em></li>"
                + "<li data-sound-url='b.mp3'><b class='cplayer-data-sound-title'>B</b></li>");
        assertEquals(1, reports.get(0).size());
        assertEquals("a.mp3", reports.get(0).get(0).getFileUrl());
    }

    @Test
    public void failedReadReportsOnceOnPostExecute() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("search.url", "http://localhost:" + closed.getLocalPort());
        // A failed connection makes doInBackground return null without calling the listener. The
        // report comes only when onPostExecute receives that null.
        assertNull(manager.doInBackground("x"));
        assertTrue(reports.isEmpty());
        manager.onPostExecute(null);
        assertEquals(1, reports.size());
    }

    @Test
    public void listenerRules() {
        IUrlListener thrower = (info, event, topError) -> {
            throw new IllegalStateException();
        };
        // Adding a listener that is already registered returns false, and removing one that was
        // never added also returns false.
        assertFalse(manager.addListener(listener));
        assertFalse(manager.removeListener(thrower));
        manager.addListener(thrower);
        // The thrower's exception does not escape onPostExecute, and the recording listener still
        // gets its one report.
        manager.onPostExecute(null);
        assertEquals(1, reports.size());
        // By this point the recording listener is no longer registered, so removing it returns
        // false.
        assertFalse(manager.removeListener(listener));
    }
}
