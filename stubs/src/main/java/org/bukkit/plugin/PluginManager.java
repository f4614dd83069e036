/* Stand-in for the Bukkit API: the loaded plug-ins by name, and the listeners' handlers. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<>(listener, method));
        }
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Host's part: each handler that takes this kind of event is called with it. */
    public void callEvent(Object event) {
        for (SimpleEntry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
