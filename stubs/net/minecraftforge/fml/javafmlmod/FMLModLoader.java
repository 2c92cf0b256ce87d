// Stand-in for FML's loading of a Java mod: finds the @Mod class and the subscribers in a package and starts the mod.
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

public class FMLModLoader {
    public static void load(String modPackage, Dist dist) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL root : Collections.list(loader.getResources(modPackage.replace('.', '/')))) {
            try (Stream<Path> files = Files.walk(Path.of(root.toURI()))) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = Path.of(root.toURI()).relativize(file).toString().replace(".class", "").replace('/', '.');
                    classes.add(Class.forName(modPackage + "." + name, false, loader));
                }
            }
        }
        IEventBus modBus = new IEventBus();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                type.getConstructor().newInstance();
                ModList.get().setLoaded(type.getAnnotation(Mod.class).value(), true);
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterKeyMappingsEvent());
        }
    }
}
