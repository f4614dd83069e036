/* Stand-in for the Bukkit API: a whole YAML file, saved through SnakeYAML with its header as # lines. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    private final FileConfigurationOptions options = new FileConfigurationOptions();

    protected FileConfiguration(Map<Object, Object> map) {
        super(map == null ? new LinkedHashMap<>() : map);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public void save(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        if (options.copyHeader && options.header != null) {
            for (String line : options.header.split("\n")) text.append("# ").append(line).append('\n');
            text.append('\n');
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        if (!map.isEmpty()) text.append(new Yaml(dumper).dump(map));
        // Bukkit creates missing parent folders before writing; this stub does not, so saving into
        // a folder that does not exist throws.
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }
}
