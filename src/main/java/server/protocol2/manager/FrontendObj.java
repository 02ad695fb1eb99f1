/*
 * Immutable serializable record of a frontend: numeric id, name, FrontendType, a disabled flag and
 * the agent name. All five values are set once in the constructor and read back through getters.
 * The NotNull marks show which values callers must supply, but the constructor stores them without
 * checking.
 */
package server.protocol2.manager;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import server.protocol2.common.FrontendType;

public class FrontendObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    @NotNull private final String name;
    @NotNull private final FrontendType type;
    private final boolean disabled;
    @NotNull private final String agentName;

    public FrontendObj(long id, @NotNull String name, @NotNull FrontendType type, boolean disabled,
            @NotNull String agentName) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.disabled = disabled;
        this.agentName = agentName;
    }

    public long getId() {
        return id;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public FrontendType getType() {
        return type;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @NotNull
    public String getAgentName() {
        return agentName;
    }
}
