/*
 * Collects three kinds of flow values for a ConnectionController, with the kind chosen by
 * switching_field. Role 0 maps a ConnectionState through DisconnectStateMap and swaps which of the
 * controller's two jobs runs, launching either a RefreshCoroutine into firstJob or a
 * CombineCoroutine into secondJob. Role 1 takes an AudioSelection, and any other role takes a
 * possibly null AudioTrack2 and wraps it as a selection. Both of these roles hand the old and new
 * selection to dispatchStateChanges and then record the new one as previousState.
 */
package ads.coroutines;

import app.coroutines.ChildMap;
import app.coroutines.CoroutineLauncher;

import app.coroutines.api.Continuation;

import app.coroutines.flow.FlowCollector;

import app.lang.Unit;

import app.track.AudioTrack2;

import player.selection.AudioSelection;

import connection.ConnectionState;

import kotlin.NoWhenBranchMatchedException;

public final class StateCollector implements FlowCollector {
    public final int switching_field;
    public final ConnectionController this_collector;

    public StateCollector(ConnectionController connectionController, int i) {
        this.switching_field = i;
        this.this_collector = connectionController;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.switching_field) {
            case 0:
                {
                    ConnectionState volumeLevel = (ConnectionState) obj;
                    int branch = DisconnectStateMap.$SwitchMap$app$volume$ConnectionState[volumeLevel.ordinal()];
                    ConnectionController controller = this.this_collector;
                    switch (branch) {
                        case 1:
                            {
                                // Branch 1 (ordinal 3) cancels the combine job and any earlier
                                // refresh job before starting a new refresh job, so a repeated
                                // state replaces the job rather than adding one.
                                ChildMap coroutine1 = controller.secondJob;
                                if (coroutine1 != null) {
                                    coroutine1.cancel(null);
                                }
                                ChildMap previousRefresh = controller.firstJob;
                                if (previousRefresh != null) {
                                    previousRefresh.cancel(null);
                                }
                                RefreshCoroutine selectionCoroutine = new RefreshCoroutine(controller, null);
                                controller.firstJob = CoroutineLauncher.launch(controller.scope, null, null, selectionCoroutine, 3);
                                break;
                            }
                        case 2:
                            {
                                // Branch 2 (ordinal 0) does the reverse: the refresh job stops,
                                // and secondJob gets a fresh CombineCoroutine.
                                ChildMap coroutine2 = controller.firstJob;
                                if (coroutine2 != null) {
                                    coroutine2.cancel(null);
                                }
                                ChildMap previousCombine = controller.secondJob;
                                if (previousCombine != null) {
                                    previousCombine.cancel(null);
                                }
                                CombineCoroutine comboCoroutine = new CombineCoroutine(controller, null);
                                controller.secondJob = CoroutineLauncher.launch(controller.scope, null, null, comboCoroutine, 3);
                                break;
                            }
                        case 3:
                        case 4:
                            // Branches 3 and 4 leave both jobs as they were.
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    AudioSelection selection = (AudioSelection) obj;
                    ConnectionController audioController2 = this.this_collector;
                    // Dispatch runs before previousState is overwritten, because it is given the
                    // stored value as the old state.
                    ConnectionController.dispatchStateChanges(audioController2, audioController2.previousState, selection);
                    audioController2.previousState = selection;
                    return Unit.INSTANCE;
                }
            default:
                {
                    AudioTrack2 track = (AudioTrack2) obj;
                    AudioSelection newSelection = null;
                    if (track != null) {
                        // A null track yields a null selection, which is dispatched and stored
                        // like any other; a non-null track is wrapped with a null second argument
                        // and true.
                        newSelection = new AudioSelection(track, null, true);
                    }
                    ConnectionController audioController3 = this.this_collector;
                    ConnectionController.dispatchStateChanges(audioController3, audioController3.previousState, newSelection);
                    audioController3.previousState = newSelection;
                    return Unit.INSTANCE;
                }
        }
    }
}
