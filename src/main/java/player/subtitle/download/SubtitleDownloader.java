/*
 * Downloads a WebVTT thumbnail track for offline use: download reads and parses the remote VTT,
 * gives each distinct image URI a local file next to the output file, writes a new VTT whose cues
 * point at those local files, then fetches the images one by one, reporting progress through the
 * listener. remove parses the same VTT again, through the data source meant for removal, to find
 * and delete the same local files, then deletes the output file and drops the VTT from the cache.
 * Both rely on assignTempPath producing the same path for the same URI when the parsed list comes
 * in the same order. The counters are volatile and are changed under this object's lock during
 * download.
 */
package player.subtitle.download;

import android.net.Uri;
import android.util.Pair;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.StatsDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.offline.Downloader;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.extractor.text.webvtt.WebvttParser;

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

import kotlin.io.CloseableKt;

import app.thumbnail2.Thumbnail;
import app.util2.SharedUtils;
import app.media2.MediaUtils;
import media.subtitle.SubtitleParser;

/**
 * Helper class to download offline VTT thumbnails to a local file.
 */
public final class SubtitleDownloader implements Downloader {

    /**
     * Images finished, including ones already on disk; the numerator of the progress percentage.
     */
    public volatile int completedCount;
    public final File outputFile;
    public final CacheDataSource primarySource;
    public final CacheDataSource dataSource;
    /**
     * Stream for the image currently being written; replaced for each image and closed in that
     * image's finally block.
     */
    public FileOutputStream outputHolder;
    public List<Thumbnail> segments;
    public final AtomicBoolean cancelled;
    /**
     * Path prefix for local image files; assignTempPath appends a number to it.
     */
    public final String tempPrefix;
    public final Uri uri;
    public volatile long bytesDownloaded;
    /**
     * Distinct images in the track; -1 until the VTT is parsed, which makes reported progress -1.
     */
    public volatile int segmentCount;

    public SubtitleDownloader(Uri uri, File output, CacheDataSource.Factory dataSourceFactory) {
        this.uri = uri;
        outputFile = output;
        // For output /d/thumbs.vtt the prefix is /d/thn-, so images become /d/thn-0, /d/thn-1 and
        // so on.
        tempPrefix = new File(output.getParentFile(), "thn-").toString();
        primarySource = dataSourceFactory.createDataSourceForRemovingDownload();
        dataSource = dataSourceFactory.createDataSourceForDownloading();
        segmentCount = -1;
        cancelled = new AtomicBoolean();
    }

    public static DataSpec createDataSpec(Uri uri) {
        Assertions.checkNotNull(uri, "The uri must be set.");
        // The spec asks for the VTT with no extra headers and allows gzip; the same spec builds
        // the cache key that remove drops.
        return new DataSpec.Builder().setUri(uri).setHttpRequestHeaders(Collections.emptyMap()).setFlags(DataSpec.FLAG_ALLOW_GZIP).build();
    }

    /**
     * Cancels the download operation.
     */
    @Override
    public final void cancel() {
        // Only sets the flag; download checks it before each image and after each chunk read, then
        // throws InterruptedException.
        cancelled.set(true);
    }

