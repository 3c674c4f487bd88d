/*
 * Forwards each int it receives to a channel by boxing it and offering it.
 */
package galvezo;

import cards.IntListener;

import channels.ValueChannel;
import channels.ValueSink;

public final class IntegerCallbackAdapter implements IntListener {
    public final ValueSink channel;

    public IntegerCallbackAdapter(ValueSink channel) {
        this.channel = channel;
    }

    /**
     * The sink must be a ValueChannel, or the cast throws.
     */
    @Override
    public final void onValue(int value) {
        ((ValueChannel) this.channel).offer(Integer.valueOf(value));
    }
}
