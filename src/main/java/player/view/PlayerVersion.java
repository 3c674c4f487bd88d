package player.view;

import hg.p_2;

import player.startup.PlayerStartup;

/**
 * Version constant; loading this class also initializes the PlayerStartup holder.
 */
public abstract class PlayerVersion {
    /**
     * Version name.
     */
    public static final String VERSION = "3.153.0";

    static {
        // Reading the field makes sure its holder class is initialized together with this one.
        p_2 initialization = PlayerStartup.initialization;
    }

}
