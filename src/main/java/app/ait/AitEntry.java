package app.ait;

import app.ui.screen.H_2;

import strings.HashUtil;

/**
 * Immutable pairing of an application control code with its full URL.
 */
public final class AitEntry implements H_2 {
    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return HashUtil.finish(sb, this.url, ")");
    }
}
