/*
 * Int consumer whose behavior is chosen by kind. Kind 0 treats each int as a code point and
 * appends it to a StringBuilder target if it is whitespace, or appends 'x' if not. Any other kind
 * forwards the value to the Operation held by a BandwidthMeterType target, unless that operation
 * has finished.
 */
package text;

import bandwidth.BandwidthMeterType;

import java.util.function.IntConsumer;

import app.operation.Operation;

public final class WhitespaceSanitizer implements IntConsumer {

    public final int kind;
    public final Object target;

    public WhitespaceSanitizer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(int i) {
        switch (this.kind) {
            case 0:
                // Whitespace code points are kept, everything else is masked with 'x'.
                if (Character.isWhitespace(i)) {
                    // Character.toChars throws IllegalArgumentException for an invalid code point,
                    // and that case is also masked as 'x'.
                    try {
                        ((StringBuilder) this.target).append(Character.toChars(i));
                        return;
                    } catch (IllegalArgumentException e) {
                        ((StringBuilder) this.target).append('x');
                        return;
                    }
                } else {
                    ((StringBuilder) this.target).append('x');
                    return;
                }
            default:
                Operation operation = (Operation) ((BandwidthMeterType) this.target).operation;
                if (!operation.finished) {
                    operation.report(1, 19, i);
                    return;
                }
                return;
        }
    }
}
