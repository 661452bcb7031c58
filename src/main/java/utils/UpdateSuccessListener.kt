package utils

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

class UpdateSuccessListener(private val handler: (AppUpdateInfo) -> Unit) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(info: AppUpdateInfo) {
        handler(info)
    }
}
