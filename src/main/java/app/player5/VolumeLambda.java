package app.player5;

import app.proxy.RangeUtils;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import playback.PlayerImpl;
import playback.VolumeUpdate;

import util.Utils;

public final class VolumeLambda implements Function0 {
    public final PlaybackController player;
    public final float volume;
    
    public VolumeLambda(PlaybackController playbackController, float f) {
        this.player = playbackController;
        this.volume = f;
    }
    
    @Override // functions.Function0
    public final Object invoke() {
        PlayerImpl playerImpl = this.player.player;
        // Clamped to 0..1 twice. For example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
        float clamped = RangeUtils.clamp_d(this.volume, 0.0f, 1.0f);
        playerImpl.verifyApplicationThread();
        float newVolume = Utils.clampFloat(clamped, 0.0f, 1.0f);
        // An unchanged volume sends nothing: no message 32 to the playback thread and no event 22.
        if (playerImpl.volume != newVolume) {
            playerImpl.volume = newVolume;
            playerImpl.playbackInternal.handler.obtainMessage(32, newVolume).sendToTarget();
            VolumeUpdate update = new VolumeUpdate(newVolume);
            playerImpl.listeners.queueEvent(22, update);
        }
        return Unit.INSTANCE;
    }
}
