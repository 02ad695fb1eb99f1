/*
 * Immutable serializable description of one configurable field. It holds the field's name and the
 * Java class of its value, flags for optional, read-only and secured, and an optional example
 * text, default value and regex Pattern. Everything is fixed at construction, and this class only
 * carries the description without validating any value against it.
 */
package server.protocol2.manager;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SystemField implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull private final String name;
    /**
     * Holds a Class object; Class implements Serializable, so this field survives serialization
     * with the rest.
     */
    @NotNull private final Class<?> type;
    private final boolean optional;
    private final boolean readonly;
    private final boolean secured;
    @Nullable private final String example;
    @Nullable private final String defValue;
    /**
     * java.util.regex.Pattern is serializable. Null means no pattern is set, and nothing in this
     * class applies the pattern.
     */
    @Nullable private final Pattern pattern;

    public SystemField(@NotNull String name, @NotNull Class<?> type, boolean optional, boolean readonly,
            boolean secured, @Nullable String example, @Nullable String defValue, @Nullable Pattern pattern) {
        this.name = name;
        this.type = type;
        this.optional = optional;
        this.readonly = readonly;
        this.secured = secured;
        this.example = example;
        this.defValue = defValue;
        this.pattern = pattern;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public Class<?> getType() {
        return type;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public boolean isSecured() {
        return secured;
    }

    @Nullable
    public String getExample() {
        return example;
    }

    @Nullable
    public String getDefValue() {
        return defValue;
    }

    @Nullable
    public Pattern getPattern() {
        return pattern;
    }
}
