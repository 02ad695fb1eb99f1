package server.protocol2.manager;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.jetbrains.annotations.NotNull;

/**
 * One event of a promotion action, carrying its own id, the owning action's id, a name and a local
 * show time. As a PromoScope it sits beside PromoAction, and equality rests on the event id only.
 */
public class PromoActionEvent implements PromoScope, Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    /**
     * Links the event to its action by id. It takes no part in equals, so two events with the same
     * id but different actions are equal.
     */
    private final long actionId;
    @NotNull private final String name;
    /**
     * LocalDateTime carries no zone, so the time is read in whatever zone the caller assumes.
     */
    @NotNull private final LocalDateTime showTime;

    public PromoActionEvent(long id, long actionId, @NotNull String name, @NotNull LocalDateTime showTime) {
        this.id = id;
        this.actionId = actionId;
        this.name = name;
        this.showTime = showTime;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getActionId() {
        return actionId;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    @NotNull
    public LocalDateTime getShowTime() {
        return showTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((PromoActionEvent) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
