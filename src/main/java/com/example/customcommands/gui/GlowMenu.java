/*
 * Builds the 54-slot glow menu from a player's stored settings and opens it for that player. The
 * method first fills every slot with gray glass, then places the status item, the color grid, the
 * particle-effect grid and the control row on top. The public slot constants are shared with the
 * click listener, which maps a clicked slot back to a color or effect by the same position.
 * Selected entries get a green check mark and an enchantment glint. Each call builds a new
 * inventory, and the listener calls it again after every change to redraw the menu.
 */
package com.example.customcommands.gui;

import com.example.customcommands.data.PlayerDataManager;
import com.example.customcommands.data.PlayerSettings;
import com.example.customcommands.effects.EffectType;
import com.example.customcommands.effects.GlowColors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Hộp Menu chính: hiển thị bảng màu (16 mục) và danh sách hiệu ứng hạt (9 mục),
 * cùng với bảng điều khiển bật/tắt vầng sáng và hạt.
 *
 * Các ô không dùng được lấp bằng kính xám.
 *
 *   0  1  2  3  4  5  6  7  8
 *   9 10 11 12 13 14 15 16 17
 *  18 19 20 21 22 23 24 25 26
 *  27 28 29 30 31 32 33 34 35
 *  36 37 38 39 40 41 42 43 44
 *  45 46 47 48 49 50 51 52 53
 *
 *  Ô 4: nút trạng thái.
 *  Hàng 1-2 (cột 1-8): bảng màu.
 *  Hàng 3-4: hiệu ứng hạt.
 *  Hàng 5: nút cầu vồng (46), nút bật/tắt vầng sáng (47), nút đóng (49),
 *          nút bật/tắt hạt (51).
 */
public class GlowMenu {

    /**
     * Both color codes are prefixed to the visible text, so the menu's title is shown in bold
     * aqua.
     */
    public static final String TITLE =
            ChatColor.AQUA + "" + ChatColor.BOLD + "Menu Phát Sáng";

    /** Các ô hàng 1-2 dành cho bảng màu (cột 1-8). */
    public static final int[] COLOR_SLOTS = {10, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23, 24, 25, 26};
    /** Các ô dành cho hiệu ứng hạt, theo thứ tự của EffectType. */
    public static final int[] EFFECT_SLOTS = {28, 29, 30, 31, 32, 33, 34, 37, 38};
    public static final int INFO_SLOT = 4;
    public static final int TOGGLE_GLOW_SLOT = 47;
    public static final int RAINBOW_TOGGLE_SLOT = 46;
    public static final int TOGGLE_PARTICLE_SLOT = 51;
    public static final int CLOSE_SLOT = 49;

    /**
     * Reads the settings through the data manager, draws every item from them and opens the
     * result. The same Inventory is returned to the caller after the player has been shown it.
     */
    public static Inventory open(Player player, PlayerDataManager dataManager) {
        PlayerSettings settings = dataManager.get(player.getUniqueId());
        GlowMenuHolder holder = new GlowMenuHolder();
        // 54 slots gives six rows of nine, which matches the slot map in the class comment.
        Inventory inv = Bukkit.createInventory(holder, 54, TITLE);
        // The holder gets its inventory only after creation, because the inventory needs the
        // holder first. The listener recognises menu clicks by this holder type.
        holder.setInventory(inv);

        // ── Điền toàn bộ bảng bằng ô kính xám ──
        ItemStack filler = namedItem(Material.GRAY_STAINED_GLASS_PANE, " ");
        // Glass goes everywhere first, and later setItem calls overwrite the slots in use. A color
        // or effect slot with no entry to show therefore stays as glass.
        for (int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, filler);
        }

        inv.setItem(INFO_SLOT, infoItem(settings));

        // Hàng 1-2: bảng màu
        int i = 0;
        // Entry i goes to COLOR_SLOTS[i]. For example, the ninth entry (i = 8) lands in slot 19.
        // The listener finds colors by counting through the same map in the same way, so its
        // iteration order must not change between calls.
        for (Map.Entry<ChatColor, Material> entry : GlowColors.getIcons().entrySet()) {
            // If the map has more than 16 colors, the extra ones are not shown.
            if (i >= COLOR_SLOTS.length) break;
            ChatColor color = entry.getKey();
            Material mat = entry.getValue();
            // When rainbow is on, no static color is marked as selected, even the one stored.
            boolean selected = !settings.isRainbowEnabled() && settings.getColor() == color;
            inv.setItem(COLOR_SLOTS[i], colorItem(color, mat, selected));
            i++;
        }

