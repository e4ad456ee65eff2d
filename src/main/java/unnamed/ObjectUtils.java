/*
 * Static aliases for java.util.Objects varargs hashing and null-tolerant equality.
 */
package unnamed;

import java.util.Objects;

public abstract class ObjectUtils {
  public static int hashOf(Object... values) {
    return Objects.hash(values);
  }

  public static boolean equal(Object a, Object b) {
    return Objects.equals(a, b);
  }
}
