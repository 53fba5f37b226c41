// Stand-in for the Mixin runtime: a Java agent that applies the @Accessor mixins of each fabric.mod.json's configs.
package net.fabricmc.loader.standin;

import com.google.gson.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.*;

public final class MixinAgent {
	private static final Map<String, List<String[]>> ACCESSORS = new HashMap<>();

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
			for (JsonElement config : Launcher.array(Launcher.read(mod), "mixins")) {
				JsonObject json = Launcher.read(loader.getResource(config.getAsString()));
				for (JsonElement mixin : Launcher.array(json, "mixins")) {
					readMixin(loader, (json.get("package").getAsString() + "." + mixin.getAsString()).replace('.', '/'));
				}
			}
		}
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader l, String name, Class<?> c, ProtectionDomain d, byte[] bytes) {
				return ACCESSORS.containsKey(name) ? apply(name, bytes, ACCESSORS.get(name)) : null;
			}
		});
	}

	private static void readMixin(ClassLoader loader, String mixin) throws Exception {
		List<Type> targets = new ArrayList<>();
		List<String[]> accessors = new ArrayList<>();
		new ClassReader(loader.getResourceAsStream(mixin + ".class")).accept(new ClassVisitor(Opcodes.ASM9) {
			@Override
			public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
				return !desc.endsWith("/Mixin;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
					@Override
					public AnnotationVisitor visitArray(String name) { return this; }
					// Only class-literal targets are read here; Mixin also accepts target names as
					// strings, which this cast to Type does not handle, and other mixin
					// annotations such as injections are ignored.
					@Override
					public void visit(String name, Object value) { targets.add((Type) value); }
				};
			}

			@Override
			public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
				return new MethodVisitor(Opcodes.ASM9) {
					@Override
					public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
						// Unlike Mixin, which infers the field from the method name when @Accessor
						// has no value, an accessor is recorded here only from an explicit value.
						return !annotation.endsWith("/Accessor;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
							@Override
							public void visit(String name, Object field) { accessors.add(new String[] {mixin, method, desc, (String) field}); }
						};
					}
				};
			}
		}, ClassReader.SKIP_CODE);
		targets.forEach(t -> ACCESSORS.computeIfAbsent(t.getInternalName(), k -> new ArrayList<>()).addAll(accessors));
	}

	private static byte[] apply(String owner, byte[] bytes, List<String[]> accessors) {
		ClassReader reader = new ClassReader(bytes);
		ClassWriter writer = new ClassWriter(reader, 0);
		reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
			@Override
			public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
				Set<String> all = new LinkedHashSet<>(List.of(interfaces));
				accessors.forEach(a -> all.add(a[0]));
				super.visit(version, access, name, signature, superName, all.toArray(new String[0]));
			}

			@Override
			public void visitEnd() {
				for (String[] a : accessors) {
					Type type = Type.getReturnType(a[2]);
					// Every accessor becomes an instance field getter; Mixin also generates setter
					// and static accessors.
					MethodVisitor mv = super.visitMethod(Opcodes.ACC_PUBLIC, a[1], a[2], null, null);
					mv.visitVarInsn(Opcodes.ALOAD, 0);
					mv.visitFieldInsn(Opcodes.GETFIELD, owner, a[3], type.getDescriptor());
					mv.visitInsn(type.getOpcode(Opcodes.IRETURN));
					mv.visitMaxs(type.getSize(), 1);
				}
				super.visitEnd();
			}
		}, 0);
		return writer.toByteArray();
	}
}
