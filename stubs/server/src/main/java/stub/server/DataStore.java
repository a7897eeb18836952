// Stand-in server's data: the JSON files of stubs/server/data, copied to a temp folder, read and written back on change.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

class DataStore {

    final Path dir;
    private final Map<String, Object> cache = new HashMap<>();

    /** Copies every file under {@code source} into a new temp folder; the server only changes the copy. */
    DataStore(Path source) {
        try {
            dir = Files.createTempDirectory("stub-server-");
            try (Stream<Path> files = Files.walk(source)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path to = dir.resolve(source.relativize(f).toString());
                    if (Files.isDirectory(f)) Files.createDirectories(to);
                    else Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The parsed content of {@code name}.json (a JSONObject or JSONArray); callers change it in place and call save. */
    synchronized Object get(String name) {
        return cache.computeIfAbsent(name, n -> {
            try {
                return JSON.parse(new String(Files.readAllBytes(dir.resolve(n + ".json")), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    JSONArray rows(String name) {
        return (JSONArray) get(name);
    }

    synchronized void save(String name) {
        try {
            Files.write(dir.resolve(name + ".json"), JSON.toJSONString(get(name), SerializerFeature.PrettyFormat)
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    File file(String relative) {
        return dir.resolve(relative).normalize().toFile();
    }

    void delete() {
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
        }
    }
}
