/*
 * Seeks the captured CastPlayer to the captured position through the static
 * CastPlayer.seekPosition when run.
 */
package alsania;

public final class PlayerSeekTask implements Runnable {

    public final CastPlayer player;
    public final double position;

    public PlayerSeekTask(CastPlayer castPlayer, double d) {
        this.player = castPlayer;
        this.position = d;
    }

    @Override
    public final void run() {
        CastPlayer.seekPosition(player, position);
    }
}
