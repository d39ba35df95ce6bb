// Stand-in for Fabric Loader: the real Mixin library applies the mod's mixins to each game loaded here.
package launch;

import com.google.gson.JsonParser;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

/**
 * Boots Mixin on the first call to game: it registers the mixin configs listed in fabric.mod.json,
 * sets the client side, steps the environment through INIT then DEFAULT by reflection, and builds
 * the transformer from the factory that offer kept. Each call then returns a new class loader that
 * runs classes found as files through that transformer and hands all others to the parent;
 * properties live in one static map.
 */
public class Loader extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {

	private static final ClassLoader PARENT = Loader.class.getClassLoader();
	private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	private static IMixinTransformerFactory factory;
	private static IMixinTransformer transformer;

	/** Starts Mixin once; each loader returned is a fresh game, whose classes from folders are transformed. */
	public static ClassLoader game() throws Exception {
		if (transformer == null) {
			MixinBootstrap.init();
			for (var config : new JsonParser().parse(new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json"))).getAsJsonObject().getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.getAsString());
			}
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			transformer = factory.createTransformer();
		}
		return new ClassLoader(ClassLoader.getPlatformClassLoader()) {

			protected Class<?> findClass(String name) throws ClassNotFoundException {
				URL url = PARENT.getResource(name.replace('.', '/') + ".class");
				if (url == null || !url.getProtocol().equals("file")) return PARENT.loadClass(name);
				try (InputStream in = url.openStream()) {
					byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
					return defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		};
	}

	/** From here on, the methods of Mixin's service and property service. */
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory created) factory = created;
		super.offer(internal);
	}

	public String getName() { return "Loader stand-in"; }

	public boolean isValid() { return true; }

	public IClassProvider getClassProvider() { return null; }

	public IClassBytecodeProvider getBytecodeProvider() { return this; }

	public ITransformerProvider getTransformerProvider() { return null; }

	public IClassTracker getClassTracker() { return null; }

	public IMixinAuditTrail getAuditTrail() { return null; }

	public Collection<String> getPlatformAgents() { return List.of(); }

	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

	public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }

	public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }

	public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, true, 0); }

	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
		ClassNode node = new ClassNode();
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			new ClassReader(in).accept(node, readerFlags);
		}
		return node;
	}

	public IPropertyKey resolveKey(String name) { return new Key(name); }

	public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

	public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }

	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }

	public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }

	private record Key(String name) implements IPropertyKey {}
}
