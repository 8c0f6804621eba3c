/*
 * Runs a search when the button is pressed, shows the EData results in the upper list, and opens a
 * tapped result in an audio player. Each press builds a new DataManagerMain with this activity as
 * its listener. Results come back through asynUrlReaderReady. The upper list's adapter reports
 * taps to startTriger. That method records the URL in beforeList and opens the song through
 * startTrigerBejin, which the lower list's adapter also calls directly. The lower list is rebuilt
 * from beforeList after every tap.
 */
package tr.org.jalvolix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tr.org.jalvolix.Adapters.DataAdapter;
import tr.org.jalvolix.Adapters.MaindAdapter;
import tr.org.jalvolix.CallBackListeners.IDataTriger;
import tr.org.jalvolix.CallBackListeners.ITriger;
import tr.org.jalvolix.CallBackListeners.IUrlListener;
import tr.org.jalvolix.DataFile.EData;
import tr.org.jalvolix.Managers.DataManagerMain;

/**
 * Searches the site for the typed words, lists the songs found, and opens a tapped song; the
 * songs opened before stay listed below and open again when tapped.
 */
public class MainActivity extends Activity implements IUrlListener, ITriger, IDataTriger {

    private EditText edt_search;
    private RecyclerView list_main;
    private RecyclerView list_before;
    /**
     * Lives only as long as this activity and allows duplicates, so tapping the same song twice
     * lists its URL twice.
     */
    private List<String> beforeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        edt_search = findViewById(R.id.search);
        list_main = findViewById(R.id.list_main);
        list_before = findViewById(R.id.list_before);
        list_main.setLayoutManager(new LinearLayoutManager(this));
        list_before.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManagerMain dataManager = new DataManagerMain();
                dataManager.addListener(MainActivity.this);
                // DataManagerMain appends the query to the URL as given, so it is encoded here.
                dataManager.execute(Uri.encode(edt_search.getText().toString()));
            }
        });
    }

    @Override
    public void asynUrlReaderReady(final List<EData> info, final CallBackEvent event, final String topError) {
        // runOnUiThread runs the block at once on the UI thread and posts it from any other
        // thread, so the views are touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For any event other than SUCCESS, only topError is shown, and the previous
                // results list stays as it was.
                if (event == CallBackEvent.SUCCESS) {
                    MaindAdapter adapter = new MaindAdapter(info);
                    adapter.addListener(MainActivity.this);
                    list_main.setAdapter(adapter);
                } else {
                    Toast.makeText(MainActivity.this, topError, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Runs when a result in the upper list is tapped.
     */
    @Override
    public void startTriger(EData eData) {
        beforeList.add(eData.getFileUrl());
        // The list is copied to an array and a new DataAdapter is built on every tap, so
        // list_before shows every opened URL in tap order, newest last.
        DataAdapter adapter = new DataAdapter(beforeList.toArray(new String[0]));
        adapter.addListener(this);
        list_before.setAdapter(adapter);
        startTrigerBejin(eData.getFileUrl());
    }

    // Hands the song to the device's player.
    @Override
    public void startTrigerBejin(String fileUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(fileUrl), "audio/*");
        startActivity(intent);
    }
}
