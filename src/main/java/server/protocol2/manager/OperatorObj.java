/*
 * AuthorityObj subtype whose getType always reports OPERATOR; the id, name and disabled flag go
 * straight to the superclass.
 */
package server.protocol2.manager;

import org.jetbrains.annotations.NotNull;

public class OperatorObj extends AuthorityObj {
    private static final long serialVersionUID = 1L;

    public OperatorObj(long id, @NotNull String name, boolean disabled) {
        super(id, name, disabled);
    }

    @NotNull
    @Override
    public AuthTypeObj getType() {
        return AuthTypeObj.OPERATOR;
    }
}
