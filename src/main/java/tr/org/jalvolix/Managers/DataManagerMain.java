/*
 * Runs a search as an AsyncTask. doInBackground downloads the results page for the query passed to
 * execute. onPostExecute, which AsyncTask runs on the UI thread, parses that page with Jsoup into
 * EData items and reports them to every registered IUrlListener. The listener list is static, so
 * listeners added through one task instance also receive results from every other instance.
 */
package tr.org.jalvolix.Managers;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import tr.org.jalvolix.CallBackListeners.IUrlListener;
import tr.org.jalvolix.DataFile.EData;

public class DataManagerMain extends AsyncTask<String, Void, String> {

    /**
     * Static, so it is shared by every instance and outlives each task; registrations stay until
     * removed or cleared.
     */
    protected static List<IUrlListener> listeners = new ArrayList<>();

    // Downloads the search result page for the given query as raw HTML.
    @Override
    protected String doInBackground(String... params) {

        try {
            // params[0] becomes a path segment: the query abc gives the base plus
            // /search/s/f/abc/, where the base comes from the search.url system property or the
            // default host.
            URL url = new URL(System.getProperty("search.url", "https://mp3pn.info") + "/search/s/f/" + params[0] + "/");

            InputStream inputStream = url.openConnection().getInputStream();

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            char[] inputBuffer = new char[1024];

            StringBuffer result = new StringBuffer();

            int data = inputStreamReader.read(inputBuffer);


            // read returns -1 at end of stream, which ends the loop; only the chars actually read
            // in each pass are appended.
            while (data > 0) {

                result.append(inputBuffer, 0, data);

                data = inputStreamReader.read(inputBuffer);
            }
            inputStreamReader.close();
            return result.toString();

        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null result sends onPostExecute down its ERROR branch, which reports the failure once.
        return null;

    }

    @Override
    protected void onPostExecute(String result) {
        List<EData> datas = new ArrayList<>();
        IUrlListener.CallBackEvent event;
        String topHeder;
        if (result != null) {
            Document doc = Jsoup.parse(result);
            // The four selections are treated as parallel lists matched by position: item i takes
            // the i-th url, title, time and artist.
            Elements elements = doc.select("li[data-sound-url]");
            Elements elementsArtist = doc.select("i.cplayer-data-sound-author");
            Elements elementsTitle = doc.select("b.cplayer-data-sound-title");
            Elements elementsTime = doc.select("em.cplayer-data-sound-time");

            for (int i = 0; i < elements.size(); i++) {

                try {
                    EData info = new EData();

                    info.setFileTitle(elementsTitle.get(i).text());
                    info.setFileUrl(elements.get(i).attr("data-sound-url"));
                    info.setFileDetails(elementsTime.get(i).text());
                    info.setFileArtist(elementsArtist.get(i).text());

                    datas.add(info);

                } catch (Exception e) {
                    // If any list is shorter than elements, get(i) throws and only that entry is
                    // dropped, so the rest of the parse still completes.
                    continue;
                }
            }
            // A page that parses to no items is reported as ERROR with the no-results message,
            // which differs from the download-failure message below.
            if (datas.size() > 0) {
                event = IUrlListener.CallBackEvent.SUCCESS;
                topHeder = "OK";
            } else {
                event = IUrlListener.CallBackEvent.ERROR;
                topHeder = "Sonuç Bulunamadı. Lütfen başka kelimelerle arayınız.";
            }

        } else {
            event = IUrlListener.CallBackEvent.ERROR;
            topHeder = "Hata Meydana Geldi.";
        }
        fire(datas, event, topHeder);
    }

    private void fire(List<EData> info, IUrlListener.CallBackEvent event, String top) {
        // If a listener throws, the loop stops and all listeners are unregistered, so the
        // listeners after it never get this result.
        try {
            if (!listeners.isEmpty()) {
                for (IUrlListener l : listeners) {
                    l.asynUrlReaderReady(info, event, top);
                }
            }
        } catch (Exception e) {
            clearListener();
        }
    }

    public boolean addListener(IUrlListener listener) {
        // A duplicate registration, judged by equals, is refused and returns false.
        if (!listeners.contains(listener)) {
            return listeners.add(listener);
        }
        return false;
    }

    public boolean removeListener(IUrlListener listener) {
        // Removing a listener that is not registered returns false and leaves the list unchanged.
        if (listeners.contains(listener)) {
            return listeners.remove(listener);
        }
        return false;
    }

    public void clearListener() {
        if (!listeners.isEmpty()) {
            listeners.clear();
        }
    }
}
