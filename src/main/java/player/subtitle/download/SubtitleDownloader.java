package player.subtitle.download;

import C5.m_2;
import C5.u_2;

import I5.t_2;

import Q8.b_2;

import Y3.k_2;

import android.net.Uri;
import android.util.Pair;

import app.util4.g_2;
import app.util4.i_2;

import j5.F_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import m5.DataSpec;

import n5.c_2;
import n5.d_2;

import x6.h_2;

import app.thumbnail2.Thumbnail;
import app.util2.SharedUtils;
import app.media2.MediaUtils;
import media.subtitle.SubtitleParser;

/**
 * Helper class to download offline VTT thumbnails to a local file.
 */
public final class SubtitleDownloader implements u_2 {

    /**
     * Includes images already on disk. It is only incremented under the instance lock, because ++
     * on a volatile is not atomic.
     */
    public volatile int completedCount;
    public final File outputFile;
    public final d_2 primarySource;
    public final d_2 dataSource;
    public final k_2 outputHolder;
    public List<Thumbnail> segments;
    public final AtomicBoolean cancelled;
    public final String tempPrefix;
    public final Uri uri;
    public volatile long bytesDownloaded;
    public volatile int segmentCount;

    public SubtitleDownloader(Uri uri, File output, c_2 dataSourceFactory) {
        this.uri = uri;
        outputFile = output;
        // Images are named thn-0, thn-1, and so on, in the output file's directory.
        tempPrefix = new File(output.getParentFile(), "thn-").toString();
        primarySource = dataSourceFactory.c(null, 1);
        dataSource = dataSourceFactory.b();
        outputHolder = new k_2(7, false);
        // -1 means the count is unknown, and the progress formula then yields -1.
        segmentCount = -1;
        cancelled = new AtomicBoolean();
    }

    /**
     * remove() builds this same spec to get the cache key it clears.
     */
    public static DataSpec createDataSpec(Uri uri) {
        g_2.v(uri, "The uri must be set.");
        return new DataSpec(uri, 0L, 1, null, Collections.EMPTY_MAP, 0L, -1L, null, 1, null);
    }

    /**
     * Cancels the download operation.
     */
    @Override
    public final void cancel() {
        cancelled.set(true);
    }

