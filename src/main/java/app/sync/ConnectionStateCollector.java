package app.sync;

import Nh.h0_2;
import kotlinx.coroutines.flow.FlowCollector;
import connection.ConnectionState;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * Collector whose behaviour depends on mode. Connection states swap the load and save jobs, and
 * item lists replace one side of the manager's lists.
 */
public final class ConnectionStateCollector implements FlowCollector {

    // 0: collects connection states; 1 and others: collect item lists.
    public final int mode;
    public final ItemListSyncer manager;

    public ConnectionStateCollector(ItemListSyncer _manager, int mode) {
        this.mode = mode;
        this.manager = _manager;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (mode) {
            case 0: {
                ConnectionState state = (ConnectionState) obj;
                switch (ConnectionStateSwitchMap.$SwitchMap$connection$ConnectionState[state.ordinal()]) {
                    // Ordinal 3 cancels any saveJob before starting CombineStatesCoroutine as the
                    // new loadJob.
                    case 1: {
                        h0_2 saveJob = this.manager.saveJob;
                        if (saveJob != null) {
                            saveJob.a(null);
                        }
                        CombineStatesCoroutine updateState = new CombineStatesCoroutine(this.manager, null);
                        this.manager.loadJob = Nh.A_2.y(this.manager.scope, null, null, updateState, 3);
                        break;
                    }

                    // Ordinal 0 mirrors case 1: it cancels loadJob and starts RefreshCoroutine as
                    // saveJob.
                    case 2: {
                        h0_2 loadJob = this.manager.loadJob;
                        if (loadJob != null) {
                            loadJob.a(null);
                        }
                        RefreshCoroutine refreshCoroutine = new RefreshCoroutine(this.manager, null);
                        this.manager.saveJob = Nh.A_2.y(this.manager.scope, null, null, refreshCoroutine, 3);
                        break;
                    }

                    // Ordinals 1 and 2 leave both jobs untouched.
                    case 3:
                    case 4:
                        break;

                    default:
                        // Only reached for ordinals the switch map leaves at 0.
                        throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            }

            case 1: {
                List list = (List) obj;
                // updateItems runs before the fields change, so the manager still holds the
                // previous lists.
                ItemListSyncer.updateItems(this.manager, list);
                this.manager.primaryItems = list;
                // Mode 1 makes the list primary and clears secondary; the default mode does the
                // reverse.
                this.manager.secondaryItems = EmptyList.INSTANCE;
                return Unit.INSTANCE;
            }

            default: {
                List list = (List) obj;
                ItemListSyncer.updateItems(this.manager, list);
                this.manager.primaryItems = EmptyList.INSTANCE;
                this.manager.secondaryItems = list;
                return Unit.INSTANCE;
            }
        }
    }
}
