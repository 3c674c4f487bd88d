/*
 * Packs the arguments of one of four composable calls into a single two-argument lambda that
 * Compose invokes with a Composer and a changed-flags integer. The kind chosen at construction
 * picks the callee: program detail (0), the player content container (1), a slider (2), or a
 * clickable label (3 and any other value). The five Object fields are untyped slots whose meaning
 * depends on kind. Each constructor must store its arguments in exactly the slots that the
 * matching branch casts back.
 */
package app.carousel2;

import androidx.compose.foundation.layout.Q_2;

import app.login2.LoginState;
import app.model2.PageItem;
import app.util5.PlayerUtils;

import androidx.compose.runtime.Composer;
import runtime.ComposeEffects;

import kotlin.Unit;

import java.util.List;

import modifiers.Modifier2;

import detail.ProgramDetailState;

import callbacks.ClickAction;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import slider.SdkTracker;
import slider.SliderColors;
import slider.SliderRange;
import slider.SliderState;

import app.ui.layout.ComposeLayoutKt;
import labels.LabelStyle;

public final class ContentLambda implements CoroutineContinuation {
    // Selects which composable this lambda calls.
    public final int kind;
    public final Object subject;
    public final Object state;
    public final Object modifier;
    public final Object items;
    public final Object onAction;
    public final int flags;

    /**
     * General constructor used for kinds 0 and 2. Kind comes from the last argument and flags from
     * the one before it, and the five objects land in subject, state, modifier, items and
     * onAction, in that order.
     */
    public ContentLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.kind = i2;
        this.subject = obj;
        this.state = obj2;
        this.modifier = obj3;
        this.items = obj4;
        this.onAction = obj5;
        this.flags = i;
    }

    /**
     * Fixes kind at 3. The label style is stored in modifier and the Modifier2 in state, matching
     * the casts in the default branch.
     */
    public ContentLambda(String str, LabelStyle labelStyle, Modifier2 modifier2, ClickAction clickAction, Function0 function0, int i) {
        this.kind = 3;
        this.subject = str;
        this.modifier = labelStyle;
        this.state = modifier2;
        this.items = clickAction;
        this.onAction = function0;
        this.flags = i;
    }

    /**
     * Fixes kind at 1 and keeps only the last int argument as flags.
     */
    public ContentLambda(Modifier2 modifier, String str, Q_2 dateRangeMetadata, LoginState loginState, CoroutineContinuation coroutineContinuation, int i, int i2) {
        this.kind = 1;
        this.state = modifier;
        this.subject = str;
        this.modifier = dateRangeMetadata;
        this.items = loginState;
        this.onAction = coroutineContinuation;
        this.flags = i2;
    }

    @Override // callbacks.CoroutineContinuation
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing 1 into the stored flags sets the lowest bit before
                // ComposeEffects.updateChangedFlags derives the changed value for the callee.
                int updateChangedFlags = ComposeEffects.updateChangedFlags(this.flags | 1);
                List list = (List) this.items;
                Function0 function0 = (Function0) this.onAction;
                ProgramDetailContent.showProgramDetail((ProgramDetailState) this.subject, (Modifier2) this.state, (PageItem) this.modifier, list, function0, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                // Unlike the other branches, this one passes a changed value derived from the
                // constant 1 and hands the stored flags through unchanged as the last argument.
                PlayerUtils.ContentContainer((Modifier2) this.state, (String) this.subject, (Q_2) this.modifier, (LoginState) this.items, (CoroutineContinuation) this.onAction, (Composer) obj, ComposeEffects.updateChangedFlags(1), this.flags);
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = ComposeEffects.updateChangedFlags(this.flags | 1);
                Float f = (Float) this.modifier;
                Float f2 = (Float) this.items;
                SdkTracker.slider((SliderState) this.subject, (SliderColors) this.state, f, f2, (SliderRange) this.onAction, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = ComposeEffects.updateChangedFlags(this.flags | 1);
                Modifier2 modifier2 = (Modifier2) this.state;
                Function0 function02 = (Function0) this.onAction;
                ComposeLayoutKt.ClickableLabel((String) this.subject, (LabelStyle) this.modifier, modifier2, (ClickAction) this.items, function02, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
