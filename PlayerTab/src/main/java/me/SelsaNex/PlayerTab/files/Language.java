/*
 * Keeps language.yml in the plugin's data folder as a shared static FileConfiguration of message
 * texts for the playertab sub-commands. The constructor binds the file, creates it if absent,
 * loads it, then checks each message key on its own and adds the default text for any that is
 * missing. Every message is stored as a list of strings under a player or console prefix, so the
 * two kinds of sender can be worded differently. The file is saved, and a warning logged, only
 * when at least one key was added; otherwise an info line reports a plain load.
 */
package me.SelsaNex.PlayerTab.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.SelsaNex.PlayerTab.PlayerTab;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {

    /**
     * Replaced by each reload; readers should fetch it again rather than keep an old reference.
     */
    public static FileConfiguration call;
    /**
     * Bound by the constructor and reused by the static reload, which therefore needs an instance
     * to have been built first.
     */
    private static File file;

    /**
     * An empty new file makes load(true) add every default, while an existing file only gets the
     * keys it lacks.
     */
    public Language() {
        file = new File(PlayerTab.call.getDataFolder(), "language.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
                // If createNewFile throws, this call is skipped and call is not assigned by this
                // constructor.
                load(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else load(false);
    }

    /**
     * Reload must come first, because update reads and writes the object that reload assigns.
     */
    private void load(boolean first) {
        reload();
        update(first);
    }

    /**
     * Discards in-memory values that were not saved; this class has no save method, so only update
     * writes the file.
     */
    public static void reload() {
        call = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Each block tests a full leaf path, unlike the section checks in the config loader, so a
     * hand-deleted entry is restored alone: removing just player.playertab.set.usage makes the
     * next load add that single key, save, and warn that a change was made. Existing texts are
     * never overwritten.
     */
    private void update(boolean first) {
        boolean change = false;
        FileConfigurationOptions options = call.options();
        options.header(
        "                                        #\n" +
        "               PlayerTab                #\n" +
        "                  by                    #\n" +
        "               JaneDoe42                #\n" +
        " Any ideas for the plugin or need help? #\n" +
        "          contact me on spigot          #\n" +
        "                                        #");
        // The header only reaches disk through the save at the end, which runs only when change is
        // true.
        options.copyHeader(true);
        // Permission-denied texts exist only under the player prefix; no console permission key is
        // created anywhere in this method.
        if (!call.contains("player.playertab.command.permission")) {
            List<String> list = new ArrayList<>();
            // The ampersand codes and braced tokens such as {playertab_command} stay as raw text;
            // this class does no colour translation or substitution.
            list.add("&7[&dPlayerTab&7] &cYou dont have permission to use this command!");
            call.set("player.playertab.command.permission", list);
            change = true;
        }
        // Unknown sub-command texts exist for both senders with the same default wording, but as
        // separate keys.
        if (!call.contains("player.playertab.command.unknown")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cUnknown sub command &f{playertab_command}");
            call.set("player.playertab.command.unknown", list);
            change = true;
        }
        if (!call.contains("console.playertab.command.unknown")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cUnknown sub command &f{playertab_command}");
            call.set("console.playertab.command.unknown", list);
            change = true;
        }
        // Multi-entry defaults such as this seven-entry banner are why each message is a list
        // rather than one string; the player and console versions start identical but are separate
        // keys, so editing one leaves the other alone.
        if (!call.contains("player.playertab.command.message")) {
            List<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            list.add("&7&l> &dPlayerTab created by &eJaneDoe42");
            list.add("&7&l> &dVersion: &e{playertab_version}");
            list.add("&7&l> &f/playertab help for list of commands");
            list.add("&7&l> &2Any ideas for the plugin or need help?");
            list.add("&7&l> &2Contact me on spigot");
            list.add("&a&m---------------------------------------------");
            call.set("player.playertab.command.message", list);
            change = true;
        }
        if (!call.contains("console.playertab.command.message")) {
            List<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            list.add("&7&l> &dPlayerTab created by &eJaneDoe42");
            list.add("&7&l> &dVersion: &e{playertab_version}");
            list.add("&7&l> &f/playertab help for list of commands");
            list.add("&7&l> &2Any ideas for the plugin or need help?");
            list.add("&7&l> &2Contact me on spigot");
            list.add("&a&m---------------------------------------------");
            call.set("console.playertab.command.message", list);
            change = true;
        }
        // Each sub-command offered to players gets its own permission key, all with the same
        // default wording but editable one by one.
        if (!call.contains("player.playertab.help.permission")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cYou dont have permission to use this command!");
            call.set("player.playertab.help.permission", list);
            change = true;
        }
        // The player help text is checked here but its console twin only further down; these
        // checks are independent, so their order does not change the result.
        if (!call.contains("player.playertab.help.message")) {
            List<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            list.add("&7&l> &f/playertab reload");
            list.add("&7&l> &f/playertab list");
            list.add("&7&l> &f/playertab info <group>");
            list.add("&7&l> &f/playertab set <player> <group>");
            list.add("&7&l> &f/playertab remove <player>");
            list.add("&a&m---------------------------------------------");
            call.set("player.playertab.help.message", list);
            change = true;
        }
        if (!call.contains("player.playertab.list.permission")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cYou dont have permission to use this command!");
            call.set("player.playertab.list.permission", list);
            change = true;
        }
        // The list sub-command has only a message key; it has no usage, group or online texts,
        // unlike info, set and remove.
        if (!call.contains("player.playertab.list.message")) {
            List<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            list.add("&c{playertab_message}");
            list.add("&a&m---------------------------------------------");
            call.set("player.playertab.list.message", list);
            change = true;
        }
        if (!call.contains("console.playertab.list.message")) {
            List<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            list.add("&c{playertab_message}");
            list.add("&a&m---------------------------------------------");
            call.set("console.playertab.list.message", list);
            change = true;
        }
        if (!call.contains("player.playertab.info.permission")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cYou dont have permission to use this command!");
            call.set("player.playertab.info.permission", list);
            change = true;
        }
        // From here each sub-command that takes arguments gets a usage text under both prefixes,
        // followed by texts for a missing group or an offline player where they apply.
        if (!call.contains("player.playertab.info.usage")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cUsage: /playertab info <group>");
            call.set("player.playertab.info.usage", list);
            change = true;
        }
        if (!call.contains("console.playertab.info.usage")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cUsage: /playertab info <group>");
            call.set("console.playertab.info.usage", list);
            change = true;
        }
        if (!call.contains("player.playertab.info.group")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThat group does not exist!");
            call.set("player.playertab.info.group", list);
            change = true;
        }
        if (!call.contains("console.playertab.info.group")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThat group does not exist!");
            call.set("console.playertab.info.group", list);
            change = true;
        }
        // Five braced tokens, each on its own entry between the two rule lines; the last one
        // reuses {playertab_message}.
        if (!call.contains("player.playertab.info.message")) {
            List<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            list.add("&6Permission: &f{playertab_permission}");
            list.add("&6Prefix: {playertab_prefix}");
            list.add("&6Suffix: {playertab_suffix}");
            list.add("&6Name: {playertab_name}");
            list.add("&6TabList: {playertab_message}");
            list.add("&a&m---------------------------------------------");
            call.set("player.playertab.info.message", list);
            change = true;
        }
        if (!call.contains("console.playertab.info.message")) {
            List<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            list.add("&6Permission: &f{playertab_permission}");
            list.add("&6Prefix: {playertab_prefix}");
            list.add("&6Suffix: {playertab_suffix}");
            list.add("&6Name: {playertab_name}");
            list.add("&6TabList: {playertab_message}");
            list.add("&a&m---------------------------------------------");
            call.set("console.playertab.info.message", list);
            change = true;
        }
        if (!call.contains("console.playertab.help.message")) {
            List<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            list.add("&7&l> &f/playertab reload");
            list.add("&7&l> &f/playertab list");
            list.add("&7&l> &f/playertab info <group>");
            list.add("&7&l> &f/playertab set <player> <group>");
            list.add("&7&l> &f/playertab remove <player>");
            list.add("&a&m---------------------------------------------");
            call.set("console.playertab.help.message", list);
            change = true;
        }
        // Only this reloaded text has a console twin; the player side also gets a permission text.
        if (!call.contains("player.playertab.reload.reloaded")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &aReloaded all configs!");
            call.set("player.playertab.reload.reloaded", list);
            change = true;
        }
        if (!call.contains("player.playertab.reload.permission")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cYou dont have permission to use this command!");
            call.set("player.playertab.reload.permission", list);
            change = true;
        }
        if (!call.contains("console.playertab.reload.reloaded")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &aReloaded all configs!");
            call.set("console.playertab.reload.reloaded", list);
            change = true;
        }
        if (!call.contains("player.playertab.set.permission")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cYou dont have permission to use this command!");
            call.set("player.playertab.set.permission", list);
            change = true;
        }
        if (!call.contains("player.playertab.set.usage")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cUsage: /playertab set <player> <group>");
            call.set("player.playertab.set.usage", list);
            change = true;
        }
        if (!call.contains("console.playertab.set.usage")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cUsage: /playertab set <player> <group>");
            call.set("console.playertab.set.usage", list);
            change = true;
        }
        // Online texts appear only for set and remove, the two sub-commands that take a player
        // name.
        if (!call.contains("player.playertab.set.online")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThe player is not online!");
            call.set("player.playertab.set.online", list);
            change = true;
        }
        if (!call.contains("console.playertab.set.online")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThe player is not online!");
            call.set("console.playertab.set.online", list);
            change = true;
        }
        if (!call.contains("player.playertab.set.group")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThat group does not exist!");
            call.set("player.playertab.set.group", list);
            change = true;
        }
        if (!call.contains("console.playertab.set.group")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThat group does not exist!");
            call.set("console.playertab.set.group", list);
            change = true;
        }
        // The set.set and remove.remove keys hold the success texts, named after the sub-command
        // they confirm.
        if (!call.contains("player.playertab.set.set")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &a{playertab_player} group is set to {playertab_group}");
            call.set("player.playertab.set.set", list);
            change = true;
        }
        if (!call.contains("console.playertab.set.set")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &a{playertab_player} group is set to {playertab_group}");
            call.set("console.playertab.set.set", list);
            change = true;
        }
        if (!call.contains("player.playertab.remove.permission")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cYou dont have permission to use this command!");
            call.set("player.playertab.remove.permission", list);
            change = true;
        }
        if (!call.contains("player.playertab.remove.usage")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cUsage: /playertab remove <player>");
            call.set("player.playertab.remove.usage", list);
            change = true;
        }
        if (!call.contains("console.playertab.remove.usage")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cUsage: /playertab remove <player>");
            call.set("console.playertab.remove.usage", list);
            change = true;
        }
        if (!call.contains("player.playertab.remove.online")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThe player is not online!");
            call.set("player.playertab.remove.online", list);
            change = true;
        }
        if (!call.contains("console.playertab.remove.online")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThe player is not online!");
            call.set("console.playertab.remove.online", list);
            change = true;
        }
        // remove.group covers a player who has no group, whereas set.group and info.group cover a
        // group name that does not exist.
        if (!call.contains("player.playertab.remove.group")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThat player has no group!");
            call.set("player.playertab.remove.group", list);
            change = true;
        }
        if (!call.contains("console.playertab.remove.group")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &cThat player has no group!");
            call.set("console.playertab.remove.group", list);
            change = true;
        }
        if (!call.contains("player.playertab.remove.remove")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &aRemoved group {playertab_group} from {playertab_player}");
            call.set("player.playertab.remove.remove", list);
            change = true;
        }
        if (!call.contains("console.playertab.remove.remove")) {
            List<String> list = new ArrayList<>();
            list.add("&7[&dPlayerTab&7] &aRemoved group {playertab_group} from {playertab_player}");
            call.set("console.playertab.remove.remove", list);
            change = true;
        }
        // One save covers every key added above; a failed save only prints the stack trace, and
        // the warning below is still logged.
        if (change) {
            try {
                call.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // first tells a freshly created file apart from an existing one that lacked some keys.
            if (first) PlayerTab.call.warning("Created default language.yml");
            else PlayerTab.call.warning("A change was made to language.yml");
        } else PlayerTab.call.info("Loaded language.yml");
    }
}
