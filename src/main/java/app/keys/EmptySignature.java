package app.keys;

import F9.d_2;

import java.security.MessageDigest;

public final class EmptySignature implements d_2 {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void a(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