    /**
     * Starts the download operation synchronously, notifies the {@link m_2}. To cancel the
     * download, {@code Thread.interrupt()} or {@link #cancel()} methods should be called.
     *
     * @param listener that is notified on the download progress.
     * @throws IOException          in cases of failures and abnormal behaviour with the file system.
     * @throws InterruptedException if the operation has been cancelled.
     */
    @Override
    public final void a(m_2 listener) throws IOException, InterruptedException {
        float totalProgress;
        d_2 dataSource = this.dataSource;
        SubtitleParser parser = new SubtitleParser(new h_2());
        DataSpec manifestSpec = createDataSpec(uri);
        m5.u_2 statsDataSource = new m5.u_2(dataSource);
        t_2.g.getAndIncrement();
        statsDataSource.b = 0L;
        m5.g_2 manifestStream = new m5.g_2(statsDataSource, manifestSpec);
        List<Thumbnail> parsed;
        try {
            manifestStream.a();
            Uri manifestUri = dataSource.l();
            byte[] manifestBytes = b_2.a(manifestStream);
            parsed = parser.parse(manifestUri.toString(), manifestBytes);
        } finally {
            F_2.h(manifestStream);
        }
        segments = parsed;
        segmentCount = parsed.size();
        completedCount = 0;
        bytesDownloaded = 0L;
        List<Thumbnail> list = segments;
        HashMap<String, String> assignedPaths = new HashMap<>();
        // Names follow first appearance: uris A, B, A, C map to thn-0, thn-1, thn-1, thn-2. The
        // VTT and remove() must walk the segments in this same order.
        for (Thumbnail segment : list) {
            assignTempPath(assignedPaths, segment);
        }
        // Images that already exist locally count as completed and are not downloaded again.
        Iterator<Map.Entry<String, String>> iterator = assignedPaths.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (new File(entry.getValue()).exists()) {
                synchronized (this) {
                    completedCount++;
                }
                iterator.remove();
            }
        }
        // Only images still missing locally are downloaded.
        ArrayList<Pair<String, String>> pendingDownloads = new ArrayList<>(assignedPaths.size());
        for (Map.Entry<String, String> entry2 : assignedPaths.entrySet()) {
            pendingDownloads.add(Pair.create(entry2.getKey(), entry2.getValue()));
        }
        // 128 KiB buffer, also the most requested per read.
        byte[] buffer = new byte[131072];
        outputFile.getParentFile().mkdirs();
        File file = outputFile;
        file.createNewFile();
        // Opened without append, so an earlier VTT file is overwritten.
        FileOutputStream fileOutputStream = new FileOutputStream(file, false);
        List<Thumbnail> list2 = segments;
        ArrayList<Thumbnail> localThumbnails = new ArrayList<>();
        // Fresh map over the full list, so images that already exist still get their local path in
        // the VTT.
        HashMap<String, String> assignedPaths2 = new HashMap<>();
        for (Thumbnail segment2 : list2) {
            assignTempPath(assignedPaths2, segment2);
            localThumbnails.add(SharedUtils.appendRectFragment(segment2, Uri.parse("file://" + assignedPaths2.get(segment2.uri.toString()))));
        }
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
        try {
            outputStreamWriter.write("WEBVTT\n");
            Iterator<Thumbnail> it = localThumbnails.iterator();
            while (it.hasNext()) {
                Thumbnail thumb = it.next();
                outputStreamWriter.write("\n");
                // Seconds become milliseconds: 1.5 becomes 1500.
                String startTimeString = MediaUtils.formatTime((long) (thumb.start * 1000.0d));
                String endTimeString = MediaUtils.formatTime((long) (thumb.end * 1000.0d));
                StringBuilder sb = new StringBuilder();
                sb.append(startTimeString).append(" --> ").append(endTimeString);
                outputStreamWriter.write(sb.toString());
                outputStreamWriter.write("\n");
                outputStreamWriter.write(thumb.text);
                outputStreamWriter.write("\n");
            }
            outputStreamWriter.flush();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                i_2.l(outputStreamWriter, th);
            }
        }
        outputStreamWriter.close();
        for (int segmentIndex = 0; segmentIndex < pendingDownloads.size(); segmentIndex++) {
            AtomicBoolean cancelled = this.cancelled;
            // Cancellation is checked before each image and again before every chunk write.
            if (Thread.interrupted() || (cancelled != null && cancelled.get())) {
                throw new InterruptedException();
            }
            try {
                DataSpec dataSpec = new DataSpec(Uri.parse(pendingDownloads.get(segmentIndex).first));
                DataSpec dataSpec2 = new DataSpec(Uri.parse(pendingDownloads.get(segmentIndex).second));
                dataSource.p(dataSpec);
                k_2 outputHolder2 = outputHolder;
                // The second element is a plain path without a scheme and is used directly as the
                // file name.
                File imageFile = new File(dataSpec2.uri.toString());
                outputHolder2.b = new FileOutputStream(imageFile);
                while (true) {
                    int read = dataSource.o(buffer, 0, 131072);
                    if (read == -1) {
                        synchronized (this) {
                            completedCount++;
                            long downloaded = bytesDownloaded;
                            int total = segmentCount;
                            int completed = completedCount;
                            // Example: 3 of 8 done gives 37.5, and a total of 0 gives 100. The
                            // listener runs while the lock is held.
                            totalProgress = (total == -1 || completed == -1) ? -1.0f : total == 0 ? 100.0f : (((float) completed) * 100.0f) / ((float) total);
                            listener.b(totalProgress, -1L, downloaded);
                            break;
                        }
                    } else {
                        AtomicBoolean cancelled2 = this.cancelled;
                        if (Thread.interrupted() || (cancelled2 != null && cancelled2.get())) {
                            throw new InterruptedException();
                        }
                        ((FileOutputStream) outputHolder.b).write(buffer, 0, read);
                        synchronized (this) {
                            bytesDownloaded += (long) read;
                            long downloaded = bytesDownloaded;
                            int total = segmentCount;
                            int completed = completedCount;
                            totalProgress = (total == -1 || completed == -1) ? -1.0f : total == 0 ? 100.0f : (((float) completed) * 100.0f) / ((float) total);
                            listener.b(totalProgress, -1L, downloaded);
                        }
                    }
                }
            } finally {
                // Runs for every image, also on failure or cancellation, so no stream stays open
                // into the next image.
                outputHolder.v();
                dataSource.close();
            }
        }
    }

    /**
     * A repeated uri keeps its first name. A new uri gets the prefix plus the current map size.
     */
    public final void assignTempPath(HashMap<String, String> map, Thumbnail thumbnail) {
        if (map.containsKey(thumbnail.uri.toString())) return;
        String tempFile = tempPrefix + map.size();
        map.put(thumbnail.uri.toString(), tempFile);
    }

    /**
     * Cleanups (removes) the partial or fully downloaded files.
     */
    @Override
    public final void remove() {
        // Reparses the manifest through primarySource and rebuilds the names in the same order as
        // the download.
        File file = outputFile;
        Uri uri = this.uri;
        d_2 cacheDataSource = primarySource;
        try {
            SubtitleParser parser = new SubtitleParser(new h_2());
            DataSpec manifestSpec = createDataSpec(uri);
            m5.u_2 statsDataSource = new m5.u_2(cacheDataSource);
            t_2.g.getAndIncrement();
            statsDataSource.b = 0L;
            m5.g_2 manifestStream = new m5.g_2(statsDataSource, manifestSpec);
            List<Thumbnail> thumbnails;
            try {
                manifestStream.a();
                Uri manifestUri = cacheDataSource.l();
                byte[] manifestBytes = b_2.a(manifestStream);
                thumbnails = parser.parse(manifestUri.toString(), manifestBytes);
            } finally {
                F_2.h(manifestStream);
            }
            HashMap<String, String> hashMap = new HashMap<>();
            for (Thumbnail thumbnail : thumbnails) {
                assignTempPath(hashMap, thumbnail);
            }
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                new File(entry.getValue()).delete();
            }
            file.delete();
            // File.delete removes a directory only when it is empty.
            file.getParentFile().delete();
        } catch (IOException ignored) {
            n5.t_2 cache = (n5.t_2) cacheDataSource.a;
            cache.l(cacheDataSource.e.a(createDataSpec(uri)));
            return;
        } catch (Throwable th) {
            n5.t_2 cache = (n5.t_2) cacheDataSource.a;
            cache.l(cacheDataSource.e.a(createDataSpec(uri)));
            throw th;
        }
        n5.t_2 cache = (n5.t_2) cacheDataSource.a;
        cache.l(cacheDataSource.e.a(createDataSpec(uri)));
    }
}
