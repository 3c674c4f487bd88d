/*
 * Collects a flow and routes each value by mode. In mode 0 a connection state decides which of the
 * syncer's two background jobs runs; in any other mode an item list is synced and stored as either
 * the previous or the current list. Case 1 cancels the refresh job and any earlier combine job
 * before launching CombineStatesCoroutine, while case 2 cancels the combine job and launches
 * RefreshCoroutine. Both jobs are stored on the shared ItemListSyncer, so whichever one is
 * launched can be cancelled by the next emission.
 */
package app.sync;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import connection.ConnectionState;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class ConnectionStateCollector implements FlowCollector {

    // 0: collects connection states; 1 and others: collect item lists.
    public final int mode;
    public final ItemListSyncer manager;

    /**
     * The mode must match the flow being collected: emit casts obj to ConnectionState only for 0
     * and to List otherwise, and a mismatch throws ClassCastException.
     */
    public ConnectionStateCollector(ItemListSyncer _manager, int mode) {
        this.mode = mode;
        this.manager = _manager;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (mode) {
            case 0: {
                ConnectionState state = (ConnectionState) obj;
                // The ordinal goes through ConnectionStateSwitchMap, so the case numbers follow
                // that table; an ordinal with no entry reads 0 and reaches the default branch,
                // which throws.
                switch (ConnectionStateSwitchMap.$SwitchMap$connection$ConnectionState[state.ordinal()]) {
                    // Disconnected cancels any saveJob before starting CombineStatesCoroutine as the
                    // new loadJob.
                    case 1: {
                        Job saveJob = this.manager.getRefreshJob();
                        if (saveJob != null) {
                            saveJob.cancel((java.util.concurrent.CancellationException) null);
                        }
                        Job previousLoadJob = this.manager.getCombineJob();
                        if (previousLoadJob != null) {
                            previousLoadJob.cancel((java.util.concurrent.CancellationException) null);
                        }
                        CombineStatesCoroutine updateState = new CombineStatesCoroutine(this.manager, null);
                        // The returned Job is stored so that a later case-2 emission can cancel
                        // it.
                        this.manager.setCombineJob(kotlinx.coroutines.BuildersKt.launch(this.manager.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, updateState));
                        break;
                    }

                    // Connected mirrors case 1: it cancels loadJob and starts RefreshCoroutine as
                    // saveJob.
                    case 2: {
                        Job loadJob = this.manager.getCombineJob();
                        if (loadJob != null) {
                            loadJob.cancel((java.util.concurrent.CancellationException) null);
                        }
                        RefreshCoroutine refreshCoroutine = new RefreshCoroutine(this.manager, null);
                        this.manager.setRefreshJob(kotlinx.coroutines.BuildersKt.launch(this.manager.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refreshCoroutine));
                        break;
                    }

                    // Connecting and Disconnecting leave both jobs untouched.
                    case 3:
                    case 4:
                        break;

                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            }

            // Mode 1 and the default branch differ only in which of previous and current receives
            // the list; the other one is set to the shared empty list.
            case 1: {
                List list = (List) obj;
                this.manager.syncItems(list);
                this.manager.setPreviousItems(list);
                this.manager.setCurrentItems(EmptyList.INSTANCE);
                return Unit.INSTANCE;
            }

            default: {
                List list = (List) obj;
                this.manager.syncItems(list);
                this.manager.setPreviousItems(EmptyList.INSTANCE);
                this.manager.setCurrentItems(list);
                return Unit.INSTANCE;
            }
        }
    }
}
