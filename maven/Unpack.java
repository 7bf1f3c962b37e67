import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Unpacks the AARs that maven-dependency-plugin copied: the classes of each classes.jar and
 * libs/*.jar go into one classes folder (META-INF/services files merged), and each AAR's res/,
 * R.txt and manifest go into a folder of its own for aapt.
 * Usage: java Unpack.java AAR_DIR CLASSES_DIR RES_DIR
 */
public class Unpack {
    static final Map<String, StringBuilder> services = new TreeMap<>();

    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), res = Paths.get(args[2]);
        Files.createDirectories(classes);
        Files.createDirectories(res);
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
            ds.forEach(files::add);
        }
        Collections.sort(files);
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path own = res.resolve(name);
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(new ZipInputStream(new ByteArrayInputStream(in.readAllBytes())), classes);
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")
                            || n.startsWith("assets/")) {
                        write(inside(own, n), in.readAllBytes());
                    }
                }
            }
        }
        for (Map.Entry<String, StringBuilder> s : services.entrySet()) {
            write(inside(classes, s.getKey()), s.getValue().toString().getBytes("UTF-8"));
        }
    }

    static void unjar(ZipInputStream jar, Path classes) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")) continue;
            if (n.startsWith("META-INF/services/")) {
                services.computeIfAbsent(n, k -> new StringBuilder())
                        .append(new String(jar.readAllBytes(), "UTF-8")).append('\n');
            } else {
                write(inside(classes, n), jar.readAllBytes());
            }
        }
    }

    private static Path inside(Path base, String n) throws IOException {
        Path root = base.toAbsolutePath().normalize();
        Path p = root.resolve(n).normalize();
        if (!p.startsWith(root)) throw new IOException("Entry outside target folder: " + n);
        return p;
    }

    static void write(Path p, byte[] data) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }
}
