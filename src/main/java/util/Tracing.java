/*
 * Helpers over android.os.Trace for naming sections and checking whether tracing is on.
 */
package util;

import android.os.Trace;

public final class Tracing {
  // Trace section names are limited to 127 characters.
  public static String sectionName(String name) {
    return name.length() <= 127 ? name : name.substring(0, 127);
  }

  public static boolean isEnabled() {
    return Trace.isEnabled();
  }
}
