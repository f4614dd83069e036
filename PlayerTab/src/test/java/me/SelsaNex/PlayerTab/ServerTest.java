package me.SelsaNex.PlayerTab;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the built plug-in on the stand-in server in a folder of its own, as the start command does; each
 * start loads it with a class loader of its own, so its static state starts afresh.
 */
abstract class ServerTest {

    static final String TAG = "§7[§dPlayerTab§7] ";

    @TempDir
    File folder;
    Server server;

    /** Writes these config.yml lines first, if any, then loads the plug-in from its classes. */
    void start(String... config) throws Exception {
        // Written before the server starts, so the plug-in finds config.yml already there and
        // fills in only what it lacks.
        if (config.length > 0) write("config.yml", String.join("\n", config));
        server = new Server(folder);
        server.load(new File("target/classes"));
    }

    File file(String name) {
        // The plug-in's data folder inside the server folder.
        return new File(folder, "plugins/PlayerTab/" + name);
    }

    String read(String name) throws IOException {
        return Files.readString(file(name).toPath());
    }

    void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.writeString(file(name).toPath(), text);
    }

    /** The messages that one command line sends to its sender. */
    List<String> run(CommandSender sender, String line) {
        // Cleared first, so only this command's replies come back. The copy keeps them intact when
        // the next run clears the list.
        sender.messages.clear();
        server.command(sender, line);
        return new ArrayList<>(sender.messages);
    }
}
