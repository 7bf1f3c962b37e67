import java.io.IOException;
import java.nio.file.*;
import java.util.List;

/**
 * Makes the compilers' source root from the build list: a folder of links to each listed file, so
 * that neither kotlinc nor javac sees a file that the list does not name.
 * The stand-ins for outside libraries under stubs/lib are linked whole.
 * Usage: java Sources.java PROJECT_DIR LIST OUT_DIR
 */
public class Sources {
    public static void main(String[] args) throws IOException {
        Path project = Paths.get(args[0]).toAbsolutePath().normalize();
        Path out = Paths.get(args[2]).toAbsolutePath();
        if (Files.exists(out)) {
            try (var walk = Files.walk(out)) {
                walk.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
        List<String> lines = Files.readAllLines(project.resolve(args[1]));
        int n = 0;
        for (String line : lines) {
            String path = line.trim();
            if (path.isEmpty() || path.startsWith("#")) continue;
            Path source = project.resolve(path);
            if (!Files.isRegularFile(source)) throw new IOException("listed file not found: " + path);
            Path link = out.resolve(project.resolve("src/main/java").relativize(source).toString());
            // A union merge of the list can leave a path twice; it is linked once.
            if (Files.exists(link, java.nio.file.LinkOption.NOFOLLOW_LINKS)) continue;
            Files.createDirectories(link.getParent());
            Files.createSymbolicLink(link, source);
            n++;
        }
        Path stubs = project.resolve("stubs/lib");
        if (Files.isDirectory(stubs)) {
            try (var walk = Files.walk(stubs)) {
                for (Path source : walk.filter(Files::isRegularFile).toList()) {
                    Path link = out.resolve(stubs.relativize(source).toString());
                    Files.createDirectories(link.getParent());
                    Files.createSymbolicLink(link, source);
                }
            }
        }
        System.out.println(n + " listed sources linked into " + out);
    }
}
