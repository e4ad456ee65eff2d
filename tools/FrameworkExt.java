import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Writes OUT_DIR (AndroidManifest.xml + res/values/public.xml): a tiny resource package "android" (id 0x01)
 * that declares, with their real ids, the public framework resources of the android-all jar's SDK that
 * Debian's framework-res.apk (Android 10) lacks, e.g. android:lStar and the system_* colours. Debian's aapt,
 * given it as the first -I before framework-res.apk, merges both and can link the libraries' res.
 * Single-file program: java tools/FrameworkExt.java ANDROID_ALL_JAR FRAMEWORK_RES_APK OUT_DIR
 */
public class FrameworkExt {
    static final String ANY = "reference|string|integer|boolean|color|float|dimension|fraction";

    public static void main(String[] args) throws Exception {
        Set<String> old = new HashSet<>();   // "type/name" already in framework-res.apk
        Process p = new ProcessBuilder(System.getenv().getOrDefault("AAPT", "aapt"), "dump", "resources", args[1])
                .redirectErrorStream(true).start();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/([\\w.$-]+):").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) if (m.reset(line).find()) old.add(m.group(1) + "/" + m.group(2));
        }
        if (p.waitFor() != 0 || old.isEmpty()) throw new IllegalStateException("aapt dump resources " + args[1] + " failed");
        String[] types = {"attr", "id", "style", "string", "dimen", "color", "drawable", "bool", "integer"};
        List<String> lines = new ArrayList<>();
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(args[0]).toUri().toURL()}, null)) {
            for (String t : types) {
                Class<?> c;
                try { c = Class.forName("android.R$" + t, true, cl); } catch (ClassNotFoundException e) { continue; }
                TreeMap<Integer, String> added = new TreeMap<>();
                for (Field f : c.getFields()) {
                    if (!Modifier.isFinal(f.getModifiers()) || f.getType() != int.class) continue;   // flagged ones are not final
                    String n = t.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    if (!old.contains(t + "/" + n) && !old.contains(t + "/" + f.getName())) added.put(f.getInt(null), n);
                }
                // a few newer (flagged) resources live under a second type id: keep those of the type's main id
                Map<Integer, Integer> typeIds = new HashMap<>();
                for (Field f : c.getFields()) if (f.getType() == int.class) typeIds.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                int main = typeIds.isEmpty() ? 0 : Collections.max(typeIds.entrySet(), Map.Entry.comparingByValue()).getKey();
                added.keySet().removeIf(id -> ((id >> 16) & 0xff) != main);
                for (Map.Entry<Integer, String> e : added.entrySet()) {
                    String n = e.getValue();
                    lines.add(switch (t) {
                        case "color" -> "<color name=\"" + n + "\">#ff000000</color>";
                        case "dimen" -> "<dimen name=\"" + n + "\">0dp</dimen>";
                        case "string" -> "<string name=\"" + n + "\"></string>";
                        case "bool" -> "<bool name=\"" + n + "\">false</bool>";
                        case "integer" -> "<integer name=\"" + n + "\">0</integer>";
                        case "id" -> "<item type=\"id\" name=\"" + n + "\"/>";
                        case "attr" -> "<attr name=\"" + n + "\" format=\"" + (n.equals("lStar") ? "float" : ANY) + "\"/>";
                        case "style" -> "<style name=\"" + n + "\" parent=\"\"/>";
                        default -> "<drawable name=\"" + n + "\">#00000000</drawable>";
                    });
                    lines.add(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>", t, n, e.getKey()));
                }
            }
        }
        Path out = Paths.get(args[2]);
        Files.createDirectories(out.resolve("res/values"));
        Files.writeString(out.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(out.resolve("res/values/public.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n  "
                + String.join("\n  ", lines) + "\n</resources>\n", StandardCharsets.UTF_8);
        System.out.println("FrameworkExt: " + lines.size() / 2 + " framework resources newer than " + args[1]);
    }
}
