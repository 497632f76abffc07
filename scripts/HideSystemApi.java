/*
 * Reads each named class out of the android-all jar with ASM, drops every method with the given
 * name, and writes the result under the output directory at the class's package path. Each target
 * argument is handled on its own.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import jdk.internal.org.objectweb.asm.*;

/**
 * android-all is the whole platform, hidden members included; the public SDK the app was written
 * against lacks some of them. javac refuses an app method that clashes with a hidden one (e.g.
 * BaseActivity.getUser() returning a User against the hidden Context.getUser()). This writes copies
 * of the named classes without the named methods, which the build lays before android-all for
 * javac alone. Usage: java HideSystemApi.java ANDROID_ALL_JAR OUT_DIR Class#method ...
 */
public class HideSystemApi {
    public static void main(String[] args) throws IOException {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (int i = 2; i < args.length; i++) {
                String[] target = args[i].split("#");
                // Example: android.content.Context#getUser gives the entry
                // android/content/Context.class and the method name getUser.
                String entry = target[0].replace('.', '/') + ".class";
                ClassReader reader = new ClassReader(jar.getInputStream(jar.getEntry(entry)));
                // Flags 0 copy stack sizes and frames as read, which stays right because methods
                // are only dropped and never changed.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassVisitor(Opcodes.ASM8, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                        // Returning null drops the method whatever its descriptor, so every
                        // overload with that name is removed.
                        return name.equals(target[1]) ? null : super.visitMethod(access, name, desc, sig, ex);
                    }
                }, 0);
                Path out = Paths.get(args[1], entry);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
