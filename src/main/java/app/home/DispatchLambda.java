/*
 * Two-argument callback that forwards to one of ten targets chosen by kind, casting the untyped
 * owner and content to whatever that target takes. A caller must pair kind with matching owner and
 * content types, or the cast in invoke throws ClassCastException. The second invoke argument is
 * only unboxed, and every path returns hg.A_2.a.
 */
package app.home;

import app.account.AccountViewModel;

import app.nav.HostController;

import app.playback.time.PlayerStateViewModel;

import app.ui.screen.AppUtilsKt;

import app.util4.MiscUtils;

import java.util.List;

import states.PlaybackStates;

public final class DispatchLambda implements ug.m_2 {
    public final int kind;
    public final int changedBits;
    public final Object owner;
    public final Object content;

    /**
     * The argument order differs from the other constructor: here changedBits comes before
     * content.
     */
    public DispatchLambda(H.z_2 owner, int changedBits, Object content, int unusedFlags, int kind){
        this.kind = kind;
        this.owner = owner;
        this.changedBits = changedBits;
        this.content = content;
    }

    public DispatchLambda(Object owner, Object content, int changedBits, int kind){
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind){
            // owner must be an s0.p_2 and content a PlayerStateViewModel.
            case 0:{
                ((Integer)changed).intValue();
                int flags = f0.b_2.z(changedBits | 1);
                PlaybackStates.show((s0.p_2) owner, (PlayerStateViewModel) content, (f0.r_2) composer, flags);
                break;
            }
            // Cases 1 and 2 pass changedBits itself as the first argument to owner.d and build the
            // flags from the constant 1 alone.
            case 1:{
                ((Integer)changed).intValue();
                ((F.k_2)owner).d(changedBits, content, (f0.r_2) composer, f0.b_2.z(1));
                break;
            }
            case 2: {
                ((Integer)changed).intValue();
                ((G.h_2) owner).d(changedBits, content, (f0.r_2) composer, f0.b_2.z(1));
                break;
            }
            // content must be a List here.
            case 3: {
                ((Integer) changed).intValue();
                int flags = f0.b_2.z(changedBits | 1);
                L.h_2.a((Y0.f_2) owner, (List) content, (f0.r_2) composer, flags);
                break;
            }
            // Cases 4 and 5 both take content as a ug.m_2. Case 4 expects a single f0.q0_2 as
            // owner, and case 5 expects an array of them.
            case 4:{
                ((Integer) changed).intValue();
                int flags = f0.b_2.z(changedBits | 1);
                f0.b_2.a((f0.q0_2) owner, (ug.m_2) content, (f0.r_2) composer, flags);
                break;
            }
            case 5:{
                ((Integer) changed).intValue();
                int flags = f0.b_2.z(changedBits | 1);
                f0.b_2.b((f0.q0_2[]) owner, (ug.m_2) content, (f0.r_2) composer, flags);
                break;
            }
            case 6:{
                ((Integer) changed).intValue();
                int flags = f0.b_2.z(changedBits) | 1;
                ((n0.b_2) owner).e(content, (f0.r_2) composer, flags);
                break;
            }
            case 7:{
                ((Integer) changed).intValue();
                ((v.w0_2) owner).a(content, (f0.r_2) composer, f0.b_2.z(changedBits | 1));
                break;
            }
            // Kind 8 and the default both hand a w0.r_2 content to a LoginScreen function. Kind 8
            // expects an AccountViewModel owner, while every unmatched kind expects a
            // HostController.
            case 8:{
                ((Integer)changed).intValue();
                int flags = f0.b_2.z(changedBits | 1);
                AppUtilsKt.LoginScreen((AccountViewModel) owner, (w0.r_2) content, (f0.r_2) composer, flags);
                break;
            }
            default:{
                ((Integer)changed).intValue();
                int flags = f0.b_2.z(changedBits | 1);
                MiscUtils.LoginScreen((HostController) owner, (w0.r_2) content, (f0.r_2) composer, flags);
            }
        }
        return hg.A_2.a;
    }
}
