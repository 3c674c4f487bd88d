/*
 * Runs one of two static CastPlayer routines on the captured player, chosen by an int action code.
 */
package alsania;

public final class PlayerActionTask implements Runnable {

    public final int action;
    public final CastPlayer player;

    public PlayerActionTask(CastPlayer castPlayer, int i) {
        this.action = i;
        this.player = castPlayer;
    }

    @Override
    public final void run() {
        // Only 0 selects runPrimary; every other value, such as 1 or -1, runs runSecondary.
        switch (this.action) {
            case 0:
                CastPlayer.runPrimary(this.player);
                break;
            default:
                CastPlayer.runSecondary(this.player);
                break;
        }
    }
}
