package ads.player;

/**
 * Load state of a scheduled ad (AdItem.setLoadState). The constant order is the one the ordinal
 * tables in ImaSwitchMaps are built on.
 */
public enum LoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR,
    DESTROYED,
    READY_FOR_RESCHEDULING
}
