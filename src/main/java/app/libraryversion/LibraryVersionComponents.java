package app.libraryversion;

import android.content.Context;

import components.Registration;
import components.Requirement;

public final class LibraryVersionComponents {
  /**
   * Creates a component registration for a {@link LibraryVersion} with a constant value for versioning.
   */
  public static Registration<?> createVersionComponent(String libraryName, String libraryVersion) {
    // Built once, up front, so a null name or version fails here rather than at lookup. The
    // factory then returns this same instance every time.
    LibraryVersion library = new AutoValue_LibraryVersion(libraryName, libraryVersion);
    Registration.Builder builder = Registration.builder(LibraryVersion.class);
    builder.type = 1;
    builder.factory = container -> library;
    return builder.build();
  }

  /** Abstracts away how the version for a library is determined. */
  public interface VersionProvider<T> {
    /** Returns the current version for a library. */
    String getVersion(Context context);
  }

  /**
   * Creates a component registration for a {@link LibraryVersion}, where the version is read
   * through a {@link VersionProvider}.
   */
  public static Registration<?> createContextVersionComponent(
      String libraryName, VersionProvider<Context> versionProvider) {
    Registration.Builder builder = Registration.builder(LibraryVersion.class);
    builder.type = 1;
    // Declares the Context dependency that LibraryVersionRegistrar reads from the container in
    // create.
    builder.add(new Requirement(1, 0, Context.class));
    builder.factory = new LibraryVersionRegistrar(libraryName, versionProvider);
    return builder.build();
  }
}
