// Stand-in for the Curios API: each player has a curios inventory.
package top.theillusivec4.curios.api;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final Map<LivingEntity, Set<Item>> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) {
            return LazyOptional.of(null);
        }
        Set<Item> equipped = INVENTORIES.computeIfAbsent(entity, player -> new HashSet<>());
        return LazyOptional.of(() -> equipped);
    }
}
