/*
 * Handles the /glow command and its tab completion for players. A command with no argument, or
 * with menu, opens the menu. Each subcommand that changes state does the same steps in order:
 * fetch the player's settings by UUID, change them, save them, call refreshPlayer so the effect
 * manager reapplies visuals, then send a coloured reply. Tab completion offers subcommands and
 * second-argument values, keeping those that start with the typed text, ignoring case.
 */
package com.example.customcommands.commands;

import com.example.customcommands.data.PlayerDataManager;
import com.example.customcommands.data.PlayerSettings;
import com.example.customcommands.effects.EffectType;
import com.example.customcommands.effects.GlowColors;
import com.example.customcommands.effects.GlowEffectManager;
import com.example.customcommands.gui.GlowMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class GlowCommand implements CommandExecutor, TabCompleter {

    private final PlayerDataManager dataManager;
    private final GlowEffectManager effectManager;

    public GlowCommand(PlayerDataManager dataManager, GlowEffectManager effectManager) {
        this.dataManager = dataManager;
        this.effectManager = effectManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders such as the console are refused. Returning true, here and in every
        // branch, stops Bukkit from printing the usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Lệnh này chỉ dùng được trong game.");
            return true;
        }

        if (args.length == 0) {
            GlowMenu.open(player, dataManager);
            return true;
        }

        // The subcommand is lower-cased so that, for example, "ON" and "on" choose the same
        // branch.
        String sub = args[0].toLowerCase();
        switch (sub) {
            case "menu" -> {
                GlowMenu.open(player, dataManager);
                return true;
            }
            // One branch serves three words. "on" and "off" set the state directly and "toggle"
            // flips the stored value; for example, glow on plus "/glow toggle" gives off.
            case "toggle", "on", "off" -> {
                PlayerSettings s = dataManager.get(player.getUniqueId());
                boolean newState;
                if (sub.equals("on")) newState = true;
                else if (sub.equals("off")) newState = false;
                else newState = !s.isGlowEnabled();

                s.setGlowEnabled(newState);
                // Turning glow off also clears rainbow. Together with the rainbow branch, which
                // turns glow on, this keeps rainbow from being on while glow is off.
                if (!newState) {
                    s.setRainbowEnabled(false);
                }
                // Settings are saved before refreshPlayer, so the new state is stored before the
                // effect manager reapplies effects.
                dataManager.save(player.getUniqueId(), s);
                effectManager.refreshPlayer(player);
                player.sendMessage(newState
                        ? ChatColor.GREEN + "Đã bật viền phát sáng."
                        : ChatColor.RED + "Đã tắt viền phát sáng.");
                return true;
            }
            case "rainbow" -> {
                PlayerSettings s = dataManager.get(player.getUniqueId());
                // With no second argument the branch toggles. Any word other than on or off also
                // toggles, so "/glow rainbow abc" flips the current rainbow state.
                String sub2 = args.length >= 2 ? args[1].toLowerCase() : "toggle";
                boolean newState;
                if (sub2.equals("on")) newState = true;
                else if (sub2.equals("off")) newState = false;
                else newState = !s.isRainbowEnabled();

                s.setRainbowEnabled(newState);
                // Turning rainbow on forces glow on. Turning rainbow off leaves glow as it was.
                if (newState) {
                    s.setGlowEnabled(true);
                }
                dataManager.save(player.getUniqueId(), s);
                effectManager.refreshPlayer(player);
                player.sendMessage(newState
                        ? ChatColor.GREEN + "Đã bật chế độ cầu vồng (đã tự động bật viền phát sáng nếu chưa bật)."
                        : ChatColor.RED + "Đã tắt chế độ cầu vồng.");
                return true;
            }
            case "color" -> {
                if (args.length < 2) {
                    player.sendMessage(ChatColor.RED + "Dùng: /glow color <tên_màu>");
                    return true;
                }
                ChatColor color = GlowColors.fromString(args[1]);
                // A colour must both parse and be a key of the icon map. A colour that parses but
                // is not in the map is refused, so only colours that have an icon are accepted;
                // tab completion lists the same keys.
                if (color == null || !GlowColors.getIcons().containsKey(color)) {
                    player.sendMessage(ChatColor.RED + "Màu không hợp lệ. Gõ /glow menu để xem danh sách màu.");
                    return true;
                }
                PlayerSettings s = dataManager.get(player.getUniqueId());
                s.setColor(color);
                dataManager.save(player.getUniqueId(), s);
                effectManager.refreshPlayer(player);
                // The colour code is placed before the name, so the colour's name shows in that
                // colour.
                player.sendMessage(ChatColor.GREEN + "Đã đổi màu phát sáng thành " + color + GlowColors.getVietnameseName(color));
                return true;
            }
            case "effect" -> {
                if (args.length < 2) {
                    player.sendMessage(ChatColor.RED + "Dùng: /glow effect <tên_hiệu_ứng | off>");
                    return true;
                }
                PlayerSettings s = dataManager.get(player.getUniqueId());
                // "off" and "none" are checked, ignoring case, before EffectType.fromString.
                // Either one sets NONE and returns early.
                if (args[1].equalsIgnoreCase("off") || args[1].equalsIgnoreCase("none")) {
                    s.setParticleEffect(EffectType.NONE);
                    dataManager.save(player.getUniqueId(), s);
                    effectManager.refreshPlayer(player);
                    player.sendMessage(ChatColor.RED + "Đã tắt hiệu ứng hạt.");
                    return true;
                }
                EffectType effect = EffectType.fromString(args[1]);
                // fromString returns null for an unknown name. In that case nothing is changed or
                // saved.
                if (effect == null) {
                    player.sendMessage(ChatColor.RED + "Hiệu ứng không hợp lệ. Gõ /glow menu để xem danh sách hiệu ứng.");
                    return true;
                }
                s.setParticleEffect(effect);
                dataManager.save(player.getUniqueId(), s);
                effectManager.refreshPlayer(player);
                player.sendMessage(ChatColor.GREEN + "Đã bật hiệu ứng: " + effect.getDisplayName());
                return true;
            }
            case "help" -> {
                sendHelp(player);
                return true;
            }
            // Unknown subcommands show the same help as "help" and change nothing.
            default -> {
                sendHelp(player);
                return true;
            }
        }
    }

    private void sendHelp(Player player) {
        player.sendMessage(ChatColor.AQUA + "===== Lệnh /glow =====");
        player.sendMessage(ChatColor.YELLOW + "/glow" + ChatColor.GRAY + " - Mở menu chọn màu & hiệu ứng");
        player.sendMessage(ChatColor.YELLOW + "/glow toggle" + ChatColor.GRAY + " - Bật/tắt viền phát sáng");
        player.sendMessage(ChatColor.YELLOW + "/glow color <tên_màu>" + ChatColor.GRAY + " - Đổi màu viền phát sáng");
        player.sendMessage(ChatColor.YELLOW + "/glow rainbow" + ChatColor.GRAY + " - Bật/tắt viền phát sáng đổi màu cầu vồng");
        player.sendMessage(ChatColor.YELLOW + "/glow effect <tên_hiệu_ứng>" + ChatColor.GRAY + " - Bật hiệu ứng hạt");
        player.sendMessage(ChatColor.YELLOW + "/glow effect off" + ChatColor.GRAY + " - Tắt hiệu ứng hạt");
        player.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Viền phát sáng và hiệu ứng hạt là 2 thứ độc lập, có thể bật cả 2 cùng lúc!");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // The first argument is matched against every subcommand word; an empty argument
            // returns all eight.
            return filter(Arrays.asList("menu", "toggle", "on", "off", "color", "rainbow", "effect", "help"), args[0]);
        }
        // Second-argument suggestions apply only to rainbow, color and effect; the subcommand is
        // matched ignoring case.
        if (args.length == 2 && args[0].equalsIgnoreCase("rainbow")) {
            return filter(Arrays.asList("on", "off", "toggle"), args[1]);
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("color")) {
            // Suggestions are the enum constant names of the icon map's keys. If GREEN is a key,
            // typing "gr" suggests GREEN.
            List<String> names = GlowColors.getIcons().keySet().stream().map(Enum::name).collect(Collectors.toList());
            return filter(names, args[1]);
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("effect")) {
            List<String> names = Arrays.stream(EffectType.values()).map(Enum::name).collect(Collectors.toList());
            // "off" is added to the effect names, so the word that disables particles is offered
            // too. "none" is accepted but not suggested.
            names.add("off");
            return filter(names, args[1]);
        }
        // For any other argument position or subcommand an empty list is returned, so no
        // suggestions are shown.
        return new ArrayList<>();
    }

    /**
     * Keeps options that start with the prefix, comparing both in lower case, and keeps their
     * order. An empty prefix keeps every option.
     */
    private List<String> filter(List<String> options, String prefix) {
        return options.stream()
                .filter(o -> o.toLowerCase().startsWith(prefix.toLowerCase()))
                .collect(Collectors.toList());
    }
}
