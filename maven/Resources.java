import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Links the app's resources with those of its AARs through Debian's aapt (v1) and writes the R
 * classes: one for each R package that the sources name (the resources that the sources use) and
 * one for each AAR package (the entries of its R.txt), all at the ids of the linked package.
 * AAR resources are rewritten first where aapt v1 can't read them: folders for API 30 and up,
 * framework attributes newer than the framework it links against, macros and id tags.
 * The R classes go into the linked source root (target/listed-src), beside the listed sources.
 * Usage: java Resources.java PROJECT_DIR AAR_RES_DIR TARGET_DIR FRAMEWORK_APK
 */
public class Resources {
    static Set<String> frameworkAttrs;
    static final Pattern QUAL_V = Pattern.compile("-v(\\d+)(?=-|$)");

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath().normalize();
        Path aarRes = Paths.get(args[1]).toAbsolutePath();
        Path target = Paths.get(args[2]).toAbsolutePath();
        String framework = args[3];
        Path work = target.resolve("aapt");
        deleteTree(work);
        Files.createDirectories(work);
        frameworkAttrs = frameworkAttrs(framework);

        // AAR resources, rewritten for aapt v1
        List<Path> libs = list(aarRes);
        Map<String, String> macros = new HashMap<>();
        for (Path lib : libs) collectMacros(lib.resolve("res"), macros);
        List<String> resDirs = new ArrayList<>();
        Map<String, List<Path>> libPackages = new TreeMap<>();
        for (Path lib : libs) {
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            if (pkg != null && Files.exists(lib.resolve("R.txt"))) {
                libPackages.computeIfAbsent(pkg, k -> new ArrayList<>()).add(lib.resolve("R.txt"));
            }
            if (Files.isDirectory(lib.resolve("res"))) {
                Path out = work.resolve("libs").resolve(lib.getFileName()).resolve("res");
                rewriteRes(lib.resolve("res"), out, macros);
                resDirs.add(out.toString());
            }
        }

