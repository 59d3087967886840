// Stand-in for NeoForge's Mixin service: classes, bytecode and properties come from the system class loader.
package net.neoforged.fml.loading;

import java.io.*;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

/**
 * Unlike NeoForge's service, which works through its own transforming class loader, every class
 * lookup and resource read here goes straight to the system class loader, and getClassPath always
 * returns an empty array.
 */
@SuppressWarnings("unchecked")
public class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    static IMixinTransformerFactory factory;
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    private static final Map<IPropertyKey, Object> PROPS = new HashMap<>();
    private record Key(String name) implements IPropertyKey {}

    @Override public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) factory = f;
        super.offer(internal);
    }
    @Override protected ILogger createLogger(String name) { // INFO to stdout, WARN+ to stderr; applied mixins at INFO
        return new LoggerAdapterConsole(name) {
            public void log(Level level, String msg, Object... args) {
                super.log(level == Level.DEBUG && msg.startsWith("Mixing ") ? Level.INFO : level, msg, args);
            }
        };
    }
    public String getName() { return "FML stand-in"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String n) { return LOADER.getResourceAsStream(n); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String n) throws ClassNotFoundException { return findClass(n, true); }
    public Class<?> findClass(String n, boolean init) throws ClassNotFoundException { return Class.forName(n, init, LOADER); }
    public Class<?> findAgentClass(String n, boolean init) throws ClassNotFoundException { return findClass(n, init); }
    public ClassNode getClassNode(String n) throws ClassNotFoundException, IOException { return getClassNode(n, true); }
    public ClassNode getClassNode(String n, boolean b) throws ClassNotFoundException, IOException { return getClassNode(n, b, ClassReader.EXPAND_FRAMES); }
    public ClassNode getClassNode(String n, boolean b, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(n.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(n);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }
    public IPropertyKey resolveKey(String n) { return new Key(n); }
    public void setProperty(IPropertyKey k, Object v) { PROPS.put(k, v); }
    public <T> T getProperty(IPropertyKey k) { return (T) PROPS.get(k); }
    public <T> T getProperty(IPropertyKey k, T def) { return (T) PROPS.getOrDefault(k, def); }
    public String getPropertyString(IPropertyKey k, String def) { return Objects.toString(PROPS.get(k), def); }
}
