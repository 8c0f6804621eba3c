/*
 * Carries one song found by a search as four strings: title, file URL, a details text and the
 * artist. Each field has a plain getter and setter with no checks, so any field stays null until
 * it is set. MainActivity reads only the URL, to open the song and to remember it.
 */
package tr.org.jalvolix.DataFile;

import tr.org.jalvolix.ECoreEntity;

/**
 * One parsed search result entry: a song's title, file URL, time and artist.
 */
public class EData extends ECoreEntity {

    private String fileTitle;
    private String fileUrl;
    private String fileDetails;
    private String fileArtist;

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileDetails() {
        return fileDetails;
    }

    public void setFileDetails(String fileDetails) {
        this.fileDetails = fileDetails;
    }

    public String getFileArtist() {
        return fileArtist;
    }

    public void setFileArtist(String fileArtist) {
        this.fileArtist = fileArtist;
    }
}
