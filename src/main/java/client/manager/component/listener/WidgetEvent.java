/*
 * Event object that hands a frontend and two link strings to WidgetListener.linkGenerated. The
 * frontend may be null and both links are non-null. All three are fixed at construction and are
 * only read back through the getters.
 */
package client.manager.component.listener;

import java.util.EventObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.manager.FrontendObj;

public class WidgetEvent extends EventObject {
    @Nullable
    private final FrontendObj frontend;
    @NotNull
    private final String link1, link2;

    /**
     * The source must be non-null, because EventObject throws IllegalArgumentException for a null
     * source.
     */
    public WidgetEvent(@NotNull Object source, @Nullable FrontendObj frontend, @NotNull String link1,
            @NotNull String link2) {
        super(source);
        this.frontend = frontend;
        this.link1 = link1;
        this.link2 = link2;
    }

    @Nullable
    public FrontendObj getFrontend() {
        return frontend;
    }

    @NotNull
    public String getLink1() {
        return link1;
    }

    @NotNull
    public String getLink2() {
        return link2;
    }
}
