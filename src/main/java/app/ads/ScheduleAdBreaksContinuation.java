/*
 * Keeps the items list, resume value and label for AdBreakController.scheduleAdBreaks across
 * suspension. invokeSuspend saves the value, sets the sign bit of label and calls scheduleAdBreaks
 * again with this continuation.
 */
package app.ads;

import java.util.ArrayList;

import app.coroutines.ContinuationImpl;

public final class ScheduleAdBreaksContinuation extends ContinuationImpl {
    public ArrayList items;
    public Object value;
    public int label;
    public final AdBreakController controller;

    public ScheduleAdBreaksContinuation(AdBreakController adBreakController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = adBreakController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return AdBreakController.scheduleAdBreaks(this.controller, this);
    }
}
