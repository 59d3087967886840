// Stand-in for NeoForge's FML mod loading: @Mod and @EventBusSubscriber classes, configs, translations and setup events.
package net.neoforged.fml;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("FML");
    public static final IEventBus GAME_BUS = BusBuilder.builder().build();
    public static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

    /** Loads every mod whose META-INF/neoforge.mods.toml is on the class path, as the client does. */
    public static void load() throws Exception {
        List<String> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) scan(toml, mods, subscribers);
        // Common entry classes first, then those for the client alone.
        for (boolean clientOnly : new boolean[]{false, true})
            for (String name : mods) if ((Class.forName(name).getAnnotation(Mod.class).dist().length == 1) == clientOnly) construct(Class.forName(name));
        for (String name : subscribers) subscribe(Class.forName(name));
        for (ModContainer container : MODS.values()) {
            // Loads every config type, SERVER included, from config/ at startup; NeoForge loads
            // server configs per world when a server starts.
            for (ModConfig config : container.configs) {
                config.spec().load(Path.of("config", config.fileName()));
                LOGGER.info("Loaded config config/{}", config.fileName());
            }
            // Translations go straight from the class path into Component.TRANSLATIONS; Minecraft
            // loads them through resource packs when languages reload.
            InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + container.modId + "/lang/en_us.json");
            if (lang != null) {
                @SuppressWarnings("unchecked") Map<String, String> entries = new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class);
                Component.TRANSLATIONS.putAll(entries);
            }
        }
        // Each event is posted to the mod buses in turn on this thread, where FML dispatches
        // FMLCommonSetupEvent and FMLClientSetupEvent to mods in parallel.
        postToMods(new FMLCommonSetupEvent());
        postToMods(new RegisterPayloadHandlersEvent());
        LOGGER.info("Registered payloads {}", PayloadRegistrar.PAYLOADS.keySet());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        postToMods(keys);
        keys.registered.forEach(k -> LOGGER.info("Registered key mapping {} ({})", k.getName(), k.getKey().getName()));
        postToMods(new FMLClientSetupEvent());
    }

    private static void postToMods(Event event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }

    /** Finds the @Mod and @EventBusSubscriber classes beside a mods.toml by reading their bytes, loading none. */
    private static void scan(URL toml, List<String> mods, List<String> subscribers) throws Exception {
        List<byte[]> classes = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var entry : Collections.list(jar.entries()))
                    if (entry.getName().endsWith(".class")) classes.add(jar.getInputStream(entry).readAllBytes());
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) classes.add(Files.readAllBytes(file));
            }
        }
        for (byte[] bytes : classes) {
            ClassReader reader = new ClassReader(bytes);
            String name = reader.getClassName().replace('/', '.');
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (descriptor.equals("Lnet/neoforged/fml/common/Mod;")) mods.add(name);
                    if (descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) subscribers.add(name);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
    }

    private static void construct(Class<?> modClass) throws Exception {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (!List.of(mod.dist()).contains(Dist.CLIENT)) return;
        ModContainer container = MODS.computeIfAbsent(mod.value(), ModContainer::new);
        IEventBus modBus = MOD_BUSES.computeIfAbsent(mod.value(), id -> BusBuilder.builder().build());
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = Stream.of(constructor.getParameterTypes())
                .map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : type == Dist.class ? Dist.CLIENT : null).toArray();
        constructor.newInstance(args);
        LOGGER.info("Loaded mod {} ({})", mod.value(), modClass.getName());
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> subscriberClass) {
        EventBusSubscriber subscriber = subscriberClass.getAnnotation(EventBusSubscriber.class);
        if (!List.of(subscriber.value()).contains(Dist.CLIENT)) return;
        for (Method method : subscriberClass.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? MOD_BUSES.get(subscriber.modid()) : GAME_BUS;
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            });
        }
    }
}
