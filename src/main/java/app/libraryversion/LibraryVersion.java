package app.libraryversion;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * Holds the detected Library name and version information once it is detected.
 */
@AutoValue
public abstract class LibraryVersion {

  /**
   * Neither accessor returns null, because the generated subclass rejects null when it is built.
   */
  @Nonnull
  public abstract String getLibraryName();

  @Nonnull
  public abstract String getVersion();
}
