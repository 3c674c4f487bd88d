/*
 * Serves several unrelated roles through three untyped fields, store, buffer and owner, which each
 * constructor and method reads as different types. The roles are a per-player buffer allocator
 * over a shared allocator, a VMAP ad-break converter, a delivery-context builder, a template
 * formatter, closed-caption track setup, a main-thread-aware value holder, a line reader with
 * push-back, layout helpers and drawing-parameter accessors. Every method casts the fields for its
 * own role, so an instance only works with the methods of the role it was built or filled for.
 * Within a role, calls share the fields; for example, hasNextLine caches the line that nextLine
 * then returns.
 */
package app.ads2;

import app.stream.VmapStreamView;

import app.selection.EventDispatcher;

import ads.vast.model.AdBreak;
import ads.vast.model.AdSource;
import ads.vast.model.AdTagUri;
import ads.vast.model.BreakType;
import ads.vast.model.CustomAdData;
import ads.vast.model.SupportedTemplateType;

import ads.vast.data.VastAdData;

import ads.model2.AdBreakProvider;
import ads.model2.Bitmovin;
import ads.model2.Ima;
import ads.model2.Interstitial;
import ads.model2.InternalAdItem;
import ads.model2.LabeledItem;
import ads.model2.Progressive;

import ads.player.AdItem;
import ads.player.AdPayload;
import ads.player.AdHolder;

import ads.errors.VmapError;

import app.operation.DispatchTask;
import app.operation.PlayerAllocationState;
import app.operation.SharedLoadControl;

import app.playback.events.AdDiscardedEvent;

import app.util5.AppHelpers;
import app.util5.CollectionUtils;

import app.util4.ArgumentChecks;

import app.ui.screen.CompatFormat;
import app.ui.screen.CompatFormatBuilder;
import app.ui.screen.CompatMimeTypes;

import ads.events.AdBreakError;
import ads.events.AdErrorReporter;

import allocation.BufferAllocator;
import allocation.BufferBlock;

import result.Err;
import result.Ok;
import result.Result;

import media.ads.vmap.VmapResponse;

import consumer.AdController;

import widgets.LayoutWidget;
import widgets.ShaderUniform;

import measure.WidgetMeasure;

import tracks.ItemWithPayload;

import session.PlayerKey;

import extractor.HttpRequestType;
import extractor.OutputProvider;

import extractorcompat.TrackTarget;
import extractorcompat.TrackTargetProvider;

import samplequeue.BufferNode;

import sei.SeiReorderQueue;

import seicompat.SeiCallback;

import format.MimeTypeNormalizer;
import format.TrackFormat;
import format.TrackFormatBuilder;

import formatting.FormatApplier;

import compatformat.CompatFormatWriter;

import checks.Requirements;

import diagnostics.ErrorCode;

import dispatch.MainHandlerDispatcher;

import delivery.DeliveryContext;

import priority.DeliveryPriority;

import executors.TaskExecutor;

import threadmap.MainThread;
import threadmap.ThreadMaps;
import threadmap.ThreadValueMap;

import drawing.DrawState;

import units.DirectionInfo;
import units.ScaleInfo;

import kotlin.NoWhenBranchMatchedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * In the allocator role, owner is a SharedLoadControl whose allocator does the real work, store is
 * a HashMap from each handed-out block to its PlayerKey, and buffer is this helper's PlayerKey.
 * Every allocator method is synchronized on the helper.
 */
public final class GalveZoHelper implements BufferAllocator {
    /**
     * Public and untyped; each method casts it to what its role needs, so a field of the wrong
     * type fails with ClassCastException only when that method runs.
     */
    public Object store;
    public Object buffer;
    public Object owner;

    /**
     * Sets all three fields exactly as given; nothing is checked here.
     */
    public GalveZoHelper(Serializable serializable, Object buffer, Object owner) {
        this.store = serializable;
        this.buffer = buffer;
        this.owner = owner;
    }

    /**
     * Thread-value role: store starts as an AtomicReference to the empty ThreadValueMap, buffer is
     * a fresh object that setValue locks, and owner, the main thread's value, starts null.
     */
    public GalveZoHelper() {
        this.store = new AtomicReference<>(ThreadMaps.EMPTY);
        this.buffer = new Object();
    }

