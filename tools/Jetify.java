import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step (run by the pom's antrun): does what Android's Jetifier does for an AAR that was built
 * against the old support library, rewriting its android.support.* references to the AndroidX
 * classes in the class files under the given folders, in place. Only the names those AARs use are
 * mapped (SmartRefreshLayout's kernel).
 * Usage: java -cp asm.jar:asm-commons.jar tools/Jetify.java dir...
 */
public class Jetify {

    /** Old name prefix → new name prefix; the first match wins, so longer prefixes come first. */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // Keeps the suffix, e.g. android/support/v4/view/ViewPager$Foo becomes
                    // androidx/viewpager/widget/ViewPager$Foo, because the ViewPager entry
                    // precedes v4/view/.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        int changed = 0;
        for (String dir : args) {
            // Missing or non-directory arguments are skipped silently.
            if (!Files.isDirectory(Paths.get(dir))) continue;
            List<Path> files;
            // Paths are collected and the stream is closed before any file is rewritten.
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : files) {
                byte[] in = Files.readAllBytes(file);
                // ISO-8859-1 maps each byte to exactly one char, so the raw class bytes can be
                // searched for the ASCII prefix without decoding errors. Files without it are left
                // untouched and uncounted.
                if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                // Flags 0 copy frames and max stack instead of recomputing them, so the AndroidX
                // classes never need to be loadable here.
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(in).accept(new ClassRemapper(writer, remapper), 0);
                Files.write(file, writer.toByteArray());
                changed++;
            }
        }
        System.out.println("jetify: " + changed + " classes rewritten");
    }
}
