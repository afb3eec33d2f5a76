/*
 * Prepares an Android build for plain Maven. For each AAR under target/aars/main, in sorted order,
 * it jetifies the two support-library AARs, unzips the AAR into target/aars/unpacked and copies
 * its jars' classes into target/classes. Along the way it records the AAR's res folder and, when
 * R.txt is non-empty, its manifest package. Test AARs that main lacks only get their classes
 * copied into target/test-classes. The aapt command is assembled during the loops and started
 * last, so every library's -S folder and package is in it.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: jetifies the AARs built on the old support library,
 * unpacks every AAR's classes onto the class path (test-scope AARs onto the test class path), and
 * runs aapt to make the R classes and the resource apk that Robolectric reads.
 * Usage: java -cp jetifier PrepareResources.java PROJECT_DIR FRAMEWORK_RES_APK
 */
public class PrepareResources {
    /** AARs compiled against com.android.support, which Maven Central no longer serves. */
    private static final String[] SUPPORT_LIBRARY_AARS = {"core-0.9.6.0.aar", "library-1.4.2.aar"};

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aars/unpacked");
        // Flags: -f overwrites outputs, -m puts R sources in package folders under -J, and
        // --auto-add-overlay lets later -S folders add resources the app lacks. The app's res is
        // the first -S, and aapt lets the leftmost folder win a clash, so it overrides the library
        // res appended below.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString(), "-A", base.resolve("src/main/assets").toString()));
        List<String> packages = new ArrayList<>();
        for (File aar : listAars(target.resolve("aars/main"))) {
            if (Set.of(SUPPORT_LIBRARY_AARS).contains(aar.getName())) {
                File jetified = target.resolve("aars/jetified/" + aar.getName()).toFile();
                jetified.getParentFile().mkdirs();
                // Rewrites the AAR with Jetifier's default mapping into target/aars/jetified under
                // the same name; from here on the loop works on that copy.
                Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true,
                        false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                        .transform2(Set.of(new FileMapping(aar, jetified)), true, false);
                aar = jetified;
            }
            Path dir = unpacked.resolve(aar.getName());
            unzip(aar.toPath(), dir);
            unpackClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                command.add("-S");
                command.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // A missing or empty R.txt is taken as a library without resources, so its package
            // gets no R class.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                // Takes the first package attribute of the unpacked manifest; a missing manifest
                // makes readString throw and stops the build.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        for (File aar : listAars(target.resolve("aars/test"))) {
            // A test AAR that main also has is not unpacked again, since its classes are already
            // in target/classes. Test AARs add no -S folder, so their resources never reach aapt.
            if (Files.exists(target.resolve("aars/main/" + aar.getName()))) continue;
            Path dir = unpacked.resolve(aar.getName());
            unzip(aar.toPath(), dir);
            unpackClasses(dir, target.resolve("test-classes"));
        }
        if (!packages.isEmpty()) {
            command.add("--extra-packages");
            // aapt takes the packages colon-separated, e.g. "a.b:c.d", and writes an R class for
            // each.
            command.add(String.join(":", packages));
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a non-zero exit throws with the whole
        // command in the message.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + command);
    }

    private static List<File> listAars(Path dir) {
        // listFiles gives null for a missing folder, which becomes an empty list; sorting keeps
        // the -S and package order the same on every run.
        File[] files = dir.toFile().listFiles((d, name) -> name.endsWith(".aar"));
        List<File> list = new ArrayList<>(files == null ? List.of() : List.of(files));
        list.sort(null);
        return list;
    }

    /** Unzips classes.jar and any libs/*.jar of an unpacked AAR into a class folder. */
    private static void unpackClasses(Path aarDir, Path classes) throws IOException {
        // classes.jar goes first, then the libs jars; unzip replaces existing files, so a later
        // jar wins a clash.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            try (var s = Files.list(aarDir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) unzip(jar, classes);
    }

    private static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries that normalize outside the target folder, such as "../x", are skipped,
                // as is META-INF, so jar manifests don't overwrite one another in the shared class
                // folder.
                Path out = into.resolve(e.getName()).normalize();
                if (!out.startsWith(into) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // A zip need not list a folder before its files, so the parent is made for
                    // each file.
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
