/*
 * The three user kinds, each with a fixed id from 1 to 3 returned by getId, separate from ordinal,
 * which runs 0 to 2.
 */
package server.protocol2.manager;

public enum AuthTypeObj {
    OPERATOR(1),
    ORGANIZER(2),
    AGENT(3);

    private final int id;

    AuthTypeObj(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
