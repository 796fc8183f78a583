/*
 * Rebuilds the Android inputs that a plain Maven and Robolectric build cannot make by itself, and
 * skips all of them when nothing has changed. main joins the AAR lists and the newest modification
 * time of the app's sources into a key, and returns early when the saved stamp holds the same key.
 * Otherwise the AARs are unpacked and their resources mended, the assets are merged, and aapt runs
 * over them all. The app's R.txt then supplies the ids for every library R class. The stamp is
 * written only after every other step has succeeded, so a run that fails or stops part way is
 * redone in full next time.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven before compiling: unpacks the AAR dependencies (their classes go to
 * target/classes, test-only ones to target/test-classes), runs Debian's aapt over the app's and the
 * AARs' resources, writes the app's R and one R per library package (the names in that AAR's
 * R.txt, with the app's values), and writes Robolectric's test_config.properties.
 * Usage: java tools/Prep.java basedir compileAars testAars
 */
public class Prep {
    /**
     * aapt already generates this package's R through -J, so AARs declaring it are skipped; it is
     * also Robolectric's custom package.
     */
    static final String APP_PACKAGE = "taipu.taoptao.com.drawer.one";
    /**
     * aapt also writes an R for this package into gen; an unpacked AAR with the same package has
     * that file overwritten later by writeLibraryR, which writes to the same path.
     */
    static final String EXTRA_PACKAGES = "com.zendarel.media.picker";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        // A missing argument becomes an empty string, which paths turns into an empty list.
        List<Path> compile = paths(args.length > 1 ? args[1] : "");
        List<Path> test = paths(args.length > 2 ? args[2] : "");
        // An AAR on both classpaths is handled only as a compile AAR, so its classes go to
        // target/classes alone.
        test.removeAll(compile);
        Path target = base.resolve("target");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");

        // Prep.java is part of the key, so editing this tool also forces a rerun.
        String key = compile + "|" + test + "|" + newest(res, assets, manifest, base.resolve("tools/Prep.java"));
        Path stamp = target.resolve("prep.stamp");
        Path apk = target.resolve("resources.ap_");
        if (Files.exists(stamp) && Files.exists(apk) && Files.exists(target.resolve("classes"))
                && key.equals(Files.readString(stamp))) {
            return;
        }

