package client.component.auth;

/** The server zones one signs in to. */
public enum AuthZone {
    /**
     * AuthPanel and Env both start in this zone.
     */
    MAIN
}
