/*
 * Static lookup from glow colours to a wool icon and a display name. Both maps are filled only
 * through put, so they share the same keys in insertion order, and getIcons iterates in the order
 * listed. getVietnameseName falls back to the enum name for colours that are not listed, and
 * fromString parses a colour name from text.
 */
package com.example.customcommands.effects;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class GlowColors {

    private static final Map<ChatColor, Material> ICONS = new LinkedHashMap<>();
    /**
     * LinkedHashMap keeps the listed order for anything that iterates these maps.
     */
    private static final Map<ChatColor, String> NAMES = new LinkedHashMap<>();

    static {
        put(ChatColor.WHITE,        Material.WHITE_WOOL,        "Trắng");
        put(ChatColor.GOLD,         Material.ORANGE_WOOL,       "Cam");
        put(ChatColor.LIGHT_PURPLE, Material.MAGENTA_WOOL,      "Hồng tím");
        put(ChatColor.AQUA,         Material.LIGHT_BLUE_WOOL,   "Xanh da trời");
        put(ChatColor.YELLOW,       Material.YELLOW_WOOL,       "Vàng");
        put(ChatColor.GREEN,        Material.LIME_WOOL,         "Xanh chuối");
        put(ChatColor.DARK_GRAY,    Material.GRAY_WOOL,         "Xám đậm");
        put(ChatColor.GRAY,         Material.LIGHT_GRAY_WOOL,   "Xám nhạt");
        put(ChatColor.DARK_AQUA,    Material.CYAN_WOOL,         "Lam");
        put(ChatColor.DARK_PURPLE,  Material.PURPLE_WOOL,       "Tím");
        put(ChatColor.DARK_BLUE,    Material.BLUE_WOOL,         "Xanh dương đậm");
        put(ChatColor.RED,          Material.RED_WOOL,          "Đỏ");
        put(ChatColor.DARK_GREEN,   Material.GREEN_WOOL,        "Xanh lá đậm");
        put(ChatColor.DARK_RED,     Material.BROWN_WOOL,        "Nâu đỏ");
        put(ChatColor.BLACK,        Material.BLACK_WOOL,        "Đen");
        // Icons need not be unique, as DARK_BLUE and BLUE share BLUE_WOOL, so an icon cannot be
        // mapped back to one colour.
        put(ChatColor.BLUE,         Material.BLUE_WOOL,         "Xanh dương");
    }

    private static void put(ChatColor c, Material m, String name) {
        ICONS.put(c, m);
        NAMES.put(c, name);
    }

    /**
     * Returns the backing map itself, not a copy.
     */
    public static Map<ChatColor, Material> getIcons() {
        return ICONS;
    }

    public static String getVietnameseName(ChatColor c) {
        // Any colour not put above, such as BOLD, returns its enum name.
        return NAMES.getOrDefault(c, c.name());
    }

    public static ChatColor fromString(String s) {
        try {
            // Upper-casing allows "dark_red" to become DARK_RED; any ChatColor constant is
            // accepted, including ones not in the icon map, and unknown names give null.
            return ChatColor.valueOf(s.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
