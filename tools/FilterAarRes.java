/*
 * Reads every .xml file under the given directories into memory first, so macro definitions from
 * any file, in any of the directories, are known before a reference is replaced. Each file's text
 * then runs through a fixed sequence of regex rewrites and is written back only if it differs from
 * what was read. A second pass, per directory, rereads those files from disk after the rewrites,
 * gathers their @+id names and regenerates values/aapt1_ids.xml.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites, in place, the aapt2-only syntax of unpacked AAR res/ folders into what Debian's aapt (v1)
 * accepts. Run as a single-file program: java tools/FilterAarRes.java RES_DIR...
 *  1. <id name="x"/>                          -> <item type="id" name="x"/>
 *  2. <attr format=".." name="android:x"/> inside <declare-styleable> -> <attr name="android:x"/>
 *     (a framework attribute cannot be given a format again)
 *  3. <macro name="m">value</macro>           -> removed, and every @macro/m replaced by its value
 *  4. <dimen name="d">30%</dimen>           -> <item name="d" type="dimen" format="fraction">30%</item>
 *  5. every @+id/x of a folder's XML files is also declared in values/aapt1_ids.xml (aapt v1 does not
 *     accept a forward reference @id/x that precedes the @+id/x in a layout)
 * Idempotent; touches only files that change.
 */
public class FilterAarRes {
    /**
     * Matches both the self-closing form and an empty open/close pair; group 1 is the id name.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Group 1 holds the attributes before format and group 2 those after it, so joining the two
     * drops format alone; attribute names may use only lowercase letters and colons.
     */
    static final Pattern ATTR_FMT = Pattern.compile("<attr((?:\\s+[a-z:]+=\"[^\"]*\")*?)\\s+format=\"[^\"]*\"((?:\\s+[a-z:]+=\"[^\"]*\")*?)\\s*/>");
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>");
    /**
     * Takes the whitespace before the element too, so removing a macro leaves no blank indented
     * line.
     */
    static final Pattern MACRO = Pattern.compile("(?s)\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>");
    /**
     * Accepts a signed number with % or %p, such as 30% or -5%p.
     */
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws IOException {
        List<Path> files = new ArrayList<>();
        for (String a : args) {
            Path d = Paths.get(a);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> s = Files.walk(d)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add); }
        }
        Map<Path, String> text = new LinkedHashMap<>();
        Map<String, String> macros = new HashMap<>();
        // There is one macro map for all directories, so when a name is defined twice the
        // definition read last wins.
        for (Path f : files) {
            String t = Files.readString(f, StandardCharsets.UTF_8);
            text.put(f, t);
            if (t.contains("<macro")) {
                Matcher m = MACRO.matcher(t);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        int changed = 0;
        for (Map.Entry<Path, String> e : text.entrySet()) {
            String t = e.getValue(), o = t;
            if (t.contains("<id")) t = ID.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
            if (t.contains("<declare-styleable")) {
                Matcher m = STYLEABLE.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    // Applied only inside declare-styleable blocks, so top-level attr definitions
                    // keep their format.
                    Matcher a = ATTR_FMT.matcher(m.group());
                    StringBuilder sa = new StringBuilder();
                    while (a.find()) {
                        String attrs = a.group(1) + a.group(2);
                        // Only android: attributes lose their format; other matches are put back
                        // unchanged, and quoting keeps $ or \ in the text literal.
                        a.appendReplacement(sa, Matcher.quoteReplacement(
                            attrs.contains("name=\"android:") ? "<attr" + attrs + "/>" : a.group()));
                    }
                    a.appendTail(sa);
                    m.appendReplacement(sb, Matcher.quoteReplacement(sa.toString()));
                }
                m.appendTail(sb);
                t = sb.toString();
            }
            // The definitions were collected in the first loop, so removing them here loses
            // nothing.
            if (t.contains("<macro")) t = MACRO.matcher(t).replaceAll("");
            if (t.contains("%</dimen>")) t = DIMEN_FRACTION.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Repeats because a macro value may itself contain @macro/ references; after ten
            // rounds any that remain are left in place.
            for (int i = 0; i < 10 && t.contains("@macro/"); i++) {
                Matcher m = MACRO_REF.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = macros.get(m.group(1));
                    // The exception stops the run, and files rewritten earlier in this loop stay
                    // written.
                    if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + e.getKey());
                    m.appendReplacement(sb, Matcher.quoteReplacement(v));
                }
                m.appendTail(sb);
                t = sb.toString();
            }
            // Writing only changed text lets a second run rewrite nothing.
            if (!t.equals(o)) { Files.writeString(e.getKey(), t, StandardCharsets.UTF_8); changed++; }
        }
        for (String a : args) {
            Path d = Paths.get(a);
            if (!Files.isDirectory(d)) continue;
            // Sorted and deduplicated, so the same ids always produce the same text and the
            // comparison before writing holds.
            TreeSet<String> ids = new TreeSet<>();
            Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
            for (Path f : text.keySet()) {
                // Leaves out the generated file, so ids listed there are not read back from it.
                if (!f.startsWith(d) || f.getFileName().toString().equals("aapt1_ids.xml")) continue;
                Matcher m = plusId.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
            // A directory with no @+id gets no aapt1_ids.xml written.
            if (ids.isEmpty()) continue;
            Path out = d.resolve("values/aapt1_ids.xml");
            String t = "<resources>\n" + ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining()) + "</resources>\n";
            Files.createDirectories(out.getParent());
            if (!Files.exists(out) || !Files.readString(out, StandardCharsets.UTF_8).equals(t)) { Files.writeString(out, t, StandardCharsets.UTF_8); changed++; }
        }
        System.out.println("FilterAarRes: " + files.size() + " xml files, " + macros.size() + " macros, " + changed + " files rewritten");
    }
}
