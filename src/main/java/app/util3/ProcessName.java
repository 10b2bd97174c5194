package app.util3;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

public final class ProcessName {
  @Nullable public static String processName;

  public static int pid;

  /**
   * Returns the name of the process we're currently running in, read once from /proc and cached.
   *
   * @return The process name, or null if it could not be read.
   */
  public static String getProcessName() {
    // Only a non-null name is cached, so a failed read is retried on the next call.
    if (processName == null) {
      // A pid of 0 means not yet fetched; a nonzero preset pid is used as is.
      if (pid == 0) pid = android.os.Process.myPid();
      String name = null;
      if (pid > 0) {
        BufferedReader reader = null;
        try {
          String cmdlinePath = "/proc/" + pid + "/cmdline";
          // Disk reads are allowed only while opening the file. The old policy is restored even if
          // opening throws.
          StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
          try {
            reader = new BufferedReader(new FileReader(cmdlinePath));
          } finally {
            StrictMode.setThreadPolicy(oldPolicy);
          }
          String line = reader.readLine();
          Preconditions.checkNotNull(line);
          // trim also strips NUL and other characters up to a space from both ends.
          name = line.trim();
        } catch (IOException e) {
          // unreadable: the name stays null
        } finally {
          Closeables.closeQuietly(reader);
        }
      }
      processName = name;
    }

    return processName;
  }
}
