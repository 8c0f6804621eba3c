/*
 * Drives MainActivity under Robolectric against a local HTTP server from SearchSite. The server is
 * started once per class and reached through the search.url system property. Listener
 * registrations on DataManagerMain and both adapters are cleared before each activity is built.
 * Each test types a query and clicks search, then polls the main looper until results or a toast
 * appear. It then lays both lists out by hand so their view holders exist.
 */
package tr.org.jalvolix;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubs.SearchSite;
import tr.org.jalvolix.Adapters.DataAdapter;
import tr.org.jalvolix.Adapters.MaindAdapter;
import tr.org.jalvolix.Managers.DataManagerMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The toast text expected when a search finds nothing, including an empty query.
     */
    private static final String NOT_FOUND = "Sonuç Bulunamadı. Lütfen başka kelimelerle arayınız.";
    private static HttpServer site;
    private MainActivity activity;

    @BeforeClass
    public static void startSite() throws Exception {
        // Port 0 lets the system pick a free port, which setUp reads back.
        site = SearchSite.start(0);
    }

    @AfterClass
    public static void stopSite() {
        site.stop(0);
    }

    @Before
    public void setUp() {
        System.setProperty("search.url", "http://localhost:" + site.getAddress().getPort());
        new DataManagerMain().clearListener();
        MaindAdapter.clearListener();
        DataAdapter.clearListener();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void searchListsTheSongsFound() throws Exception {
        search("sezen");
        // The query sezen matches two songs by artist. The rating view shows the time, four
        // spaces, then the artist.
        assertEquals(2, list(R.id.list_main).getAdapter().getItemCount());
        assertEquals("Gülümse", text(R.id.list_main, 0, R.id.title));
        assertEquals("4:12    Sezen Aksu", text(R.id.list_main, 0, R.id.rating));
        assertEquals("Firuze", text(R.id.list_main, 1, R.id.title));
    }

    @Test
    public void nothingFoundShowsAToast() throws Exception {
        search("yokyok");
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
        // Clearing the toast stops the previous toast from ending the next poll early.
        ShadowToast.reset();
        // The site adds no entries for an empty query, so this search ends in the same toast.
        search("");
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteUnreachableShowsAToast() throws Exception {
        // Binding a socket and then closing it gives a port with nothing listening, so the
        // connection fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("search.url", "http://localhost:" + closed.getLocalPort());
        search("sezen");
        // showedToast checks every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("Hata Meydana Geldi."));
    }

    @Test
    public void tappedSongOpensAndStaysInTheBeforeList() throws Exception {
        search("barış");
        // The query barış matches catalog songs 2 and 3, so the tapped position 1 holds
        // /files/3.mp3.
        String url = "http://localhost:" + site.getAddress().getPort() + "/files/3.mp3";
        tapDuringPendingUpdate(R.id.list_main);
        list(R.id.list_main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title).performClick();
        assertOpened(url);
        layout();
        assertEquals(url, text(R.id.list_before, 0, R.id.title));
        tapDuringPendingUpdate(R.id.list_before);
        list(R.id.list_before).getChildAt(0).performClick();
        assertOpened(url);
    }

    private void tapDuringPendingUpdate(int listId) {
        // After notifyDataSetChanged, adapter positions are unknown until the next layout, and a
        // tap in that window must start nothing. The layout afterwards restores positions for the
        // real tap.
        list(listId).getAdapter().notifyDataSetChanged();
        list(listId).getChildAt(0).findViewById(R.id.title).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        layout();
    }

    private void search(String query) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search)).setText(query);
        activity.findViewById(R.id.btn_search).performClick();
        // Polls at most 100 times, 50 ms apart, which is about five seconds, because the search
        // result arrives off the main thread. Each idle runs the callbacks posted so far. The loop
        // stops at the first adapter or toast.
        for (int i = 0; i < 100 && list(R.id.list_main).getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout();
    }

    private void layout() {
        for (int id : new int[]{R.id.list_main, R.id.list_before}) {
            // Measuring and laying out at 1000 by 1000 pixels binds view holders for the visible
            // rows, which text() and the tap code look up.
            list(id).measure(0, 0);
            list(id).layout(0, 0, 1000, 1000);
        }
    }

    private void assertOpened(String url) {
        // getNextStartedActivity consumes the intent it returns, so each open is checked once, and
        // a later null means no new activity was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals("audio/*", intent.getType());
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private String text(int listId, int position, int viewId) {
        return ((TextView) list(listId).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }
}
