package network2;

/**
 * Transport of a connected network state. The code that classifies the active network (the network
 * state manager fed by EventReceiver kind 2) is not in the project, so no constant is known yet.
 */
public enum ConnectionType {
}
