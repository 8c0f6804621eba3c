/*
 * Callback that DataManagerMain fires once per search with the parsed EData list, a SUCCESS or
 * ERROR event and a message.
 */
package tr.org.jalvolix.CallBackListeners;

import java.util.List;

import tr.org.jalvolix.DataFile.EData;

public interface IUrlListener {

    public enum CallBackEvent {
        ERROR, SUCCESS
    }

    public void asynUrlReaderReady(List<EData> info, CallBackEvent event, String topError);
}
