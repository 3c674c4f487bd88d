package app.analytics3;

import app.state.AnalyticsLogger;
import com.velnemex.ethanol.repository.rmc.data.AuthMethod;
import com.velnemex.ethanol.repository.rmc.data.User;
import config.SdkConfig;
import app.util5.I_2;
import hg.A_2;
import logging.Logger2;
import media.session.ByteArrayPool;
import ng.j;
import ug.m_2;

/**
 * Runs once per emitted user. Profile properties are sent only when the emitted user and the
 * current session user both use SSO and the session user has an ads id.
 */
public final class UserProfileSync extends j implements m_2 {
    public Object currentUser;
    public final MediaRithmicsTracker tracker;


    @Override
    public final Object invokeSuspend(Object result) {
        mg.a suspended = mg.a.COROUTINE_SUSPENDED;
        I_2.u(result);
        User user = (User) this.currentUser;
        if (user != null) {
            AuthMethod authMethod = user.getAuthMethod();
            AuthMethod sso = AuthMethod.SSO;
            if (authMethod == sso) {
                Logger2.d("MediaRithmics", "User connected via SSO, sending $set_user_profile_properties");
                MediaRithmicsTracker tracker = this.tracker;
                // The session user is read again rather than trusting the emitted value. A
                // sign-out or a different auth method since emission stops the send.
                User sessionUser = tracker.session.b().a().b();
                if (sessionUser != null) {
                    AuthMethod sessionAuthMethod = sessionUser.getAuthMethod();
                    if (sessionAuthMethod == sso) {
                        ((SdkConfig) tracker.configLazy.getValue()).settings.getClass();
                        ByteArrayPool pool = AnalyticsLogger.byteArrayPool;
                        User latestUser = tracker.session.b().a().b();
                        String adsId;
                        if (latestUser != null) {
                            adsId = latestUser.getAdsId();
                        } else {
                            adsId = null;
                        }

                        // Without an ads id nothing is sent. The send is handed to Nh.A_2.y with
                        // the tracker's scope, so this body returns without waiting for it.
                        if (adsId != null) {
                            Logger2.d("MediaRithmics", "Sending $set_user_profile_properties");
                            Nh.A_2.y(tracker.coroutineScope, null, null, new SendUserProfileCoroutine(tracker, null), 3);
                        }
                    }
                }
            }
        }

        return A_2.a;
    }

    @Override
    public final lg.c_2 create(Object value, lg.c_2 completion) {
        // Each call gets its own instance holding the new value as currentUser, so concurrent runs
        // do not share state.
        UserProfileSync sync = new UserProfileSync(this.tracker, completion);
        sync.currentUser = value;
        return sync;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The body never suspends, so invoke always returns Unit after running it directly.
        UserProfileSync sync = (UserProfileSync) this.create((User) first, (lg.c_2) second);
        A_2 unit = A_2.a;
        sync.invokeSuspend(unit);
        return unit;
    }

    public UserProfileSync(MediaRithmicsTracker tracker, lg.c_2 completion) {
        // Arity 2 matches invoke(user, continuation).
        super(2, completion);

        this.tracker = tracker;
    }
}
