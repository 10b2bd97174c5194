/*
 * Tests whether a string is null or blank after trimming.
 */
package app.util3;

import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class StringUtils {
  static {
    // The compiled pattern is not kept.
    Pattern.compile("\\$\\{(.*?)\\}");
  }

  /**
   * String.trim drops leading and trailing chars at or below U+0020, so a tab-only string counts
   * as blank.
   */
  public static @EnsuresNonNullIf(expression = "#1", result = false) boolean isNullOrBlank(
      String string) {
    return string == null || string.trim().isEmpty();
  }
}