    /**
     * Caption role: store is the list of caption formats and buffer is an output array of the same
     * length. Variant 14 sizes it for fillCaptionTracksCompat, and any other variant takes the
     * default branch for fillCaptionTracks.
     */
    public GalveZoHelper(int variant, List list) {
        this.store = list;
        switch (variant) {
            case 14:
                // One slot per format, so index i of the array always pairs with format i of the
                // list.
                this.buffer = new TrackTarget[list.size()];
                this.owner = new SeiReorderQueue((AdController) new DispatchTask(27, this));
                break;
            default:
                this.buffer = new HttpRequestType[list.size()];
                this.owner = new SeiReorderQueue((SeiCallback) new DispatchTask(7, this));
                break;
        }
    }

    /**
     * Line-reader role: lines in the deque are served before the reader is touched; owner, the
     * cached next line, starts null.
     */
    public GalveZoHelper(ArrayDeque arrayDeque, BufferedReader bufferedReader) {
        this.buffer = arrayDeque;
        this.store = bufferedReader;
    }

    public GalveZoHelper(int variant) {
    }

    @Override
    public final synchronized void release(BufferNode node) {
        ((SharedLoadControl) this.owner).allocator.release(node);
        // Drop the per-player count for every block in the chain.
        while (node != null) {
            // The first node must carry a block, or requireNonNull throws NullPointerException
            // after the shared allocator has already taken the chain; later nodes are checked
            // below instead.
            BufferBlock block = (BufferBlock) node.block;
            Objects.requireNonNull(block);
            decrementRef(block);
            node = (BufferNode) node.next;
            // The walk stops at the end of the chain or at the first later node without a block,
            // e.g. A → B → node with null block counts down A and B only.
            if (node != null && (BufferBlock) node.block != null) {
                continue;
            }
            node = null;
        }
    }

    /**
     * Takes a block from the shared allocator, records this helper's PlayerKey as its owner and
     * raises that player's allocatedCount, so release can later lower the same player's count.
     */
    @Override
    public final synchronized BufferBlock allocate() {
        BufferBlock block = ((SharedLoadControl) this.owner).allocator.allocate();
        ((HashMap) this.store).put(block, (PlayerKey) this.buffer);
        // The ownership entry is recorded even when the player has no state, so the count stays
        // unchanged but a later release can still remove the entry.
        PlayerAllocationState state =
                (PlayerAllocationState) ((SharedLoadControl) this.owner).playerStates.get((PlayerKey) this.buffer);
        if (state != null) {
            // The count changes under the state's own lock as well as the helper's, so it does not
            // interleave with other code that locks the same state.
            synchronized (state) {
                state.allocatedCount++;
            }
        }
        return block;
    }

    @Override
    public final synchronized void trim() {
        ((SharedLoadControl) this.owner).allocator.trim();
    }

    /**
     * Releases one block and lowers its owner's count; the block must still be in the store map,
     * or decrementRef throws.
     */
    @Override
    public final synchronized void release(BufferBlock block) {
        ((SharedLoadControl) this.owner).allocator.release(block);
        decrementRef(block);
    }

    @Override
    public final synchronized int getBlockLength() {
        return ((SharedLoadControl) this.owner).allocator.blockLength;
    }

