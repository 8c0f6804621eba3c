/*
 * Callback contract that receives a single EData item to act on.
 */
package tr.org.jalvolix.CallBackListeners;

import tr.org.jalvolix.DataFile.EData;

public interface ITriger {

    public void startTriger(EData eData);
}
