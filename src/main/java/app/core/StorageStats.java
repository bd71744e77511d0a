/*
 * Snapshots the data partition's block size, free blocks and total blocks at construction and
 * derives byte counts and a used percentage from them, so current figures need a new instance.
 */
package app.core;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageStats {

  private final File dataDirectory;
  private final StatFs statFs;
  private final long blockSize;
  private final long availableBlocks;
  private final long blockCount;

  public StorageStats() {
    File directory = Environment.getDataDirectory();
    this.dataDirectory = directory;
    this.statFs = new StatFs(dataDirectory.getPath());
    this.blockSize = statFs.getBlockSizeLong();
    this.availableBlocks = statFs.getAvailableBlocksLong();
    this.blockCount = statFs.getBlockCountLong();
  }

  public final long getAvailableBytes() {
    return availableBlocks * blockSize;
  }

  public final float getUsedPercent() {
    // Example: 64 GiB total with 16 GiB available gives 48 / 64 × 100 = 75.0.
    return (float) (getTotalBytes() - getAvailableBytes()) / getTotalBytes() * 100;
  }

  public final long getTotalBytes() {
    return blockCount * blockSize;
  }
}
