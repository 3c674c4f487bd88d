/*
 * Updates the stored track list of one content item from a DownloadRequest when run. Both modes
 * build a ComponentHolder over the content's storage files and turn the request into track formats
 * with MainThreadHandler.getTrackFormats. Each mode then reads all stored tracks, changes that
 * list and writes the whole array back. Mode 0 wraps each format in a StoredTrack carrying the
 * request state, and any other mode works on the formats directly. An IOException from the read or
 * the write is printed, and the task returns without rethrowing.
 */
package app.download2;

import app.content.MetadataEnvelope;
import app.core.ComponentHolder;
import app.download.DownloadRequest;
import app.home.ListLambda;
import app.lambda.TrackListLambda;
import app.storage.StorageFiles;
import app.storage.TrackTypes;
import app.tracks.StoredTrack;
import app.tracks.TrackFormat;
import app.util5.p_2;
import ig.t_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadRequirementsTask implements Runnable {
    /**
     * 0 selects the branch that adds tracks for the request; any other value selects the branch
     * that empties the list when the request yields no formats.
     */
    public final int mode;
    public final MetadataEnvelope storage;
    public final MainThreadHandler downloadSelector;
    public final DownloadRequest filter;

    public DownloadRequirementsTask(MetadataEnvelope storage, MainThreadHandler downloadSelector, DownloadRequest request, int mode) {
        this.mode = mode;
        this.storage = storage;
        this.downloadSelector = downloadSelector;
        this.filter = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ComponentHolder metadata = new ComponentHolder(StorageFiles.forContent(this.storage));
                MainThreadHandler manager = this.downloadSelector;
                manager.getClass();
                DownloadRequest request = this.filter;
                List<TrackFormat> newFormats = MainThreadHandler.getTrackFormats(request);
                ArrayList newTracks = new ArrayList();
                for (TrackFormat format : newFormats) {
                    newTracks.add(new StoredTrack(format, request.state));
                }
                try {
                    StoredTrack[] storedTracks = metadata.readTracks(TrackTypes.all);
                    ArrayList rawResult = p_2.d(storedTracks);
                    // With no formats in the request nothing is added; instead every stored track
                    // takes the request's state, so a state change alone still reaches disk.
                    if (newTracks.isEmpty()) {
                        Iterator it = rawResult.iterator();
                        it.getClass();
                        while (it.hasNext()) {
                            StoredTrack tracks = (StoredTrack) it.next();
                            tracks.state = request.state;
                        }
                    } else {
                        // The stored list passes through t_2.W with a lambda over the new tracks
                        // before those tracks are appended at the end.
                        t_2.W(rawResult, new TrackListLambda(1, newTracks));
                        rawResult.addAll(newTracks);
                    }
                    // writeTracks receives the whole list as an array, so the write covers every
                    // stored track, not only the changed ones.
                    StoredTrack[] tracks2 = (StoredTrack[]) rawResult.toArray(new StoredTrack[0]);
                    metadata.writeTracks(tracks2);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ComponentHolder metadata2 = new ComponentHolder(StorageFiles.forContent(this.storage));
                MainThreadHandler manager2 = this.downloadSelector;
                manager2.getClass();
                List<TrackFormat> newFormats2 = MainThreadHandler.getTrackFormats(this.filter);
                try {
                    StoredTrack[] storedTracks2 = metadata2.readTracks(TrackTypes.all);
                    ArrayList rawResult2 = p_2.A(storedTracks2);
                    // An empty format list empties the stored list, so an empty array is written
                    // and the item ends with no tracks on disk.
                    if (newFormats2.isEmpty()) {
                        rawResult2.clear();
                    } else {
                        t_2.W(rawResult2, new ListLambda(2, newFormats2));
                    }
                    StoredTrack[] newTracks2 = (StoredTrack[]) rawResult2.toArray(new StoredTrack[0]);
                    metadata2.writeTracks(newTracks2);
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
