/* Stand-in for the Bukkit API: reads a YAML file and the # lines on its top as its header. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<Object, Object> map) {
        super(map);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            YamlConfiguration config = new YamlConfiguration(new Yaml().load(text));
            StringBuilder header = new StringBuilder();
            for (String line : text.split("\n")) {
                if (!line.startsWith("#")) break;
                header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
            }
            if (header.length() > 0) config.options().header(header.toString());
            return config;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return new YamlConfiguration(null);
        }
    }
}
