/*
 * Phases passed to onState: STARTED before the exchange, FINISHED after it.
 */
package client.net2.listener;

public enum NetState {
    STARTED,
    FINISHED
}
