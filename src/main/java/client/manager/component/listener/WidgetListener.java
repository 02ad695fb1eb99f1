/*
 * Listener contract with a single callback, linkGenerated, that receives a non-null WidgetEvent.
 */
package client.manager.component.listener;

import java.util.EventListener;

import org.jetbrains.annotations.NotNull;

public interface WidgetListener extends EventListener {
    void linkGenerated(@NotNull WidgetEvent event);
}