    /**
     * Turns each VMAP ad break, in order, into an AdItem built from labeledItem's kind and
     * offsets. Breaks that fail are reported and dropped, so the list can be shorter than adBreaks
     * or empty. A template of an unexpected kind throws and aborts the whole call instead.
     */
    public final ArrayList buildGalveZoAd(VmapResponse vmapResponse, LabeledItem labeledItem) {
        ArrayList arrayList = new ArrayList<>();
        for (AdBreak adBreak : (ArrayList<AdBreak>) vmapResponse.adBreaks) {
            // A break is usable only if Linear is among its allowed types; an empty list fails as
            // well.
            ArrayList breakTypes = adBreak.allowedBreakTypes;
            boolean hasLinear = false;
            Iterator iterator = breakTypes.iterator();
            while (iterator.hasNext()) {
                if ((BreakType) iterator.next() == BreakType.Linear) {
                    hasLinear = true;
                    break;
                }
            }
            Result result;
            if (!hasLinear) {
                result = new Err(VmapError.AdBreakTypeNotSupportedError);
            } else {
                AdSource adSource = adBreak.source;
                // A break with no source at all counts as a malformed document.
                if (adSource == null) {
                    result = new Err(VmapError.GeneralAdResponseDocumentError);
                } else {
                    AdTagUri adTagUri = adSource.adTagUri;
                    // A missing tag or custom data counts as supported; only one that is present
                    // with a template type outside SupportedTemplateType rejects the break.
                    boolean tagUnsupported = adTagUri != null ? !(adTagUri.templateType instanceof SupportedTemplateType) : false;
                    CustomAdData customAdData = adSource.customAdData;
                    boolean customUnsupported = customAdData != null ? !(customAdData.templateType instanceof SupportedTemplateType) : false;
                    if (tagUnsupported || customUnsupported) {
                        result = new Err(VmapError.AdResponseTemplateTypeNotSupportedError);
                    } else {
                        LabeledItem resolved;
                        // A tag URI takes priority over inline VAST data: the template's offsets
                        // are kept, the break's URI replaces the tag and the payload holds no
                        // data.
                        if (adTagUri != null) {
                            if (labeledItem instanceof Bitmovin) {
                                Bitmovin bitmovin = (Bitmovin) labeledItem;
                                resolved = new Bitmovin(adTagUri.uri, bitmovin.startOffset, bitmovin.endOffset, new AdPayload(null));
                            } else if (labeledItem instanceof Ima) {
                                Ima ima = (Ima) labeledItem;
                                resolved = new Ima(adTagUri.uri, ima.startOffset, ima.endOffset, new AdPayload(null), false, 16);
                            } else if (labeledItem instanceof Progressive) {
                                // Only two ad-source kinds can come from VMAP; the other known
                                // kinds throw IllegalStateException for the whole call rather than
                                // skipping this break.
                                throw new IllegalStateException("Progressive ad source found in VMAP ad handling");
                            } else if (labeledItem instanceof Interstitial) {
                                throw new IllegalStateException("Interstitial ad source found in VMAP ad handling");
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                        } else {
                            // Without a tag URI, inline VAST data goes into the payload and the
                            // template's own tag is kept.
                            VastAdData vastAdData = adSource.vastAdData;
                            if (vastAdData != null) {
                                if (labeledItem instanceof Bitmovin) {
                                    Bitmovin bitmovin = (Bitmovin) labeledItem;
                                    resolved = new Bitmovin(bitmovin.tag, bitmovin.startOffset, bitmovin.endOffset, new AdPayload(vastAdData));
                                } else if (labeledItem instanceof Ima) {
                                    Ima ima = (Ima) labeledItem;
                                    resolved = new Ima(ima.tag, ima.startOffset, ima.endOffset, new AdPayload(vastAdData), false, 16);
                                } else if (labeledItem instanceof Progressive) {
                                    throw new IllegalStateException("Progressive ad source found in VMAP ad handling");
                                } else if (labeledItem instanceof Interstitial) {
                                    throw new IllegalStateException("Interstitial ad source found in VMAP ad handling");
                                } else {
                                    throw new NoWhenBranchMatchedException();
                                }
                            } else {
                                // Neither a tag nor VAST data: this leads to a general document
                                // error below.
                                resolved = null;
                            }
                        }
                        if (resolved != null) {
                            result = new Ok(resolved);
                        } else {
                            result = new Err(VmapError.GeneralAdResponseDocumentError);
                        }
                    }
                }
            }
            AdItem adItem = null;
            // buffer must be a VmapStreamView here; its duration feeds createAd in both the
            // success and the failure branch.
            VmapStreamView streamView = (VmapStreamView) this.buffer;
            if (result instanceof Ok) {
                LabeledItem value = (LabeledItem) ((Ok) result).value;
                String offset = AppHelpers.offsetToString(adBreak.timeOffset);
                List items = CollectionUtils.singletonListOf(value);
                InternalAdItem internalAdItem = new InternalAdItem(items, offset, null, null, false, false, null, null, 508);
                // The holder type follows the template's kind, not the resolved item.
                boolean isIma = labeledItem instanceof Ima;
                AdHolder playerType = isIma ? AdHolder.Ima : AdHolder.Bitmovin;
                AdBreakProvider provider = AppHelpers.createAd(adBreak, streamView.getDuration(), isIma);
                adItem = new AdItem(internalAdItem, playerType, provider);
            } else {
                if (!(result instanceof Err)) {
                    throw new NoWhenBranchMatchedException();
                }
                VmapError error = (VmapError) ((Err) result).value;
                // On failure the provider is always built with the flag false, whatever the
                // template kind.
                AdBreakProvider provider = AppHelpers.createAd(adBreak, streamView.getDuration(), false);
                int code = error.code;
                AdBreakError adBreakError = new AdBreakError(provider, code);
                ((AdErrorReporter) this.owner).channel.send(adBreakError);
                ErrorCode errorCode = ErrorCode.AdvertisingGeneral;
                String message = "Ignoring VMAP ad break due to ".concat(error.description);
                AdDiscardedEvent event = new AdDiscardedEvent(errorCode, message);
                EventDispatcher dispatcher = (MainHandlerDispatcher) this.store;
                dispatcher.dispatchEvent(event);
            }
            if (adItem != null) {
                arrayList.add(adItem);
            }
        }
        return arrayList;
    }

    /**
     * Validates and assembles the context: owner is the backend name, buffer the priority, and
     * store the byte array, which is passed through unchecked and may be null.
     */
    public final DeliveryContext build() {
        // Missing names are appended in a fixed order. With both missing, the string becomes "
        // backendName priority" and the message reads "Missing required properties: backendName
        // priority".
        String string = ((String) this.owner) == null ? " backendName" : "";
        if (((DeliveryPriority) this.buffer) == null) {
            string = string.concat(" priority");
        }
        if (!string.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(string));
        }
        return new DeliveryContext((String) this.owner, (byte[]) this.store, (DeliveryPriority) this.buffer);
    }

