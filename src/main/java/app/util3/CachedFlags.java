/*
 * Holds three static nullable Boolean flags, null until assigned.
 */
package app.util3;

public final class CachedFlags {
  public static Boolean cachedFlagA;
  public static Boolean cachedFlagB;
  public static Boolean cachedFlagC;
}
