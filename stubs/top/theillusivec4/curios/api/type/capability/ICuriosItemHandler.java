// Stand-in for Curios' ICuriosItemHandler: the curios a player wears.
package top.theillusivec4.curios.api.type.capability;

import java.util.Set;
import net.minecraft.world.item.Item;

public interface ICuriosItemHandler {
    Set<Item> getEquipped();

    default boolean isEquipped(Item item) {
        return getEquipped().contains(item);
    }
}
