/*
 * Serializable, editable user entry: id and type are fixed at construction, while the email, names
 * and the admin, disabled and activated flags change through setters. The permission list is kept
 * as given and returned as is, so edits to it or to its AuthPermValue items change this user
 * directly. With no equals override, two copies of one user compare unequal.
 */
package server.protocol2.manager;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AuthUserObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final AuthTypeObj type;
    @NotNull private String email;
    @NotNull private String name;
    @NotNull private String surname;
    private boolean admin;
    private boolean disabled;
    private boolean activated;
    /**
     * The reference is final but the contents are not, and it is the caller's own list, so the
     * caller's later changes show here too.
     */
    @NotNull private final List<AuthPermValue> permList;

    public AuthUserObj(long id, @NotNull AuthTypeObj type, @NotNull String email, @NotNull String name,
            @NotNull String surname, boolean admin, boolean disabled, boolean activated,
            @NotNull List<AuthPermValue> permList) {
        this.id = id;
        this.type = type;
        this.email = email;
        this.name = name;
        this.surname = surname;
        this.admin = admin;
        this.disabled = disabled;
        this.activated = activated;
        this.permList = permList;
    }

    public long getId() {
        return id;
    }

    @NotNull
    public AuthTypeObj getType() {
        return type;
    }

    @NotNull
    public String getEmail() {
        return email;
    }

    public void setEmail(@NotNull String email) {
        this.email = email;
    }

    @NotNull
    public String getName() {
        return name;
    }

    public void setName(@NotNull String name) {
        this.name = name;
    }

    @NotNull
    public String getSurname() {
        return surname;
    }

    public void setSurname(@NotNull String surname) {
        this.surname = surname;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    @NotNull
    public List<AuthPermValue> getPermList() {
        return permList;
    }
}
