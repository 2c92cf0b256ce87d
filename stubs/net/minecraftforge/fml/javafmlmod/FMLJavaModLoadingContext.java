// Stand-in for FML's Java mod loading: finds the @Mod class and the event subscribers in a package and starts the mod.
package net.minecraftforge.fml.javafmlmod;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new IEventBus();

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public static void load(String modPackage, Dist dist) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL root : Collections.list(loader.getResources(modPackage.replace('.', '/')))) {
            Path rootPath = Path.of(root.toURI());
            try (Stream<Path> files = Files.walk(rootPath)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = rootPath.relativize(file).toString().replace(".class", "").replace('/', '.');
                    classes.add(Class.forName(modPackage + "." + name, false, loader));
                }
            }
        }
        current = new FMLJavaModLoadingContext();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor().newInstance();
                ModList.get().setLoaded(type.getAnnotation(Mod.class).value(), true);
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's modid is not checked here, whereas Forge registers only subscribers
            // belonging to the mod being loaded.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? current.modEventBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // A single RegisterEvent covers every registry here; Forge posts one per registry, each
        // naming the registry it is for.
        current.modEventBus.post(new RegisterEvent());
        if (dist == Dist.CLIENT) {
            current.modEventBus.post(new RegisterKeyMappingsEvent());
        }
    }
}
