// Play Services' GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient) under a hidden package
package t9;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class PlayServicesClient extends GoogleApiClient {
}
