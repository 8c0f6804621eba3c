/*
 * Callback contract that receives one file URL string to act on.
 */
package tr.org.jalvolix.CallBackListeners;

public interface IDataTriger {

    public void startTrigerBejin(String fileUrl);
}
