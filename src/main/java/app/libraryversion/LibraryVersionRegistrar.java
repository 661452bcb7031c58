/*
 * Supplies a LibraryVersion to a component container on request, reading the version each time
 * create is called rather than at registration.
 */
package app.libraryversion;

import android.content.Context;

import components.Container;
import components.InstanceFactory;

/** Creates a LibraryVersion whose version is read from the application context. */
public final class LibraryVersionRegistrar implements InstanceFactory {

  public final String libraryName;

  public final LibraryVersionComponents.VersionProvider<Context> versionProvider;

  public LibraryVersionRegistrar(
      String libraryName, LibraryVersionComponents.VersionProvider<Context> versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  @Override
  public LibraryVersion create(Container container) {
    // The Context comes from the container and is handed to versionProvider; a null version from
    // the provider makes the constructor throw NullPointerException.
    Context applicationContext = container.get(Context.class);
    String libraryVersion = versionProvider.getVersion(applicationContext);
    return new AutoValue_LibraryVersion(libraryName, libraryVersion);
  }
}