    /**
     * Rebuilds a string from a parsed template. store holds the literal pieces, one more than
     * buffer; buffer holds the placeholder kind after each piece; owner holds the format string
     * for numeric kinds. Kind 1 inserts str, 2 first, 3 index and 4 second, and any other kind
     * inserts nothing. Example: store ["a/", "/b"], buffer [3], owner ["%05d"] and index 7 give
     * "a/00007/b".
     */
    public final String formatTemplate(String str, long first, int index, long second) {
        StringBuilder sb = new StringBuilder();
        int position = 0;
        while (position < ((ArrayList) this.buffer).size()) {
            sb.append((String) ((ArrayList) this.store).get(position));
            if (((Integer) ((ArrayList) this.buffer).get(position)).intValue() == 1) {
                sb.append(str);
            } else if (((Integer) ((ArrayList) this.buffer).get(position)).intValue() == 2) {
                // Locale.US keeps the formatted digits ASCII whatever the device's default locale
                // is.
                sb.append(String.format(Locale.US, (String) ((ArrayList) this.owner).get(position), Long.valueOf(first)));
            } else if (((Integer) ((ArrayList) this.buffer).get(position)).intValue() == 3) {
                sb.append(String.format(Locale.US, (String) ((ArrayList) this.owner).get(position), Integer.valueOf(index)));
            } else if (((Integer) ((ArrayList) this.buffer).get(position)).intValue() == 4) {
                sb.append(String.format(Locale.US, (String) ((ArrayList) this.owner).get(position), Long.valueOf(second)));
            }
            position++;
        }
        // The literal after the last placeholder; store must have buffer.size() + 1 entries, or
        // this throws IndexOutOfBoundsException.
        sb.append((String) ((ArrayList) this.store).get(((ArrayList) this.buffer).size()));
        return sb.toString();
    }

    /**
     * Creates one output track per caption format, in list order, fills in its format and stores
     * it in the matching slot of the array the constructor sized.
     */
    public final void fillCaptionTracks(OutputProvider output, ItemWithPayload extractorOutputImpl) {
        int i = 0;
        while (true) {
            HttpRequestType[] trackOutputs = (HttpRequestType[]) this.buffer;
            if (i >= trackOutputs.length) {
                return;
            }
            // A new id is generated for each format, so every caption gets its own track.
            extractorOutputImpl.generateId();
            extractorOutputImpl.checkInitialized();
            HttpRequestType trackOutput = output.track(extractorOutputImpl.trackId, 3);
            TrackFormat captionFormat = (TrackFormat) ((List) this.store).get(i);
            String mimeType = captionFormat.sampleMimeType;
            boolean supported = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            // Only the CEA-608 and CEA-708 caption MIME types pass this check.
            Requirements.check("Invalid closed caption MIME type provided: " + mimeType, supported);
            String id = captionFormat.id;
            // A format without its own id falls back to the output's formatId, so several id-less
            // formats end up with the same id.
            if (id == null) {
                extractorOutputImpl.checkInitialized();
                id = extractorOutputImpl.formatId;
            }
            TrackFormatBuilder builder = new TrackFormatBuilder();
            builder.id = id;
            // The container type is always MPEG-TS; fields not copied here keep the builder's
            // defaults.
            builder.containerMimeType = MimeTypeNormalizer.normalize("video/mp2t");
            builder.sampleMimeType = MimeTypeNormalizer.normalize(mimeType);
            builder.selectionFlags = captionFormat.selectionFlags;
            builder.language = captionFormat.language;
            builder.accessibilityChannel = captionFormat.accessibilityChannel;
            builder.initializationData = captionFormat.initializationData;
            FormatApplier.apply(builder, trackOutput);
            trackOutputs[i] = trackOutput;
            i++;
        }
    }

