/*
 * Checks what the plug-in does while starting: it writes config.yml and language.yml when they are
 * missing, leaves complete files untouched, restores only deleted blocks, and can update the tab
 * on join. It also checks the update check, which reads a version file over https; the static
 * block makes https URLs return versionFile's text, so no network is used.
 */
package me.SelsaNex.PlayerTab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    /** Stands in for the update server: serves these lines, or fails when null. */
    static String versionFile;

    static {
        // The factory may be set only once per JVM, hence the static block; null for every other
        // protocol keeps the default handlers, so file and jar URLs still load classes.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        // A null versionFile makes the read fail as an unreachable server would.
                        if (versionFile == null) throw new IOException("unreachable");
                        return new ByteArrayInputStream(versionFile.getBytes());
                    }
                };
            }
        });
    }

    @Test
    void firstStartWritesEveryDefault() throws Exception {
        start();
        // Exactly these four lines: both files are created with warnings and the timer is
        // announced; the update check has not yet run, as it waits 50 ticks.
        assertEquals(List.of("[WARNING] [PlayerTab] Created default config.yml", "[WARNING] [PlayerTab] Created default language.yml",
            "[INFO] [PlayerTab] Updating tablist every 15 seconds", "[INFO] [PlayerTab] ========================================"), server.log);
        assertTrue(read("config.yml").startsWith("#                                         #\n#                PlayerTab"));
        assertTrue(read("config.yml").contains("  user:\n    permission: playertab.user\n    prefix: ' &7User'"));
        assertTrue(read("config.yml").endsWith("  none: '{playertab_player}'\n"));
        assertTrue(read("language.yml").startsWith("#                                         #\n"));
        // Every one of the 39 messages, each a list of lines under player.playertab.* or console.playertab.*
        assertEquals(39, Pattern.compile("(?m)^      \\w+:$").matcher(read("language.yml")).results().count());
        assertEquals(7, run(server.console, "playertab").size());
    }

    @Test
    void nextStartReadsTheFilesAndWritesNone() throws Exception {
        start();
        // Backdating both files lets the asserts below show that the second start rewrote neither.
        file("config.yml").setLastModified(1000);
        file("language.yml").setLastModified(1000);
        start();
        assertTrue(server.log.containsAll(List.of("[INFO] [PlayerTab] Loaded config.yml", "[INFO] [PlayerTab] Loaded language.yml")));
        assertEquals(1000, file("config.yml").lastModified());
        assertEquals(1000, file("language.yml").lastModified());
    }

    @Test
    void aDeletedBlockAloneComesBack() throws Exception {
        start();
        // The lazy regex drops the groups block up to the first remove: key and time is changed,
        // so a missing block and a user edit meet in one file.
        write("config.yml", read("config.yml").replaceAll("(?s)groups:.*?remove:", "remove:").replace("time: 15", "time: 30"));
        write("language.yml", read("language.yml").replace("      - '&7[&dPlayerTab&7] &cUnknown sub command &f{playertab_command}'\n", "").replace("JaneDoe42", "Edited"));
        start();
        assertTrue(server.log.containsAll(List.of("[WARNING] [PlayerTab] A change was made to config.yml", "[WARNING] [PlayerTab] A change was made to language.yml")));
        // The edit is kept, and the deleted groups come back from the defaults.
        assertTrue(read("config.yml").contains("time: 30") && read("config.yml").contains("groups:\n  admin:"));
        assertTrue(read("language.yml").contains("Edited") && read("language.yml").contains("Unknown sub command"));
    }

    @Test
    void joinUpdateGivesTheTabAtOnce() throws Exception {
        start("update:", "  join:", "    use: true");
        assertTrue(server.log.contains("[INFO] [PlayerTab] Updating tablist on join"));
        // With join updates on, the tab text is there at join, before any tick.
        assertEquals(" §cAdmin §eAlice", server.join("Alice", "playertab.admin").playerListName);
        start("update:", "  join:", "    use: false");
        assertEquals("Alice", server.join("Alice", "playertab.admin").playerListName);
    }

    @Test
    void updateCheckReadsTheVersionFileAfter50Ticks() throws Exception {
        // Two lines are served, and the log gets both the latest-version message for 2.0 and the
        // release warning for 3.1.
        versionFile = "2.0\n3.1\n";
        start();
        server.tick(49);
        assertFalse(server.log.contains("[INFO] [PlayerTab] Checking for an update..."));
        server.tick(1);
        assertTrue(server.log.containsAll(List.of("[INFO] [PlayerTab] You are using the latest version of PlayerTab (2.0)",
            "[WARNING] [PlayerTab] Version: 3.1 has been released! you are currently using version: 2.0")));
        versionFile = null;
        start();
        server.tick(50);
        assertTrue(server.log.contains("[SEVERE] [PlayerTab] Error when checking for a new update!"));
        // With update-check: false, no check starts by tick 50.
        start("update-check: false");
        server.tick(50);
        assertFalse(server.log.contains("[INFO] [PlayerTab] Checking for an update..."));
    }
}
