// The Android part of the Maven build, run by maven-antrun-plugin in generate-sources:
//   java tools/AndroidBuild.java <basedir> <targetdir>
// 1. links the sources in the build (src/main/java less excluded-sources.txt, and stubs/) into one source root;
// 2. unpacks each AAR's classes into target/classes and rewrites its res for Debian's aapt (v1);
// 3. runs aapt on src/main/res with the libraries' res: resources apk for Robolectric, R.txt;
// 4. writes compact R.java for the app's packages and each library package;
// 5. writes Robolectric's test_config.properties;
// 6. writes the kotlinx.android.synthetic view properties from the layouts.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All state lives in static fields that main fills step by step, so the steps depend on their
 * order. rewriteRes reads frameworkApi and frameworkAttrs, which readFramework sets. writeRClasses
 * and writeSynthetics write under gen, which linkSources deletes and recreates.
 */
public class AndroidBuild {
    /**
     * Used two ways: dumped to learn the API level and the attribute names, and passed to aapt as
     * the -I include when packaging.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "cn.bellevio.bibi";
    /**
     * Each of these packages gets an R class holding every symbol. A library whose manifest
     * package is one of these gets no separate, filtered R.
     */
    static final List<String> APP_PACKAGES = List.of("cn.bellevio.bibi", "cn.bellevio.base", "cn.bellevio.common",
            "cn.bellevio.account", "cn.bellevio.voiceroom", "cn.bellevio.message", "cn.bellevio.bibilive");