    /**
     * Same steps as fillCaptionTracks, for the compat format and track types; the MIME check
     * passes the type as an argument to a format string.
     */
    public final void fillCaptionTracksCompat(TrackTargetProvider output, ItemWithPayload extractorOutputImpl) {
        int i = 0;
        while (true) {
            TrackTarget[] trackOutputs = (TrackTarget[]) this.buffer;
            if (i >= trackOutputs.length) {
                return;
            }
            extractorOutputImpl.generateId();
            extractorOutputImpl.checkInitialized();
            TrackTarget trackOutput = output.track(extractorOutputImpl.trackId, 3);
            CompatFormat captionFormat = (CompatFormat) ((List) this.store).get(i);
            String mimeType = captionFormat.sampleMimeType;
            ArgumentChecks.check("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
                    "Invalid closed caption MIME type provided: %s", mimeType);
            String id = captionFormat.id;
            if (id == null) {
                extractorOutputImpl.checkInitialized();
                id = extractorOutputImpl.formatId;
            }
            CompatFormatBuilder builder = new CompatFormatBuilder();
            builder.id = id;
            builder.containerMimeType = CompatMimeTypes.normalize("video/mp2t");
            builder.sampleMimeType = CompatMimeTypes.normalize(mimeType);
            builder.selectionFlags = captionFormat.selectionFlags;
            builder.language = captionFormat.language;
            builder.accessibilityChannel = captionFormat.accessibilityChannel;
            builder.initializationData = captionFormat.initializationData;
            CompatFormatWriter.write(builder, trackOutput);
            trackOutputs[i] = trackOutput;
            i++;
        }
    }

    /**
     * store must be a TaskExecutor; the task runs however that executor schedules it.
     */
    public final void post(Runnable runnable) {
        ((TaskExecutor) this.store).execute(runnable);
    }

    public final Object getValue() {
        long threadId = ThreadMaps.currentThreadId();
        // The main thread's value is kept in owner; other threads use the map in store.
        if (threadId == MainThread.ID) {
            return this.owner;
        }
        ThreadValueMap map = (ThreadValueMap) ((AtomicReference) this.store).get();
        int index = map.indexOf(threadId);
        // Other threads read the map without the lock setValue takes; a thread with no entry gets
        // null.
        if (index >= 0) {
            return map.values[index];
        }
        return null;
    }

    public final androidx.compose.ui.graphics.n_2 getBrush() {
        return ((DrawState) this.owner).params.brush;
    }

    public final long getDuration() {
        return ((DrawState) this.owner).params.duration;
    }

