/*
 * Collects three kinds of flow values for an AdSourceController, with the kind fixed by
 * switching_field at construction. Role 0 reacts to ConnectionState changes by cancelling one of
 * the controller's two jobs and relaunching the other, either a ConfigCollector or an
 * ItemCollector, in the controller's scope. Role 1 takes a map of items per track plus the current
 * audio selection, and any other role takes a track list plus a selected track. Both of these
 * roles report through emitChanges first and then overwrite the controller's stored items map,
 * source list and selected sources.
 */
package ads.coroutines;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Pair;
import kotlin.Unit;

import app.track.AudioTrack2;

import player.selection.AudioSelection;

import connection.ConnectionState;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class ConnectionCollector implements FlowCollector {
    /**
     * Chooses the branch of emit: 0, 1, or any other value for the third role.
     */
    public final int switching_field;
    public final AdSourceController this_collector;

    public ConnectionCollector(AdSourceController adSourceController, int i) {
        this.switching_field = i;
        this.this_collector = adSourceController;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.switching_field) {
            case 0:
                {
                    ConnectionState state = (ConnectionState) obj;
                    // The table gives 1 for ordinal 3, 2 for ordinal 0, and 3 and 4 for ordinals 1
                    // and 2; an ordinal whose slot is still 0 reaches the default branch and
                    // throws NoWhenBranchMatchedException.
                    int branch = ConnectionStateMap.$SwitchMap$app$volume$ConnectionState[state.ordinal()];
                    AdSourceController controller = this.this_collector;
                    switch (branch) {
                        case 1:
                            {
                                // The items job is cancelled before the config job is launched, so
                                // the two loaders are not left running side by side; an older
                                // config job is cancelled too, so a repeated state replaces it
                                // rather than adding a second one.
                                Job itemJob = controller.getItemsJob();
                                if (itemJob != null) {
                                    itemJob.cancel(null);
                                }
                                Job oldConfigJob = controller.getConfigJob();
                                if (oldConfigJob != null) {
                                    oldConfigJob.cancel(null);
                                }
                                ConfigCollector configCollector = new ConfigCollector(controller);
                                controller.setConfigJob(BuildersKt.launch(controller.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> configCollector.run(cont)));
                                break;
                            }
                        case 2:
                            {
                                // Mirror of the branch above: the config job and any earlier items
                                // job are cancelled, and a fresh ItemCollector job replaces them.
                                Job configJob = controller.getConfigJob();
                                if (configJob != null) {
                                    configJob.cancel(null);
                                }
                                Job oldItemsJob = controller.getItemsJob();
                                if (oldItemsJob != null) {
                                    oldItemsJob.cancel(null);
                                }
                                ItemCollector itemCollector = new ItemCollector(controller);
                                controller.setItemsJob(BuildersKt.launch(controller.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> itemCollector.run(cont)));
                                break;
                            }
                        case 3:
                        case 4:
                            // These two states leave both jobs as they are.
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Pair pair = (Pair) obj;
                    Map itemsBySource = (Map) pair.getFirst();
                    AudioSelection selection = (AudioSelection) pair.getSecond();
                    AudioTrack2 track = selection != null ? selection.getTrack() : null;
                    AdSourceController controller = this.this_collector;
                    // emitChanges runs before the stored map is replaced, so it receives the new
                    // map while the controller still holds the previous one.
                    controller.emitChanges(itemsBySource, track);
                    controller.setItemsBySource(itemsBySource);
                    // Selected sources default to the empty list and are replaced only when a
                    // selection exists and the map has an entry for its track; e.g. a map
                    // {A:[s1,s2]} with track A selected gives [s1,s2], while a selected track B
                    // gives [].
                    List selectedSources = EmptyList.INSTANCE;
                    // The source list is cleared in this role; only the third role fills it.
                    controller.setSourceList(selectedSources);
                    if (selection != null) {
                        Object found = itemsBySource.get(selection.getTrack());
                        if (found != null) {
                            selectedSources = (List) found;
                        }
                    }
                    controller.setSelectedSources(selectedSources);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Pair pair = (Pair) obj;
                    List tracks = (List) pair.getFirst();
                    AudioTrack2 selectedTrack = (AudioTrack2) pair.getSecond();
                    // Capacity comes from Kotlin's mapCapacity for the list size and is raised to
                    // at least 16, so a short list such as 3 tracks still starts with capacity 16.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                    // Each track maps to an empty list, in list order; a track that appears twice
                    // keeps a single key.
                    for (Object track : tracks) {
                        linkedHashMap.put((AudioTrack2) track, EmptyList.INSTANCE);
                    }
                    AdSourceController controller = this.this_collector;
                    controller.emitChanges(linkedHashMap, selectedTrack);
                    // In this role the stored items map is emptied, while the raw track list
                    // becomes the source list.
                    Map settings = MapsKt.emptyMap();
                    controller.setItemsBySource(settings);
                    controller.setSourceList(tracks);
                    controller.setSelectedSources(EmptyList.INSTANCE);
                    return Unit.INSTANCE;
                }
        }
    }
}