    /**
     * gen (target/src-included) collects the generated source roots: main/ and stubs/ hold the
     * links, r/ the R classes, synthetic/ the view properties. aarRes holds one directory per
     * unpacked AAR.
     */
    static Path base, target, gen, aarRes;
    /**
     * Highest -vN resource qualifier kept by rewriteRes; 29 when the badging dump shows no
     * sdkVersion.
     */
    static int frameworkApi;
    /**
     * Framework attribute names; android: attributes, styleable entries and style items that name
     * anything else are dropped or renamed.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    /**
     * args[0] is the project base directory and args[1] the build target directory; both are made
     * absolute so later resolves don't depend on the working directory.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        gen = target.resolve("src-included");
        aarRes = target.resolve("aar-res");
        readFramework();
        linkSources();
        List<Path> resDirs = unpackAars();
        Map<String, List<String[]>> symbols = runAapt(resDirs);
        writeRClasses(symbols);
        writeTestConfig();
        writeSynthetics();
    }

    // ---------------------------------------------------------------- sources
    static void linkSources() throws IOException {
        // Exact relative paths go here; entries ending in a slash go to excludedDirs and exclude
        // every path starting with them, e.g. "foo/" excludes "foo/Bar.kt" and "foo/x/Y.java".
        Set<String> excluded = new HashSet<>();
        List<String> excludedDirs = new ArrayList<>();
        Path list = base.resolve("excluded-sources.txt");
        if (Files.exists(list)) {
            for (String l : Files.readAllLines(list)) {
                l = l.trim();
                if (l.isEmpty() || l.startsWith("#")) continue;
                if (l.endsWith("/")) excludedDirs.add(l); else excluded.add(l);
            }
        }
        // Rebuilt from scratch on each run, so a source that was removed or newly excluded loses
        // its link; this also clears r/ and synthetic/, which main regenerates afterwards.
        deleteTree(gen);
        Files.createDirectories(gen);
        for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs"))) {
            if (!Files.isDirectory(root)) continue;
            // Path.endsWith compares whole name elements, so this is true for src/main/java and
            // false for stubs; the exclusion list applies only to the former.
            boolean main = root.endsWith("java");
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    // Backslashes become slashes so the path compares equal to the slash-form
                    // entries of the exclusion list.
                    String rel = root.relativize(p).toString().replace('\\', '/');
                    if (!(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
                    if (main && (excluded.contains(rel) || excludedDirs.stream().anyMatch(rel::startsWith))) continue;
                    // Separate main/ and stubs/ subtrees keep files with the same relative path in
                    // both roots from colliding.
                    Path dst = gen.resolve(main ? "main" : "stubs").resolve(rel);
                    Files.createDirectories(dst.getParent());
                    // createSymbolicLink fails if the link already exists; it cannot here, because
                    // gen was just emptied and each relative path is unique within its subtree.
                    Files.createSymbolicLink(dst, p);
                }
            }
        }
    }

    // ---------------------------------------------------------------- AARs
    static void readFramework() throws Exception {
        // run throws if aapt exits non-zero, so a missing framework apk stops the build here.
        String dump = run(List.of("aapt", "dump", "badging", FRAMEWORK), null);
        Matcher m = Pattern.compile("sdkVersion:'(\\d+)'").matcher(dump);
        frameworkApi = m.find() ? Integer.parseInt(m.group(1)) : 29;
        String res = run(List.of("aapt", "dump", "resources", FRAMEWORK), null);
        // Collects NAME from each "spec resource 0x... android:attr/NAME" line of the resource
        // dump.
        Matcher a = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+)").matcher(res);
        while (a.find()) frameworkAttrs.add(a.group(1));
    }

    static List<Path> unpackAars() throws Exception {
        Path aars = target.resolve("aars");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        // With no aars directory, only the app's own res reaches aapt.
        if (!Files.isDirectory(aars)) return resDirs;
        List<Path> files;
        // Sorted, so the -S order and which AAR's class wins a clash in target/classes stay the
        // same from run to run.
        try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarRes.resolve(name);
            Path stamp = out.resolve(".stamp");
            // True means the AAR must be unpacked. It is skipped only when its stamp is at least
            // as new as the AAR and the marker in target/classes still exists; the marker catches
            // a cleaned classes directory while aar-res survived.
            boolean fresh = !(Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
                    && Files.exists(classes.resolve(".aar-" + name)));
            if (fresh) {
                // Clearing first removes res left over from an older copy of the same AAR.
                deleteTree(out);
                Files.createDirectories(out);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // Every AAR's classes.jar and bundled libs jars are unpacked into the one
                        // classes directory, so a class present twice keeps the last copy written.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzipJar(zip.getInputStream(e), classes);
                        } else if (n.startsWith("res/")) {
                            Path dst = out.resolve(n);
                            Files.createDirectories(dst.getParent());
                            try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING); }
                        } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                            try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out.resolve(n), StandardCopyOption.REPLACE_EXISTING); }
                        }
                    }
                }
                // Stamp and marker are written only after the rewrite, so a failure part-way
                // leaves no stamp and the next run unpacks again.
                if (Files.isDirectory(out.resolve("res"))) rewriteRes(out.resolve("res"));
                Files.writeString(stamp, "");
                Files.writeString(classes.resolve(".aar-" + name), "");
            }
            Path res = out.resolve("res");
            // Checked for cached AARs too; a res tree with no files is not passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res);
        }
        return resDirs;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzipJar(InputStream jar, Path classes) throws IOException {
        try (ZipInputStream z = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skipped because they are per-jar metadata: in the shared flat directory each
                // jar's copy would overwrite the previous one.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/") || n.equals("META-INF/MANIFEST.MF")) continue;
                Path dst = classes.resolve(n);
                Files.createDirectories(dst.getParent());
                // ZipInputStream reports end of stream at the end of the current entry, so this
                // copies exactly one entry.
                Files.copy(z, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // Library res are written for aapt2; rewrite the forms that aapt v1 rejects.
    static void rewriteRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        // Reverse order makes a longer name sharing a prefix come first: "m_title" is replaced
        // before "m", so "@macro/m_title" never becomes m's value followed by "_title".
        Map<String, String> macros = new TreeMap<>(Comparator.<String>reverseOrder());
        for (Path d : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)(?:-|$)").matcher(d.getFileName().toString());
            // E.g. values-v31 is deleted whole when frameworkApi is 29; the regex needs a dash or
            // the end after the digits, so values-v31-land matches too. Deleted directories add no
            // macros.
            if (v.find() && Integer.parseInt(v.group(1)) > frameworkApi) { deleteTree(d); continue; }
            if (d.getFileName().toString().startsWith("values")) {
                try (Stream<Path> s = Files.list(d)) {
                    for (Path f : (Iterable<Path>) s::iterator) {
                        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                        while (m.find()) macros.put(m.group(1), m.group(2).trim());
                    }
                }
            }
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        int[] extracted = {0};
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            String x = Files.readString(f, StandardCharsets.UTF_8);
            String o = x;
            // Macro references are replaced in every XML file, not only values.
            for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey(), e.getValue());
            if (dir.startsWith("values")) {
                // Definitions are then removed, since aapt v1 has no macro element.
                x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // Both the self-closing and the empty-body id forms become generic id items.
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // E.g. <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
                // name="w">50%</item>.
                x = x.replaceAll("<dimen name=\"([^\"]+)\">(-?[\\d.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // Format is stripped from android: attr references whether it comes before or
                // after the name.
                x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:");
                x = x.replaceAll("(<attr name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1");
                // attributes newer than the framework: keep the styleable's field, as a local attribute nothing sets
                Matcher m = Pattern.compile("<attr name=\"android:(\\w+)\"").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String a = m.group(1);
                    m.appendReplacement(sb, frameworkAttrs.contains(a) ? m.group(0) : "<attr name=\"android_" + a + "\" format=\"reference|float|integer|dimension|color|string|boolean|enum|flags\"");
                }
                m.appendTail(sb);
                x = sb.toString();
                // Runs after the styleable renaming, so it sees only style items.
                x = dropUnknownAndroidItems(x);
            } else {
                // A reference then also declares the id, so an id that is only referenced still
                // resolves.
                x = x.replaceAll("\"@id/", "\"@+id/");
                x = dropUnknownAndroidAttrs(x);
                // Counter shared by all files of this res tree, keeping extracted names unique.
                if (x.contains("<aapt:attr")) x = extractAaptAttrs(f, x, extracted);
            }
            if (!x.equals(o)) Files.writeString(f, x, StandardCharsets.UTF_8);
        }
    }

    // <item name="android:foo"> in styles, where the framework lacks foo
    static String dropUnknownAndroidItems(String x) {
        // Two alternatives, one with a body and one self-closing; whichever matched sets group 1
        // or group 2. quoteReplacement keeps a $ or backslash in the item from being read as a
        // group reference.
        Matcher m = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>|<item name=\"android:(\\w+)\"[^>]*/>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String a = m.group(1) != null ? m.group(1) : m.group(2);
            m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(a) ? m.group(0) : ""));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // android:foo="..." attributes in layouts, drawables and colour lists, where the framework lacks foo
    static String dropUnknownAndroidAttrs(String x) {
        // The leading whitespace is consumed with the attribute, so removing it leaves no double
        // spaces; attributes in other namespaces are untouched.
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group(0) : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    // <aapt:attr name="android:drawable"><vector .../></aapt:attr> -> its own drawable, referenced by name
    static String extractAaptAttrs(Path f, String x, int[] counter) throws IOException {
        // innermost first: a body that holds no other <aapt:attr
        Pattern p = Pattern.compile("<aapt:attr name=\"([\\w:]+)\">((?:(?!<aapt:attr).)*?)</aapt:attr>", Pattern.DOTALL);
        // The matcher is rebuilt on the changed text each pass until none is left; an inner
        // element is extracted before the one that encloses it.
        for (Matcher m; (m = p.matcher(x)).find(); ) {
            // E.g. the first extraction from ic_x.xml is named ic_x__aapt_0 and the next
            // ic_x__aapt_1.
            String name = f.getFileName().toString().replace(".xml", "") + "__aapt_" + (counter[0]++);
            String body = m.group(2).trim();
            // Name of the body's first tag, e.g. "vector" goes to drawable/ and "objectAnimator"
            // to animator/.
            String rootTag = body.replaceAll("(?s)^<([\\w.:]+).*", "$1");
            String folder = Set.of("objectAnimator", "set", "animator", "propertyValuesHolder").contains(rootTag) ? "animator" : "drawable";
            // The namespace was declared on the outer file's root, so the standalone file needs
            // its own.
            if (!body.contains("xmlns:android")) body = body.replaceFirst("<([\\w.:]+)", "<$1 xmlns:android=\"http://schemas.android.com/apk/res/android\"");
            // The parent of the file's directory is the res root; extracted files go to
            // unqualified drawable/ or animator/ whatever the source's qualifiers.
            Path dir = f.getParent().getParent().resolve(folder);
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(name + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body + "\n");
            // the attribute goes on the enclosing element's start tag
            String before = x.substring(0, m.start());
            int tagEnd = before.lastIndexOf('>');
            // The attribute goes just before the last '>' preceding the match, and the aapt:attr
            // element is dropped, e.g. <animated-vector ...><aapt:attr
            // name="android:drawable">...</aapt:attr> becomes <animated-vector ...
            // android:drawable="@drawable/x__aapt_0">.
            x = before.substring(0, tagEnd) + " " + m.group(1) + "=\"@" + folder + "/" + name + "\"" + before.substring(tagEnd) + x.substring(m.end());
        }
        return x;
    }

    // ---------------------------------------------------------------- aapt
    static Map<String, List<String[]>> runAapt(List<Path> libRes) throws Exception {
        Path out = target.resolve("android");
        Path junk = out.resolve("aapt-gen");
        Files.createDirectories(junk);
        // --auto-add-overlay lets the later -S directories add resources the first one lacks, not
        // only override them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The Java R from -J is not used; R.txt from --output-text-symbols is read next, and
        // resources.ap_ is named in the test config.
        cmd.addAll(List.of("--custom-package", APP_PACKAGE, "-J", junk.toString(), "--output-text-symbols", out.toString(),
                "-F", out.resolve("resources.ap_").toString()));
        run(cmd, null);
        Map<String, List<String[]>> byType = new LinkedHashMap<>();
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            // int anim abc_fade_in 0x7f010000   |   int[] styleable ActionBar { 0x7f04..., ... }
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            // Grouped by resource type in first-seen order; each entry is {java type, name,
            // value}.
            byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add(new String[]{p[0], p[2], p[3]});
        }
        return byType;
    }

    static void writeRClasses(Map<String, List<String[]>> symbols) throws IOException {
        Path rdir = gen.resolve("r");
        // A null filter means every symbol from the app's R.txt.
        for (String pkg : APP_PACKAGES) writeR(rdir, pkg, symbols, null);
        // each library package gets the symbols of its own R.txt, with the app's values
        if (Files.isDirectory(aarRes)) {
            // Keyed by package, so AARs sharing a package pool their symbol names.
            Map<String, Set<String>> libs = new TreeMap<>();
            try (Stream<Path> s = Files.list(aarRes)) {
                for (Path d : (Iterable<Path>) s::iterator) {
                    Path manifest = d.resolve("AndroidManifest.xml"), rtxt = d.resolve("R.txt");
                    if (!Files.exists(manifest) || !Files.exists(rtxt)) continue;
                    Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
                    if (!m.find()) continue;
                    Set<String> names = libs.computeIfAbsent(m.group(1), k -> new HashSet<>());
                    for (String line : Files.readAllLines(rtxt)) {
                        String[] p = line.split(" ", 4);
                        // Key form "type/name", e.g. "drawable/foo", matching the check in writeR.
                        if (p.length >= 3) names.add(p[1] + "/" + p[2]);
                    }
                }
            }
            for (Map.Entry<String, Set<String>> e : libs.entrySet()) {
                // Skips packages that are app packages, which already have a full R, and libraries
                // with no symbols.
                if (e.getValue().isEmpty() || APP_PACKAGES.contains(e.getKey())) continue;
                writeR(rdir, e.getKey(), symbols, e.getValue());
            }
        }
    }

    /**
     * Values always come from the app's aapt run, so every package sees the same ids; a name in a
     * library R.txt that aapt did not produce is not written, and a type with nothing kept gets no
     * nested class.
     */
    static void writeR(Path rdir, String pkg, Map<String, List<String[]>> symbols, Set<String> only) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String[]>> t : symbols.entrySet()) {
            StringBuilder cls = new StringBuilder();
            for (String[] s : t.getValue()) {
                if (only != null && !only.contains(t.getKey() + "/" + s[1])) continue;
                String v = s[2];
                // R.txt writes array values as "{ ... }", so this yields a valid initializer such
                // as new int[]{ 0x7f040001 }.
                if (s[0].equals("int[]")) v = "new int[]" + v;
                cls.append("    public static final ").append(s[0]).append(' ').append(s[1]).append(" = ").append(v).append(";\n");
            }
            if (cls.length() > 0) sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(cls).append("  }\n");
        }
        sb.append("}\n");
        Path f = rdir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static void writeTestConfig() throws IOException {
        // Written under test-classes at com/android/tools/, so the properties file is on the test
        // classpath under that resource path.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("android/resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---------------------------------------------------------------- kotlinx.android.synthetic
    static final Set<String> VIEW_PKG = Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView");

    /**
     * Only the app's layout* directories are scanned; the same layout name in several qualifier
     * directories merges into one id map.
     */
    static void writeSynthetics() throws IOException {
        Path res = base.resolve("src/main/res");
        Path out = gen.resolve("synthetic/kotlinx/android/synthetic");
        Map<String, Map<String, String>> layouts = new TreeMap<>();
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.list(res)) {
                for (Path d : (Iterable<Path>) s.filter(p -> p.getFileName().toString().startsWith("layout"))::iterator) {
                    try (Stream<Path> fs = Files.list(d)) {
                        for (Path f : (Iterable<Path>) fs.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                            String name = f.getFileName().toString().replace(".xml", "");
                            Map<String, String> ids = layouts.computeIfAbsent(name, k -> new LinkedHashMap<>());
                            // Matches start tags, including self-closing ones, allowing '>' inside
                            // quoted values; group 1 is the tag and group 2 its attributes.
                            Matcher m = Pattern.compile("<([\\w.]+)((?:[^>\"]|\"[^\"]*\")*)>").matcher(Files.readString(f));
                            while (m.find()) {
                                Matcher id = Pattern.compile("android:id=\"@\\+?id/(\\w+)\"").matcher(m.group(2));
                                if (!id.find()) continue;
                                String type = viewType(m.group(1), m.group(2));
                                if (type == null) continue;
                                String old = ids.get(id.group(1));
                                // An id seen with different types falls back to View, e.g. a
                                // TextView in layout/ and a Button in layout-land/.
                                ids.put(id.group(1), old == null || old.equals(type) ? type : "android.view.View");
                            }
                        }
                    }
                }
            }
        }
        // The View overload returns null for a null view, so the Fragment overloads give null
        // before the fragment has a view.
        StringBuilder finder = new StringBuilder("package kotlinx.android.synthetic;\n\n"
                + "import android.view.View;\n\n/** Looks up the views behind the generated synthetic properties. */\n"
                + "public final class SyntheticFinder {\n"
                + "    @SuppressWarnings(\"unchecked\") public static <T extends View> T find(android.app.Activity a, int id) { return (T) a.findViewById(id); }\n"
                + "    @SuppressWarnings(\"unchecked\") public static <T extends View> T find(android.app.Dialog d, int id) { return (T) d.findViewById(id); }\n"
                + "    @SuppressWarnings(\"unchecked\") public static <T extends View> T find(View v, int id) { return v == null ? null : (T) v.findViewById(id); }\n"
                + "    public static <T extends View> T find(androidx.fragment.app.Fragment f, int id) { return find(f.getView(), id); }\n"
                + "    public static <T extends View> T find(android.app.Fragment f, int id) { return find(f.getView(), id); }\n"
                + "    public static <T extends View> T find(kotlinx.android.extensions.LayoutContainer c, int id) { return find(c.getContainerView(), id); }\n"
                + "}\n");
        Files.createDirectories(out);
        Files.writeString(out.resolve("SyntheticFinder.java"), finder.toString());
        // Each id gets one extension property per receiver type, all resolving through
        // SyntheticFinder.
        String[] receivers = {"android.app.Activity", "android.app.Dialog", "androidx.fragment.app.Fragment", "android.app.Fragment",
                "kotlinx.android.extensions.LayoutContainer"};
        for (Map.Entry<String, Map<String, String>> l : layouts.entrySet()) {
            // A layout with no ids gets no files.
            if (l.getValue().isEmpty()) continue;
            StringBuilder a = new StringBuilder("@file:Suppress(\"DEPRECATION\", \"PLATFORM_CLASS_MAPPED_TO_KOTLIN\")\npackage kotlinx.android.synthetic.main." + l.getKey() + "\n\n"
                    + "import kotlinx.android.synthetic.SyntheticFinder\n\n");
            StringBuilder v = new StringBuilder("package kotlinx.android.synthetic.main." + l.getKey() + ".view\n\n"
                    + "import kotlinx.android.synthetic.SyntheticFinder\n\n");
            for (Map.Entry<String, String> id : l.getValue().entrySet()) {
                // Ids resolve through the app package's R, which holds every symbol.
                String rid = APP_PACKAGE + ".R.id." + id.getKey();
                for (String r : receivers)
                    a.append("val ").append(r).append('.').append(id.getKey()).append(" get() = SyntheticFinder.find<")
                            .append(kotlinName(id.getValue())).append(">(this, ").append(rid).append(")\n");
                v.append("val android.view.View.").append(id.getKey()).append(" get() = SyntheticFinder.find<")
                        .append(kotlinName(id.getValue())).append(">(this, ").append(rid).append(")\n");
            }
            Path d = out.resolve("main").resolve(l.getKey());
            Files.createDirectories(d.resolve("view"));
            Files.writeString(d.resolve(l.getKey() + ".kt"), a.toString());
            Files.writeString(d.resolve("view").resolve(l.getKey() + ".kt"), v.toString());
        }
    }

    /**
     * Package parts that Kotlin reserves and that must be backquoted in a type name.
     */
    static final Set<String> KOTLIN_KEYWORDS = Set.of("in", "is", "as", "fun", "object", "typealias", "val", "var", "when", "interface");

    /** A class name as Kotlin source, with keyword package parts quoted (`in`.srain...). */
    static String kotlinName(String name) {
        // E.g. "x.is.MyView" becomes "x.`is`.MyView".
        return Arrays.stream(name.split("\\.")).map(p -> KOTLIN_KEYWORDS.contains(p) ? "`" + p + "`" : p).collect(Collectors.joining("."));
    }

    /**
     * Returns the fully qualified type, or null for tags that get no property; an include is typed
     * View because the included layout's root type is not read.
     */
    static String viewType(String tag, String attrs) {
        switch (tag) {
            case "merge": case "fragment": case "requestFocus": case "tag": return null;
            case "include": return "android.view.View";
            case "view": {
                Matcher c = Pattern.compile("\\bclass=\"([\\w.$]+)\"").matcher(attrs);
                return c.find() ? c.group(1) : "android.view.View";
            }
            case "WebView": return "android.webkit.WebView";
        }
        if (tag.contains(".")) return tag;
        // E.g. TextView gives android.widget.TextView and ViewStub gives android.view.ViewStub.
        return (VIEW_PKG.contains(tag) ? "android.view." : "android.widget.") + tag;
    }

    // ---------------------------------------------------------------- helpers
    static String run(List<String> cmd, Path dir) throws Exception {
        // With stderr merged into stdout, reading the one stream cannot stall on a full second
        // pipe.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) pb.directory(dir.toFile());
        Process p = pb.start();
        // All output is read before waitFor, so a process that fills the pipe buffer cannot block
        // forever.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // Only the first three words of the command go into the message, e.g. "aapt package
            // -f"; the full output was printed above.
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, Math.min(3, cmd.size()))));
        }
        return out;
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS lets a dangling link still count as existing, so it gets deleted.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their directories; walk does not follow links,
            // so linked sources are unlinked and their targets kept.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
