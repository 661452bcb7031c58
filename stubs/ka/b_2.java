// Stands for the Parcelable.Creator of the open-source-licences entry (zze.CREATOR).
package ka;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.oss_licenses.zze;

public final class b_2 implements Parcelable.Creator<zze> {

    @Override
    public zze createFromParcel(Parcel parcel) {
        return new zze(parcel);
    }

    @Override
    public zze[] newArray(int size) {
        return new zze[size];
    }
}
