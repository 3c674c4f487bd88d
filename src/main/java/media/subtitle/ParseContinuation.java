/*
 * Continuation state for AdHolder.load: each resumption stores the result, sets the top bit of
 * label and calls load again with itself.
 */
package media.subtitle;


import player.media.WebVtt;

public final class ParseContinuation extends c_2 {
    public WebVtt webVtt;
    public Object result;
    public int label;
    public final AdHolder holder;

    public ParseContinuation(AdHolder adHolder, c_2 continuation) {
        super(continuation);
        this.holder = adHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.holder.load(null, this);
    }
}
