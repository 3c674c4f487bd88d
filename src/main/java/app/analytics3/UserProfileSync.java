/*
 * Coroutine body that takes a user and schedules a user-profile send for SSO users. create or
 * invoke stores the user. invokeSuspend then checks that both this user and the tracker's current
 * session user signed in through SSO, and it initializes the tracker's lazy config. When the
 * session user has an ads id, it launches SendUserProfileCoroutine on the tracker's scope. The
 * body never suspends and returns Unit on every path.
 */
package app.analytics3;

import com.velnemex.ethanol.repository.rmc.data.AuthMethod;
import com.velnemex.ethanol.repository.rmc.data.User;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import logging.Logger2;

public final class UserProfileSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object currentUser;
    public final MediaRithmicsTracker tracker;


    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resumed result before any work is done.
        ResultKt.throwOnFailure(result);
        User user = (User) this.currentUser;
        if (user != null) {
            AuthMethod authMethod = user.getAuthMethod();
            AuthMethod sso = AuthMethod.SSO;
            if (authMethod == sso) {
                Logger2.d("MediaRithmics", "User connected via SSO, sending $set_user_profile_properties");
                MediaRithmicsTracker tracker = this.tracker;
                // The argument alone is not enough: the auth repository's current user must also
                // be SSO, and a null current user stops here.
                User sessionUser = tracker.session.getRepositoryCollection().getAuthRepository().currentUser();
                if (sessionUser != null) {
                    AuthMethod sessionAuthMethod = sessionUser.getAuthMethod();
                    if (sessionAuthMethod == sso) {
                        // This only initializes the tracker's lazy config; the value is discarded.
                        tracker.configLazy.getValue();
                        // The repository is read again for the ads id instead of reusing
                        // sessionUser.
                        User latestUser = tracker.session.getRepositoryCollection().getAuthRepository().currentUser();
                        String adsId;
                        if (latestUser != null) {
                            adsId = latestUser.getAdsId();
                        } else {
                            adsId = null;
                        }

                        // Without an ads id nothing is sent. The send is launched on the
                        // tracker's scope, so this body returns without waiting for it.
                        if (adsId != null) {
                            Logger2.d("MediaRithmics", "Sending $set_user_profile_properties");
                            BuildersKt.launch(tracker.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendUserProfileCoroutine(tracker, null));
                        }
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call builds a fresh instance bound to the same tracker, so instances never share a
        // stored user.
        UserProfileSync sync = new UserProfileSync(this.tracker, completion);
        sync.currentUser = value;
        return sync;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Runs the body at once on the new instance, ignores its return and always yields Unit.
        UserProfileSync sync = (UserProfileSync) this.create((User) first, (Continuation) second);
        Unit unit = Unit.INSTANCE;
        sync.invokeSuspend(unit);
        return unit;
    }

    public UserProfileSync(MediaRithmicsTracker tracker, Continuation completion) {
        // Arity 2 matches the two-argument invoke.
        super(2, completion);

        this.tracker = tracker;
    }
}