        // Only compile AARs are collected, so test-only AARs add classes but no resources, assets
        // or R classes.
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : compile) {
            unpacked.add(unpack(aar, target.resolve("aars"), target.resolve("classes")));
        }
        for (Path aar : test) {
            unpack(aar, target.resolve("aars"), target.resolve("test-classes"));
        }

        Path merged = target.resolve("merged-assets");
        deleteTree(merged);
        Files.createDirectories(merged);
        // The app's assets are copied first and AAR assets are copied over them with
        // REPLACE_EXISTING, so a same-named asset from an AAR wins, and the last AAR in the list
        // wins among AARs.
        copyTree(assets, merged);
        for (Path dir : unpacked) {
            copyTree(dir.resolve("assets"), merged);
        }

        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        // gen is cleared so R files of AARs that were removed do not linger; r-symbols is kept
        // because aapt rewrites R.txt there.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString(), "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(), "--extra-packages", EXTRA_PACKAGES,
                "-A", merged.toString()));
        // In aapt the first -S directory that matches takes precedence, so the app's res, added
        // before any AAR's, overrides library resources of the same name.
        if (Files.isDirectory(res)) {
            cmd.addAll(List.of("-S", res.toString()));
        }
        for (Path dir : unpacked) {
            if (Files.isDirectory(dir.resolve("res"))) {
                cmd.addAll(List.of("-S", dir.resolve("res").toString()));
            }
        }
        // inheritIO shows aapt's messages in the build log; a failure throws before the stamp is
        // written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Maps "type name" to the value aapt gave in this run, such as "string app_name" to
        // "0x7f0b0001".
        Map<String, String> values = readSymbols(symbols.resolve("R.txt"));
        // TreeMaps keep the generated classes and their nested types in a stable order; AARs that
        // share a package are merged into one entry.
        Map<String, Map<String, List<String>>> libraries = new TreeMap<>();
        for (Path dir : unpacked) {
            Path rtxt = dir.resolve("R.txt");
            String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            if (pkg == null || pkg.equals(APP_PACKAGE) || !Files.exists(rtxt)) {
                continue;
            }
            Map<String, List<String>> types = libraries.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                // An R.txt line reads kind, type, name, value, so "int string app_name 0x7f0b0001"
                // stores "int app_name" under "string"; the library's own value is ignored.
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 3) {
                    List<String> names = types.computeIfAbsent(parts[1], k -> new ArrayList<>());
                    String entry = parts[0] + " " + parts[2];
                    if (!names.contains(entry)) {
                        names.add(entry);
                    }
                }
            }
        }
        for (Map.Entry<String, Map<String, List<String>>> lib : libraries.entrySet()) {
            writeLibraryR(base, gen, lib.getKey(), lib.getValue(), values);
        }

        // Robolectric reads this file from the test classpath at this resource path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + merged + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
        Files.writeString(stamp, key);
    }

    static List<Path> paths(String list) {
        List<Path> result = new ArrayList<>();
        // Splits on the platform's path separator and ignores blank pieces, so "" gives an empty
        // list.
        for (String p : list.split(java.io.File.pathSeparator)) {
            if (!p.isBlank()) {
                result.add(Paths.get(p.trim()));
            }
        }
        return result;
    }

    /**
     * Walks directories as well as files; roots that do not exist are skipped, and with none
     * present the result is 0.
     */
    static long newest(Path... roots) throws IOException {
        long newest = 0;
        for (Path root : roots) {
            if (!Files.exists(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
                }
            }
        }
        return newest;
    }

    /** Unpacks an AAR once, mends what aapt 1 cannot read, and extracts its jars into classes. */
    static Path unpack(Path aar, Path aars, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aars.resolve(name);
        Path done = dir.resolve(".unpacked");
        // The .unpacked marker is written only after the unzip and the mending, so an interrupted
        // unpack is deleted and done again; the jar extraction below runs on every call and
        // overwrites what is already there.
        if (!Files.exists(done)) {
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir, n -> true);
            if (Files.isDirectory(dir.resolve("res"))) {
                mendResources(dir.resolve("res"));
            }
            Files.writeString(done, "");
        }
        Files.createDirectories(classes);
        List<Path> jars = new ArrayList<>();
        jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                // Manifest and signature files are left out, so no jar's signing data lands in the
                // shared classes directory.
                unzip(Files.newInputStream(jar), classes,
                        n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith(".SF") && !n.endsWith(".RSA"));
            }
        }
        return dir;
    }

    interface NameFilter {
        boolean accept(String name);
    }

    static void unzip(InputStream in, Path dir, NameFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entries whose normalized path ends up outside dir, such as "../x", are skipped;
                // the filter sees the raw entry name.
                Path out = dir.resolve(entry.getName()).normalize();
                if (!out.startsWith(dir) || !filter.accept(entry.getName())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are created for every file entry, since a zip may omit directory
                    // entries.
                    Files.createDirectories(out.getParent());
                    try (OutputStream os = Files.newOutputStream(out)) {
                        zip.transferTo(os);
                    }
                }
            }
        }
    }

    /**
     * Matches only self-closing tags, turning <id name="x"/> into <item type="id" name="x"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Either alternative drops the format of an android: attribute: with name first, group 1 keeps
     * <attr name="android:textColor"; with format first, groups 2 and 3 join into <attr
     * name="android:.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile(
            "(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"|(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:)");

    /** Rewrites the three forms aapt 1 rejects, in the unpacked copy only. */
    static void mendResources(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!p.toString().endsWith(".xml")) {
                    continue;
                }
                String text = Files.readString(p, StandardCharsets.UTF_8);
                String mended;
                // Only files whose parent folder starts with values get the tag rewrites; every
                // other xml, such as a layout, has @id/ references turned into @+id/, which
                // declares the id when no resource does.
                if (p.getParent().getFileName().toString().startsWith("values")) {
                    mended = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    Matcher m = ANDROID_ATTR_FORMAT.matcher(mended);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        // quoteReplacement stops a $ or backslash in the matched text from being
                        // read as a group reference.
                        m.appendReplacement(sb, Matcher.quoteReplacement(
                                m.group(1) != null ? m.group(1) : m.group(2) + m.group(3)));
                    }
                    m.appendTail(sb);
                    mended = sb.toString();
                } else {
                    mended = text.replace("\"@id/", "\"@+id/");
                }
                // Files are rewritten only when something changed, which keeps their modification
                // times.
                if (!mended.equals(text)) {
                    Files.writeString(p, mended, StandardCharsets.UTF_8);
                }
            }
        }
    }

    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The split limit of 4 keeps a styleable array's value whole, so "int[] styleable Foo
            // { 0x1, 0x2 }" maps "styleable Foo" to "{ 0x1, 0x2 }"; shorter lines are dropped, and
            // a repeated key keeps its last value.
            String[] parts = line.trim().split("\\s+", 4);
            if (parts.length == 4) {
                values.put(parts[1] + " " + parts[2], parts[3]);
            }
        }
        return values;
    }

    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        // Takes the first package attribute anywhere in the text, or null when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void writeLibraryR(Path base, Path gen, String pkg, Map<String, List<String>> types,
                              Map<String, String> values) throws IOException {
        Path sources = base.resolve("src/main/java").resolve(pkg.replace('.', '/'));
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> type : types.entrySet()) {
            // A type with a hand-written R$type.java in the app's sources is left out, so that
            // class is not defined twice; the outer R is still written even if every type is
            // skipped.
            if (Files.exists(sources.resolve("R$" + type.getKey() + ".java"))) {
                continue;
            }
            out.append("    public static final class ").append(type.getKey()).append(" {\n");
            Set<String> seen = new LinkedHashSet<>();
            for (String entry : type.getValue()) {
                String[] kindName = entry.split(" ");
                String value = values.get(type.getKey() + " " + kindName[1]);
                // Names that the app's R.txt lacks are omitted, and a name seen twice keeps only
                // its first kind.
                if (value == null || !seen.add(kindName[1])) {
                    continue;
                }
                out.append("        public static ").append(kindName[0]).append(' ').append(kindName[1])
                        .append(" = ").append(kindName[0].equals("int[]") ? "new int[]" + value : value)
                        .append(";\n");
            }
            out.append("    }\n");
        }
        out.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source directory, such as an AAR without assets, copies nothing.
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // The relative part goes in as a string, so the source and target paths need not
                // share a filesystem provider; the walk lists each directory before its contents,
                // so the directories already exist when files are copied.
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(out);
                } else {
                    Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Deepest paths come first, so every child is deleted before its parent; the boolean
            // from File.delete is ignored, so anything that cannot be deleted is left in place
            // without an error.
            files.sorted((a, b) -> b.getNameCount() - a.getNameCount()).forEach(p -> p.toFile().delete());
        }
    }
}
