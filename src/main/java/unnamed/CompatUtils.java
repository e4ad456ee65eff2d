/*
 * Static pass-throughs to java.time, java.nio.file and Android StaticLayout.Builder calls; each
 * method forwards its arguments unchanged and returns what the library call returns, adding no
 * checks of its own.
 */
package unnamed;

import android.text.StaticLayout;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Set;

public abstract class CompatUtils {
    public static LocalDate nextDay(LocalDate date) {
        return date.plusDays(1);
    }

    public static DateTimeFormatter isoDateFormatter() {
        // A fresh formatter is built on every call; the pattern prints year-month-day with
        // two-digit, zero-padded month and day.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd");
    }

    public static void walkTree(Path path, Set options, int maxDepth, FileVisitor visitor) throws IOException {
        Files.walkFileTree(path, options, maxDepth, visitor);
    }

    public static void applyJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }
}