    /**
     * Starts the download operation synchronously, notifies the {@link Downloader.ProgressListener}. To cancel the
     * download, {@code Thread.interrupt()} or {@link #cancel()} methods should be called.
     *
     * @param listener that is notified on the download progress.
     * @throws IOException          in cases of failures and abnormal behaviour with the file system.
     * @throws InterruptedException if the operation has been cancelled.
     */
    @Override
    public final void download(Downloader.ProgressListener listener) throws IOException, InterruptedException {
        float totalProgress;
        CacheDataSource dataSource = this.dataSource;
        SubtitleParser parser = new SubtitleParser(new WebvttParser());
        DataSpec manifestSpec = createDataSpec(uri);
        StatsDataSource statsDataSource = new StatsDataSource(dataSource);
        LoadEventInfo.getNewId();
        statsDataSource.resetBytesRead();
        DataSourceInputStream manifestStream = new DataSourceInputStream(statsDataSource, manifestSpec);
        List<Thumbnail> parsed;
        try {
            manifestStream.open();
            Uri manifestUri = dataSource.getUri();
            byte[] manifestBytes = Util.toByteArray(manifestStream);
            parsed = parser.parse(manifestUri.toString(), manifestBytes);
        } finally {
            Util.closeQuietly(manifestStream);
        }
        segments = parsed;
        segmentCount = parsed.size();
        completedCount = 0;
        bytesDownloaded = 0L;
        List<Thumbnail> list = segments;
        HashMap<String, String> assignedPaths = new HashMap<>();
        for (Thumbnail segment : list) {
            assignTempPath(assignedPaths, segment);
        }
        // Several cues can share one image, so the total becomes the number of distinct URIs, e.g.
        // five cues over two images give 2.
        segmentCount = assignedPaths.size();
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
        // Each pair is (remote image URI, local file path) for the images still missing.
        ArrayList<Pair<String, String>> pendingDownloads = new ArrayList<>(assignedPaths.size());
        for (Map.Entry<String, String> entry2 : assignedPaths.entrySet()) {
            pendingDownloads.add(Pair.create(entry2.getKey(), entry2.getValue()));
        }
        byte[] buffer = new byte[131072];
        outputFile.getParentFile().mkdirs();
        File file = outputFile;
        file.createNewFile();
        // append is false, so an existing output file is overwritten, not extended.
        FileOutputStream fileOutputStream = new FileOutputStream(file, false);
        List<Thumbnail> list2 = segments;
        ArrayList<Thumbnail> localThumbnails = new ArrayList<>();
        // A fresh map is needed because the entries for files already on disk were removed from
        // the first one; walking the same list in the same order gives the same paths.
        HashMap<String, String> assignedPaths2 = new HashMap<>();
        for (Thumbnail segment2 : list2) {
            assignTempPath(assignedPaths2, segment2);
            localThumbnails.add(SharedUtils.appendRectFragment(segment2, Uri.parse("file://" + assignedPaths2.get(segment2.getUri().toString()))));
        }
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
        try {
            // The VTT is fully written before any image is fetched, so it exists even when a later
            // image download fails.
            outputStreamWriter.write("WEBVTT\n");
            Iterator<Thumbnail> it = localThumbnails.iterator();
            while (it.hasNext()) {
                Thumbnail thumb = it.next();
                outputStreamWriter.write("\n");
                // Cue times are in seconds and are turned into milliseconds for formatTime, e.g.
                // 1.5 becomes 1500.
                String startTimeString = MediaUtils.formatTime((long) (thumb.getStart() * 1000.0d));
                String endTimeString = MediaUtils.formatTime((long) (thumb.getEnd() * 1000.0d));
                StringBuilder sb = new StringBuilder();
                sb.append(startTimeString).append(" --> ").append(endTimeString);
                outputStreamWriter.write(sb.toString());
                outputStreamWriter.write("\n");
                outputStreamWriter.write(thumb.getText());
                outputStreamWriter.write("\n");
            }
            outputStreamWriter.flush();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(outputStreamWriter, th);
            }
        }
        outputStreamWriter.close();
        for (int segmentIndex = 0; segmentIndex < pendingDownloads.size(); segmentIndex++) {
            AtomicBoolean cancelled = this.cancelled;
            if (Thread.interrupted() || (cancelled != null && cancelled.get())) {
                throw new InterruptedException();
            }
            File imageFile = null;
            boolean imageDone = false;
            try {
                // The first URI is read through the download data source; the second only carries
                // the local path used for the file.
                DataSpec dataSpec = new DataSpec(Uri.parse(pendingDownloads.get(segmentIndex).first));
                DataSpec dataSpec2 = new DataSpec(Uri.parse(pendingDownloads.get(segmentIndex).second));
                dataSource.open(dataSpec);
                imageFile = new File(dataSpec2.uri.toString());
                outputHolder = new FileOutputStream(imageFile);
                while (true) {
                    int read = dataSource.read(buffer, 0, 131072);
                    // -1 marks the end of the image: it counts as completed, and progress is
                    // reported once more before the loop ends.
                    if (read == -1) {
                        imageDone = true;
                        synchronized (this) {
                            completedCount++;
                            long downloaded = bytesDownloaded;
                            int total = segmentCount;
                            int completed = completedCount;
                            // Progress is a percentage of images, not bytes: with 4 images and 3
                            // completed it is 75.0, with no images it is 100, and an unknown count
                            // gives -1.
                            totalProgress = (total == -1 || completed == -1) ? -1.0f : total == 0 ? 100.0f : (((float) completed) * 100.0f) / ((float) total);
                            // The content length is passed as -1 because the total byte count is
                            // not known in advance.
                            listener.onProgress(-1L, downloaded, totalProgress);
                            break;
                        }
                    } else {
                        AtomicBoolean cancelled2 = this.cancelled;
                        if (Thread.interrupted() || (cancelled2 != null && cancelled2.get())) {
                            throw new InterruptedException();
                        }
                        outputHolder.write(buffer, 0, read);
                        synchronized (this) {
                            bytesDownloaded += (long) read;
                            long downloaded = bytesDownloaded;
                            int total = segmentCount;
                            int completed = completedCount;
                            totalProgress = (total == -1 || completed == -1) ? -1.0f : total == 0 ? 100.0f : (((float) completed) * 100.0f) / ((float) total);
                            listener.onProgress(-1L, downloaded, totalProgress);
                        }
                    }
                }
            } finally {
                Util.closeQuietly(outputHolder);
                // A partly written file is deleted so that a later run, which counts existing
                // files as completed, fetches it again.
                if (!imageDone && imageFile != null) {
                    imageFile.delete();
                }
                // Closed after each image so the next iteration can open the data source again.
                dataSource.close();
            }
        }
    }

    public final void assignTempPath(HashMap<String, String> map, Thumbnail thumbnail) {
        // A URI already in the map keeps its path, so paths are numbered in order of first
        // appearance: URIs a, b, a map to prefix0 and prefix1.
        if (map.containsKey(thumbnail.getUri().toString())) return;
        String tempFile = tempPrefix + map.size();
        map.put(thumbnail.getUri().toString(), tempFile);
    }

    /**
     * Cleanups (removes) the partial or fully downloaded files.
     */
    @Override
    public final void remove() {
        File file = outputFile;
        Uri uri = this.uri;
        CacheDataSource cacheDataSource = primarySource;
        try {
            SubtitleParser parser = new SubtitleParser(new WebvttParser());
            DataSpec manifestSpec = createDataSpec(uri);
            // Uses the data source created for removal rather than the one used for downloading.
            StatsDataSource statsDataSource = new StatsDataSource(cacheDataSource);
            LoadEventInfo.getNewId();
            statsDataSource.resetBytesRead();
            DataSourceInputStream manifestStream = new DataSourceInputStream(statsDataSource, manifestSpec);
            List<Thumbnail> thumbnails;
            try {
                manifestStream.open();
                Uri manifestUri = cacheDataSource.getUri();
                byte[] manifestBytes = Util.toByteArray(manifestStream);
                thumbnails = parser.parse(manifestUri.toString(), manifestBytes);
            } finally {
                Util.closeQuietly(manifestStream);
            }
            HashMap<String, String> hashMap = new HashMap<>();
            for (Thumbnail thumbnail : thumbnails) {
                assignTempPath(hashMap, thumbnail);
            }
            // The paths are rebuilt exactly as download built them, so these are the same image
            // files.
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                new File(entry.getValue()).delete();
            }
            file.delete();
            // Deleting the parent directory only succeeds if it is now empty.
            file.getParentFile().delete();
        } catch (IOException ignored) {
            Cache cache = cacheDataSource.getCache();
            cache.removeResource(cacheDataSource.getCacheKeyFactory().buildCacheKey(createDataSpec(uri)));
            return;
        } catch (Throwable th) {
            Cache cache = cacheDataSource.getCache();
            cache.removeResource(cacheDataSource.getCacheKeyFactory().buildCacheKey(createDataSpec(uri)));
            throw th;
        }
        Cache cache = cacheDataSource.getCache();
        cache.removeResource(cacheDataSource.getCacheKeyFactory().buildCacheKey(createDataSpec(uri)));
    }
}