    /**
     * Fills the cache in owner if empty and reports whether a line is available; a cached line
     * returns true without reading. Pushed-back lines are used as they are, while reader lines are
     * trimmed and blank ones skipped. For example, reader lines "  " and " x " leave "x" cached.
     * At end of stream it returns false with owner null.
     */
    public final boolean hasNextLine() throws IOException {
        if (((String) this.owner) == null) {
            if (!((ArrayDeque) this.buffer).isEmpty()) {
                String str = (String) ((ArrayDeque) this.buffer).poll();
                Objects.requireNonNull(str);
                this.owner = str;
                return true;
            }
            while (true) {
                String line = ((BufferedReader) this.store).readLine();
                this.owner = line;
                if (line == null) {
                    return false;
                }
                this.owner = line.trim();
                if (!((String) this.owner).isEmpty()) {
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Copies the widget's behaviors and size into the shared measure object in buffer, lets
     * layout.b fill in the measured values, and writes the size and baseline back to the widget.
     * The return value is the needs-solver-pass flag as the layout left it.
     */
    public final boolean measureWidget(int strategy, androidx.constraintlayout.widget.d_2 layout, LayoutWidget widget) {
        int[] behaviors = widget.dimensionBehaviors;
        WidgetMeasure measure = (WidgetMeasure) this.buffer;
        measure.horizontalBehavior = behaviors[0];
        measure.verticalBehavior = behaviors[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = strategy;
        boolean horizontalMatch = measure.horizontalBehavior == 3;
        boolean verticalMatch = measure.verticalBehavior == 3;
        boolean horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f;
        boolean verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f;
        int[] defaults = widget.matchConstraintDefaults;
        // On an axis with behavior 3, a positive dimension ratio and match default 4, behavior 1
        // is passed to the layout instead; the widget's own arrays are not changed.
        if (horizontalRatio && defaults[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalRatio && defaults[1] == 4) {
            measure.verticalBehavior = 1;
        }
        layout.b(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.baselineDistance = measure.measuredBaseline;
        widget.setHasBaseline(measure.measuredHasBaseline);
        // The strategy is reset after each call, so the shared measure object does not carry it
        // into the next one.
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    /**
     * Consumes the cached line; clearing owner makes the next hasNextLine fetch a new one. Throws
     * NoSuchElementException at end of input.
     */
    public final String nextLine() throws IOException {
        if (!hasNextLine()) {
            throw new NoSuchElementException();
        }
        String str = (String) this.owner;
        this.owner = null;
        return str;
    }

    /**
     * Removing the entry means each block is counted down at most once; a second release of the
     * same block finds no key, and requireNonNull throws NullPointerException. A player no longer
     * in playerStates is skipped.
     */
    public final void decrementRef(BufferBlock block) {
        PlayerKey key = (PlayerKey) ((HashMap) this.store).remove(block);
        Objects.requireNonNull(key);
        PlayerAllocationState state = (PlayerAllocationState) ((SharedLoadControl) this.owner).playerStates.get(key);
        if (state != null) {
            synchronized (state) {
                state.allocatedCount--;
            }
        }
    }

    /**
     * The main thread writes owner directly without locking. Other threads lock buffer, overwrite
     * their existing slot in place, or else store the map returned by with in the AtomicReference.
     */
    public final void setValue(Object obj) {
        long threadId = ThreadMaps.currentThreadId();
        if (threadId == MainThread.ID) {
            this.owner = obj;
            return;
        }
        synchronized (this.buffer) {
            ThreadValueMap map = (ThreadValueMap) ((AtomicReference) this.store).get();
            int index = map.indexOf(threadId);
            if (index >= 0) {
                map.values[index] = obj;
                return;
            }
            ((AtomicReference) this.store).set(map.with(threadId, obj));
        }
    }

    /**
     * Null is rejected at once, so build reports backendName as missing only when this was never
     * called.
     */
    public final void setBackendName(String str) {
        if (str == null) {
            throw new NullPointerException("Null backendName");
        }
        this.owner = str;
    }

    public final void setBrush(androidx.compose.ui.graphics.n_2 brush) {
        ((DrawState) this.owner).params.brush = brush;
    }

    public final void setPrimary(ScaleInfo primary) {
        ((DrawState) this.owner).params.primary = primary;
    }

    public final void setSecondary(DirectionInfo secondary) {
        ((DrawState) this.owner).params.secondary = secondary;
    }

    public final void setDuration(long duration) {
        ((DrawState) this.owner).params.duration = duration;
    }

    /**
     * Resizes the child with its minimums zeroed, restores the saved minimums clamped at zero,
     * then lays out the root in owner for the given pass. For example, a saved minimum of -5 comes
     * back as 0, while 12 stays 12.
     */
    public final void layoutChild(ShaderUniform shaderUniform, int pass, int width, int height) {
        int minWidth = shaderUniform.minWidth;
        int minHeight = shaderUniform.minHeight;
        shaderUniform.minWidth = 0;
        shaderUniform.minHeight = 0;
        shaderUniform.setWidth(width);
        shaderUniform.setHeight(height);
        if (minWidth < 0) {
            shaderUniform.minWidth = 0;
        } else {
            shaderUniform.minWidth = minWidth;
        }
        if (minHeight < 0) {
            shaderUniform.minHeight = 0;
        } else {
            shaderUniform.minHeight = minHeight;
        }
        ShaderUniform root = (ShaderUniform) this.owner;
        root.pass = pass;
        root.layout();
    }

    /**
     * Refills the list in store with only this container's children that have behavior 3 on either
     * axis, then flags the graph for rebuild.
     */
    public final void collectWrapContent(ShaderUniform shaderUniform) {
        ((ArrayList) this.store).clear();
        int size = shaderUniform.children.size();
        for (int i = 0; i < size; i++) {
            LayoutWidget widget = (LayoutWidget) shaderUniform.children.get(i);
            if (widget.dimensionBehaviors[0] == 3 || widget.dimensionBehaviors[1] == 3) {
                ((ArrayList) this.store).add(widget);
            }
        }
        shaderUniform.graph.needsRebuild = true;
    }
}
