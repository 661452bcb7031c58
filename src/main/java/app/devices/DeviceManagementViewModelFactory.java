package app.devices;

import android.content.Context;

import app.inject.Provider;
import devicemanagement.DeviceManagementViewModel;

/**
 * Makes the view model of the device management screen.
 */
public final class DeviceManagementViewModelFactory implements Provider<DeviceManagementViewModel> {
    public final javax.inject.Provider<?> contextProvider;

    public DeviceManagementViewModelFactory(javax.inject.Provider<?> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceManagementViewModel get() {
        return new DeviceManagementViewModel((Context) contextProvider.get());
    }
}
