/*
 * Maps a numeric user type id to an AuthType by scanning AuthTypeObj values for a matching getId
 * and naming the match from Env.bundle. An unknown id, or a matching type other than the three
 * handled ones, throws IllegalArgumentException.
 */
package client.manager;

import client.component.auth.AuthType;

import org.jetbrains.annotations.NotNull;

import server.protocol2.manager.AuthTypeObj;

public final class AuthFrame {
    private AuthFrame() {
    }

    /** The AuthType of an {@link AuthTypeObj} id, named from the bundle. */
    @NotNull
    public static AuthType getAuthType(int userTypeId) {
        for (AuthTypeObj type : AuthTypeObj.values()) {
            // Each call builds a new AuthType, so two results for the same id are distinct
            // objects.
            if (type.getId() == userTypeId)
                return new AuthType(Env.bundle.getString(nameKey(type)));
        }
        throw new IllegalArgumentException("Unknown user type id: " + userTypeId);
    }

    @NotNull
    private static String nameKey(@NotNull AuthTypeObj type) {
        switch (type) {
            case OPERATOR:
                return "Common.renderer.operator";
            case ORGANIZER:
                return "Common.renderer.organizer";
            case AGENT:
                return "Common.renderer.agent";
            default:
                throw new IllegalArgumentException("Unknown user type: " + type);
        }
    }
}