        // Hàng 3-4: hiệu ứng hạt
        int slotIndex = 0;
        // Effects are placed in enum declaration order. The listener reads EffectType.values()[i]
        // for EFFECT_SLOTS[i], so the two orders match.
        for (EffectType effect : EffectType.values()) {
            if (slotIndex >= EFFECT_SLOTS.length) break;
            boolean selected = settings.getParticleEffect() == effect;
            inv.setItem(EFFECT_SLOTS[slotIndex], effectItem(effect, selected));
            slotIndex++;
        }

        // Hàng 5: điều khiển
        inv.setItem(TOGGLE_GLOW_SLOT, toggleItem(
                settings.isGlowEnabled(), "Viền phát sáng", Material.GLOWSTONE_DUST));
        inv.setItem(RAINBOW_TOGGLE_SLOT, rainbowToggleItem(settings.isRainbowEnabled()));
        inv.setItem(TOGGLE_PARTICLE_SLOT, toggleItem(
                settings.isParticleEnabled(), "Hiệu ứng hạt", Material.BLAZE_POWDER));
        inv.setItem(CLOSE_SLOT, namedItem(Material.BARRIER, ChatColor.RED + "Đóng"));

        player.openInventory(inv);
        return inv;
    }

    private static ItemStack infoItem(PlayerSettings settings) {
        ItemStack item = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.YELLOW + "Trạng thái của bạn");
        List<String> lore = new ArrayList<>();
        // The ChatColor is concatenated before its name, so the color name is drawn in that color.
        lore.add(ChatColor.GRAY + "Màu: " + settings.getColor() + GlowColors.getVietnameseName(settings.getColor()));
        lore.add(ChatColor.GRAY + "Viền phát sáng: " + (settings.isGlowEnabled() ? ChatColor.GREEN + "Đang bật" : ChatColor.RED + "Đang tắt"));
        lore.add(ChatColor.GRAY + "Cầu vồng: " + (settings.isRainbowEnabled() ? ChatColor.GREEN + "Đang bật" : ChatColor.RED + "Đang tắt"));
        lore.add(ChatColor.GRAY + "Hiệu ứng hạt: " + ChatColor.WHITE + settings.getParticleEffect().getDisplayName());
        lore.add(ChatColor.GRAY + "" + ChatColor.ITALIC + "Có thể bật cả 2 cùng lúc, hoặc chỉ 1 trong 2!");
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack colorItem(ChatColor color, Material mat, boolean selected) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color + GlowColors.getVietnameseName(color)
                + (selected ? ChatColor.GREEN + " ✔" : ""));
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Nhấn để chọn màu này");
        meta.setLore(lore);
        item.setItemMeta(meta);
        if (selected) item = glint(item);
        return item;
    }

    private static ItemStack effectItem(EffectType effect, boolean selected) {
        ItemStack item = new ItemStack(effect.getIcon());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName((selected ? ChatColor.GREEN : ChatColor.AQUA) + effect.getDisplayName()
                + (selected ? ChatColor.GREEN + " ✔" : ""));
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Nhấn để chọn hiệu ứng này");
        meta.setLore(lore);
        item.setItemMeta(meta);
        if (selected) item = glint(item);
        return item;
    }

    private static ItemStack toggleItem(boolean enabled, String label, Material baseMaterial) {
        // Every disabled toggle shows gray dye, whatever its label. Only an enabled toggle shows
        // its own material.
        Material mat = enabled ? baseMaterial : Material.GRAY_DYE;
        String name = (enabled ? ChatColor.GREEN + label + ": ĐANG BẬT"
                : ChatColor.RED + label + ": ĐANG TẮT") + ChatColor.GRAY + " (nhấn để đổi)";
        return namedItem(mat, name);
    }

    private static ItemStack rainbowToggleItem(boolean enabled) {
        Material mat = enabled ? Material.FIREWORK_STAR : Material.GRAY_DYE;
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName((enabled ? ChatColor.GREEN + "Cầu vồng: ĐANG BẬT"
                : ChatColor.RED + "Cầu vồng: ĐANG TẮT")
                + ChatColor.GRAY + " (nhấn để đổi)");
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Viền phát sáng sẽ tự đổi màu liên tục,");
        lore.add(ChatColor.GRAY + "ghi đè lên màu tĩnh đã chọn bên trên.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        if (enabled) item = glint(item);
        return item;
    }

    private static ItemStack namedItem(Material mat, String name) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The glint override adds the enchanted shimmer without adding any real enchantment. The same
     * stack is changed and then returned.
     */
    private static ItemStack glint(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.setEnchantmentGlintOverride(true);
        item.setItemMeta(meta);
        return item;
    }
}
