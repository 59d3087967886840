// Stand-in for NeoForge's FML loader: a Java agent applying every mod's Mixin configs in the system class loader.
package net.neoforged.fml.loading;

import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.regex.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;

public final class MixinAgent {
    private static final Pattern CONFIG = Pattern.compile("\\[\\[mixins]][^\\[]*?\\bconfig\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern SKIP = Pattern.compile("(javax?|jdk|sun|com/sun|com/google|org/spongepowered|org/objectweb|org/slf4j)/.*");

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT); // else "client" mixins are skipped
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (var in = url.openStream()) { // the config of each [[mixins]] table
                Matcher m = CONFIG.matcher(new String(in.readAllBytes()));
                while (m.find()) Mixins.addConfiguration(m.group(1));
            }
        }
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.DEFAULT);
        var mixer = MixinService.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader cl, String name, Class<?> old, ProtectionDomain pd, byte[] bytes) {
                if (cl == null || name == null || SKIP.matcher(name).matches()) return null;
                byte[] out = mixer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                return out == bytes ? null : out; // on a failed mixin Mixin logs FATAL and the class loads unmixed
            }
        });
    }
}
