/* Stand-in for the Bukkit API: the header that is saved on top of a file. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    String header;
    boolean copyHeader = true;

    public FileConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    public FileConfigurationOptions copyHeader(boolean value) {
        copyHeader = value;
        return this;
    }
}
