/*
 * When invoked, builds a job from the invoked value, the owner's aggregator and the stored
 * argument. It then hands that job to Nh.A_2.y together with the aggregator's scope. kind 0
 * expects an I5.A_2 and builds a TimingLoadJob. Any other kind expects a p_2 array and builds an
 * AudioTrackSelectJob. The value, the aggregator and the argument are each null-checked first, and
 * invoke always returns Unit.
 */
package app.media.aggregator;

import L5.p_2;

import kotlin.jvm.functions.Function1;

public final class PrepareCallback implements Function1 {
    public final AggregatingMediaSource owner;
    public final Object argument;
    public final int kind;

    public PrepareCallback(AggregatingMediaSource owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                I5.A_2 it = (I5.A_2) obj;
                it.getClass();
                MediaSourceStateAggregator handler = this.owner.aggregator;
                handler.getClass();
                Object element = this.argument;
                element.getClass();
                TimingLoadJob mutableList = new TimingLoadJob(handler, it, element, null);
                Nh.A_2.y(handler.scope, null, null, mutableList, 3);
                return kotlin.Unit.INSTANCE;
            }
            // Reached for every kind other than 0, not only for 1.
            default: {
                p_2[] list = (p_2[]) obj;
                list.getClass();
                MediaSourceStateAggregator mediaContent = this.owner.aggregator;
                mediaContent.getClass();
                Object element = this.argument;
                element.getClass();
                AudioTrackSelectJob sequenceableLoader = new AudioTrackSelectJob(mediaContent, list, element, null);
                Nh.A_2.y(mediaContent.scope, null, null, sequenceableLoader, 3);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
