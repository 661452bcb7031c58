/*
 * Immutable LibraryVersion holding a non-null library name and version, with value-based equality.
 * The constructor rejects nulls with a NullPointerException naming the field. equals accepts any
 * LibraryVersion whose getters return equal strings, and hashCode mixes both string hashes.
 */
package app.libraryversion;

import javax.annotation.Nonnull;

public final class AutoValue_LibraryVersion extends LibraryVersion {

  private final String libraryName;
  private final String version;

  public AutoValue_LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Nonnull
  @Override
  public String getLibraryName() {
    return libraryName;
  }

  @Nonnull
  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName
        + ", "
        + "version=" + version
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return (this.libraryName.equals(that.getLibraryName()))
           && (this.version.equals(that.getVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed as ((1000003 ^ nameHash) * 1000003) ^ versionHash in wrapping int arithmetic, over
    // the same two fields that equals compares.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }

}
