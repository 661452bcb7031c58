package store

import android.content.ContentValues
import app.di4.ServiceLocator

object ServiceStore {

    /** Stores the service's serialized user info in its row of the services table. */
    @JvmStatic
    fun saveUserInfo(serviceId: Long, userInfo: String?) {
        val db = ServiceLocator.getInstance().databaseHelper.getDatabase() ?: return
        val values = ContentValues()
        values.put("user_info", userInfo)
        db.update("services", values, "_id=?", arrayOf(serviceId.toString()))
    }
}
