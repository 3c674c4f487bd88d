package ads.coroutines;

import app.collections.CollectionUtils;
import app.collections.EmptyList;
import app.collections.EmptyMap;
import app.collections.Maps;

import app.coroutines.ChildMap;
import app.coroutines.CoroutineLauncher;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.lang.Pair2;
import app.lang.Unit;

import app.track.AudioTrack2;

import player.selection.AudioSelection;

import connection.ConnectionState;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

/**
 * Flow collector whose behaviour is chosen by switching_field: 0 handles connection state, 1
 * handles items by source, and any other value handles the track list.
 */
public final class ConnectionCollector implements FlowCollector {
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
                    // The state is mapped through the ordinal table. An ordinal with no entry
                    // gives 0 and reaches the default, which throws.
                    int branch = ConnectionStateMap.$SwitchMap$app$volume$ConnectionState[state.ordinal()];
                    AdSourceController controller = this.this_collector;
                    switch (branch) {
                        case 1:
                            {
                                // Branch 1 stops the items job before it launches the config job,
                                // so the two never run at the same time after a change.
                                ChildMap itemJob = controller.itemsJob;
                                if (itemJob != null) {
                                    itemJob.cancel(null);
                                }
                                ConfigCollector configCollector = new ConfigCollector(controller, null);
                                controller.configJob = CoroutineLauncher.launch(controller.scope, null, null, configCollector, 3);
                                break;
                            }
                        case 2:
                            {
                                // Branch 2 is the reverse: it stops the config job, then launches
                                // the items job.
                                ChildMap configJob = controller.configJob;
                                if (configJob != null) {
                                    configJob.cancel(null);
                                }
                                ItemCollector itemCollector = new ItemCollector(controller, null);
                                controller.itemsJob = CoroutineLauncher.launch(controller.scope, null, null, itemCollector, 3);
                                break;
                            }
                        // Branches 3 and 4 leave whichever job is running untouched.
                        case 3:
                        case 4:
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Pair2 pair = (Pair2) obj;
                    Map itemsBySource = (Map) pair.first;
                    AudioSelection selection = (AudioSelection) pair.second;
                    AudioTrack2 track = selection != null ? selection.track : null;
                    AdSourceController controller = this.this_collector;
                    // emitChanges runs before the fields below are updated, so the controller
                    // still holds the previous items when it is called.
                    AdSourceController.emitChanges(controller, itemsBySource, track);
                    controller.itemsBySource = itemsBySource;
                    // The source list is always cleared in this mode.
                    List selectedSources = EmptyList.INSTANCE;
                    controller.sourceList = selectedSources;
                    // When there is no selection, or its track is missing from the map, the
                    // selected sources stay an empty list.
                    if (selection != null) {
                        Object found = itemsBySource.get(selection.track);
                        if (found != null) {
                            selectedSources = (List) found;
                        }
                    }
                    controller.selectedSources = selectedSources;
                    return Unit.INSTANCE;
                }
            default:
                {
                    Pair2 pair = (Pair2) obj;
                    List tracks = (List) pair.first;
                    AudioTrack2 selectedTrack = (AudioTrack2) pair.second;
                    // The capacity is never below 16, whatever the track count.
                    int capacity = Maps.mapCapacity(CollectionUtils.collectionSizeOrDefault(tracks, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                    for (Object track : tracks) {
                        // Each track starts with an empty list, and later duplicates overwrite
                        // earlier ones while keeping their first position.
                        linkedHashMap.put((AudioTrack2) track, EmptyList.INSTANCE);
                    }
                    AdSourceController controller = this.this_collector;
                    AdSourceController.emitChanges(controller, linkedHashMap, selectedTrack);
                    // The map passed to emitChanges is not stored. The stored items become empty,
                    // and the raw track list is kept instead.
                    Map settings = EmptyMap.INSTANCE;
                    controller.itemsBySource = settings;
                    controller.sourceList = tracks;
                    controller.selectedSources = EmptyList.INSTANCE;
                    return Unit.INSTANCE;
                }
        }
    }
}