        // aapt
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path appRes = project.resolve("src/main/res");
        Path gen = work.resolve("gen");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework,
                "-J", gen.toString(), "--output-text-symbols", work.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (String d : resDirs) cmd.addAll(List.of("-S", d));
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // where Robolectric finds the app's resources
        Path config = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + target.resolve("resources.ap_") + "\nandroid_custom_package=" + manifestPackage(manifest) + "\n");

        // R classes
        Symbols all = Symbols.read(work.resolve("R.txt"));
        Path rOut = target.resolve("listed-src");
        for (Map.Entry<String, List<Path>> e : libPackages.entrySet()) {
            Symbols wanted = new Symbols();
            for (Path txt : e.getValue()) wanted.addAll(Symbols.read(txt));
            writeR(rOut, e.getKey(), wanted, all, false);
        }
        Set<String> used = new TreeSet<>();
        Set<String> appPackages = new TreeSet<>();
        scanSources(project.resolve("src/main/java"), used, appPackages);
        appPackages.add(manifestPackage(manifest));
        appPackages.removeAll(libPackages.keySet());
        Symbols wanted = new Symbols();
        for (Symbols.Entry s : all.entries.values()) {
            if (used.contains(s.type + "." + s.name)) wanted.entries.put(s.key(), s);
        }
        for (String pkg : appPackages) writeR(rOut, pkg, wanted, all, true);
        System.out.println("R classes: " + libPackages.size() + " library packages, " + appPackages.size()
                + " app packages, " + wanted.entries.size() + " app entries");
    }

    static Set<String> frameworkAttrs(String apk) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectErrorStream(true).start();
        Set<String> out = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x0101\\w+ android:attr/(\\w+)").matcher(
                new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) out.add(m.group(1));
        p.waitFor();
        return out;
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        Pattern macro = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>");
        for (Path dir : list(res)) {
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path f : list(dir)) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static void rewriteRes(Path res, Path out, Map<String, String> macros) throws IOException {
        for (Path dir : list(res)) {
            String name = dir.getFileName().toString();
            Matcher v = QUAL_V.matcher(name);
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(name);
            Files.createDirectories(dest);
            for (Path f : list(dir)) {
                String fn = f.getFileName().toString();
                if (!fn.endsWith(".xml")) {
                    Files.copy(f, dest.resolve(fn));
                    continue;
                }
                Files.writeString(dest.resolve(fn), rewriteXml(Files.readString(f), macros));
            }
        }
    }

    static String rewriteXml(String s, Map<String, String> macros) {
        s = s.replace("\"@id/", "\"@+id/");
        s = s.replaceAll("<attr format=\"\\w+\" name=\"(android:\\w+)\"\\s*/>", "<attr name=\"$1\"/>");
        s = s.replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        s = dedupeStyleableAttrs(s);
        s = s.replaceAll("(?s)<macro name=\"\\w+\">[^<]*</macro>", "");
        s = s.replaceAll("<id name=(\"\\w+\")\\s*/>", "<item type=\"id\" name=$1/>");
        for (int i = 0; i < 3 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/(\\w+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            s = sb.toString();
        }
        // framework attributes newer than the linked framework: declared as the library's own
        // attribute in styleables, and dropped where they are set
        Matcher m = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group())
                    : "<attr name=\"" + m.group(1) + "\"/>");
        }
        m.appendTail(sb);
        s = sb.toString();
        m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(s);
        sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        s = sb.toString();
        m = Pattern.compile("<item name=\"android:(\\w+)\">[^<]*</item>").matcher(s);
        sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    /** aapt v1 rejects an attribute named twice in one styleable; aapt2 takes it. */
    static String dedupeStyleableAttrs(String s) {
        Matcher block = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (block.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("\\s*<attr name=\"([\\w:]+)\"\\s*/>").matcher(block.group());
            StringBuilder b = new StringBuilder();
            while (a.find()) a.appendReplacement(b, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(b);
            block.appendReplacement(sb, Matcher.quoteReplacement(b.toString()));
        }
        block.appendTail(sb);
        return sb.toString();
    }

    static void scanSources(Path root, Set<String> used, Set<String> packages) throws IOException {
        Pattern ref = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
        Pattern imp = Pattern.compile("^import\\s+([\\w.]+)\\.R(?:\\.\\w+)?(?:\\s+as\\s+(\\w+))?;?\\s*$", Pattern.MULTILINE);
        Pattern pkg = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path f : walk.filter(x -> x.toString().endsWith(".kt") || x.toString().endsWith(".java")).toList()) {
                String s = Files.readString(f);
                Matcher m = ref.matcher(s);
                boolean any = false;
                while (m.find()) {
                    used.add(m.group(1) + "." + m.group(2));
                    any = true;
                }
                m = imp.matcher(s);
                while (m.find()) {
                    packages.add(m.group(1));
                    if (m.group(2) != null) {
                        // an aliased R (import x.R as XR): XR.type.name are uses too
                        Matcher a = Pattern.compile("\\b" + m.group(2) + "\\.(\\w+)\\.(\\w+)").matcher(s);
                        while (a.find()) used.add(a.group(1) + "." + a.group(2));
                    }
                }
                m = pkg.matcher(s);
                if (any && m.find() && !s.contains("import " + "android.R")) packages.add(m.group(1));
            }
        }
        packages.removeIf(x -> x.equals("android") || x.startsWith("androidx.") || x.startsWith("com.google."));
    }

    static void writeR(Path out, String pkg, Symbols wanted, Symbols all, boolean constants) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        String mod = constants ? "public static final " : "public static ";
        for (Symbols.Entry w : wanted.entries.values()) {
            Symbols.Entry f = all.entries.get(w.key());
            if (f == null && w.type.equals("styleable") && w.name.contains("_android_")) {
                f = all.entries.get(w.key().replace("_android_", "_"));
            }
            if (f == null) continue;
            types.computeIfAbsent(w.type, k -> new StringBuilder()).append("    ").append(mod).append(f.javaType)
                    .append(' ').append(w.name).append(" = ").append(f.javaValue()).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        sb.append("}\n");
        Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb);
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> walk = Files.walk(p)) {
            walk.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }

    /** The entries of an R.txt: "int type name value" or "int[] styleable name { ... }". */
    static class Symbols {
        final Map<String, Entry> entries = new LinkedHashMap<>();

        static class Entry {
            String javaType, type, name, value;

            String key() { return type + "." + name; }

            String javaValue() { return javaType.equals("int[]") ? "new int[] " + value : value; }
        }

        static Symbols read(Path txt) throws IOException {
            Symbols s = new Symbols();
            for (String line : Files.readAllLines(txt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) continue;
                Entry e = new Entry();
                e.javaType = parts[0];
                e.type = parts[1];
                e.name = parts[2];
                e.value = parts[3];
                s.entries.put(e.key(), e);
            }
            return s;
        }

        void addAll(Symbols o) { entries.putAll(o.entries); }
    }
}
