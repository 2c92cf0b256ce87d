// Stand-in for Forge's ForgeMod: Forge's step height attribute, registered before any mod.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION =
            ForgeRegistries.attribute(new ResourceLocation("forge", "step_height_addition"), 0);
}
