/*
 * Registers this device, or a ticket key, with a backend service, turns the XML reply into a
 * Service, and makes that service known to the rest of the app. registerDevice and registerByKey
 * build a request body while holding the shared lock, then hand the request to
 * parseAndStoreService. parseAndStoreService parses the reply, saves a database row, stores device
 * id preferences, adds the service to serviceRepository, waits for user info and sends
 * notifications, in that order. deauthorize undoes a registration and keeps the old push token in
 * subscriptions, so the next stored service can receive it.
 */
package app.auth

import android.content.ContentValues
import android.text.TextUtils
import app.callbacks2.LatchReleaseHandler
import app.catalog.loaders.AccountApi
import app.catalog.loaders.BaseUrlLoader
import app.catalog.loaders.SubscriptionStatusApi
import app.catalog.loaders.XmlRequest
import app.catalog2.MainActionHandler
import app.core.BooleanFlag
import app.di4.PressReaderApp
import app.events.ServiceChangedEvent
import app.functions.FunctionAdapter
import app.push.PushTokenTransfer
import app.push.TransferTokenFunction
import app.rx.SuccessConsumer
import app.startup.Cache
import app.startup.UserSettings
import app.subscription.StatusErrorHandler
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.AuthService
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Authorize user. Get user info from backend and store it locally
 */
class AuthorizationManager(
    val settings: UserSettings,
    val config: Cache,
    val serviceRepository: ServiceManager,
    val subscriptions: PushTokenTransfer
) {

    /**
     * Guards registerDevice and registerByKey so that only one registration runs at a time per
     * manager; parseAndStoreService and deauthorize do not take it.
     */
    val lock = Any()

    /**
     * If the service for serviceName is already activated, it is returned without any request.
     * Otherwise the method posts register-device with the stored device credentials. A 206 reply
     * retries with another device id algorithm, and any other ResponseException propagates. Giving
     * up on 206 ends in InvalidResponseException.
     */
    fun registerDevice(authTicket: String?, serviceName: String?): Service {
        synchronized(lock) {
            val service = serviceRepository.getService(serviceName)
            if (service != null && service.isActivated()) {
                return service
            }

            while (true) {
                val request = XmlRequest("register-device", false)

                // A pending activation device id is read once and removed at once, so only the
                // first pass of the loop sends it; a retry sees null here.
                val note = settings.preferences.getString("activationDeviceId", null)
                if (!TextUtils.isEmpty(note)) {
                    settings.preferences.edit().remove("activationDeviceId").apply()
                }

                val b = StringBuilder()
                b.append("<service-name>").append(TextUtils.htmlEncode(serviceName)).append("</service-name>")
                b.append("<authentication>")
                b.append("<user-name>").append(TextUtils.htmlEncode(config.userName)).append("</user-name>")
                b.append("<user-password>").append(TextUtils.htmlEncode(config.userPassword)).append("</user-password>")
                b.append("<client-number>").append(config.clientNumber()).append("</client-number>")
                b.append("<device-id>").append(TextUtils.htmlEncode(config.deviceId)).append("</device-id>")
                if (!TextUtils.isEmpty(note)) {
                    b.append("<activation-device-id>").append(TextUtils.htmlEncode(note))
                        .append("</activation-device-id>")
                }
                b.append("<advertising-id>${config.advertisingId}</advertising-id>")
                b.append("<vendor-id>${config.vendorId}</vendor-id>")

                b.append("</authentication>")
                // The client name sent is the fixed text My Phone, the same value passed as
                // clientName to parseAndStoreService below.
                b.append("<client-name>").append("My Phone").append("</client-name>")
                b.append("<resend-issues>0</resend-issues>") // don't resend issues

                request.body = b.toString()

                try {
                    return parseAndStoreService(authTicket, "My Phone", request, Service.ActivationType.DeviceAccount)
                } catch (ex: ResponseException) {
                    xz.a_2.a(ex)
                    // Only status 206 is retried; a 401, for example, is rethrown at once.
                    if (ex.statusCode != 206) {
                        throw ex
                    }
                    // on 206, retry a limited number of times
                    if (config.nextDeviceIdAlgorithm() <= 5) {
                        continue
                    }
                    break
                }
            }
        }

        throw InvalidResponseException()
    }

    /**
     * Unlike registerDevice, this reuses an existing service only when it is registered, not
     * merely activated. The ticket-key request is sent with useAuthentication set to false.
     */
    fun registerByKey(authTicket: String?, serviceName: String?, ticketKey: String?, clientName: String?): Service {
        synchronized(lock) {
            val service = serviceRepository.getService(serviceName)
            if (service == null || !service.isRegistered()) {
                val b = "<service-name>${TextUtils.htmlEncode(serviceName)}</service-name>"
                val n = b +
                        "<authentication>" +
                        "<ticket-key>${TextUtils.htmlEncode(ticketKey)}</ticket-key>" +
                        "<client-number>${config.clientNumber()}</client-number>" +
                        "<device-username>${TextUtils.htmlEncode(config.userName)}</device-username>" +
                        "</authentication>" + "<client-name>${TextUtils.htmlEncode(clientName)}</client-name>"

                val request = XmlRequest("register-by-key", false).apply {
                    useAuthentication = false
                    body = n
                }

                return parseAndStoreService(authTicket, clientName, request = request, type = Service.ActivationType.RegisteredUser)
            }
            return service
        }
    }

    /**
     * Builds the authentication block plus a trailing client-name element. userName is trimmed of
     * leading and trailing spaces and control characters before encoding, but the password is not
     * trimmed. endXml is placed as is before the closing tag, so it must already be XML. A null
     * clientName gives an empty element.
     */
    fun buildAuthenticationXml(userName: String, password: String, clientName: String?, endXml: String?): String {
        return "<authentication>" +
                "<user-name>${TextUtils.htmlEncode(userName.trim { it <= ' ' })}</user-name>" +
                "<user-password>${TextUtils.htmlEncode(password)}</user-password>" +
                "<client-number>${config.clientNumber()}</client-number>" +
                "<device-username>${TextUtils.htmlEncode(config.userName)}</device-username>" +
                endXml +
                "</authentication><client-name>${TextUtils.htmlEncode(clientName.orEmpty())}</client-name>"
    }

    /**
     * Does nothing for null. The push token is saved into subscriptions before unregistering, so
     * parseAndStoreService can transfer it to the next registered service. Removal from
     * serviceRepository happens in finally, so it runs even when the unregister request fails.
     */
    fun deauthorize(service: Service?, notifyListeners: Boolean) {
        if (service != null) {
            try {
                if (service.isActivated()) {
                    subscriptions.token = AuthService.retrieveToken(service)
                }
            } catch (e: AuthService.TokenRetrievalException) {
                xz.a_2.a(e)
            }

            try {
                val request = XmlRequest("unregister", false)
                request.execute(service, null)
            } catch (e: Exception) {
                xz.a_2.a(e)
            } finally {
                val msg = "deauthorize | service == " + service.toString()
                xz.a_2.a.n("AuthorizationManager")
                xz.a_2.a.a(msg)
                serviceRepository.removeService(service.name, notifyListeners)
            }
        }
    }

    /**
     * Wires one holder per expected element, runs the request, checks the reply and builds the
     * Service, then persists and publishes it. Callers must treat it as blocking, since it may
     * wait up to 60 seconds for user info.
     */
    fun parseAndStoreService(authTicket: String?, clientName: String?, request: XmlRequest, type: Service.ActivationType): Service {
        val activationNumberRef = BooleanFlag<String?>()
        val activationIdRef = BooleanFlag<String?>()
        val serviceUrlRef = BooleanFlag<String?>()
        val applicationUrlRef = BooleanFlag<String?>()
        val serviceNameRef = BooleanFlag<String?>()
        val displayServiceNameRef = BooleanFlag<String?>()
        val userNameRef = BooleanFlag<String?>()
        val firstNameRef = BooleanFlag<String?>()
        val lastNameRef = BooleanFlag<String?>()
        val logonNameRef = BooleanFlag<String?>()
        val photoUrlRef = BooleanFlag<String?>()
        val accountNumberRef = BooleanFlag<String?>()
        val refNumRef = BooleanFlag<String?>()

        //request authorization
        val root = request.root

        // Each listener is given one holder, and the values are read back from the holders after
        // execute returns.
        root.getChild("activation-number").setEndTextElementListener(AccountNameListener(activationNumberRef))
        root.getChild("activation-id").setEndTextElementListener(VendorTextListener(activationIdRef))
        root.getChild("service-url").setEndTextElementListener(SocialTextListener(serviceUrlRef))
        root.getChild("baseapplication-url").setEndTextElementListener(TextListener(applicationUrlRef))
        root.getChild("service-name").setEndTextElementListener(ElementTextListener(serviceNameRef))
        root.getChild("display-service-name").setEndTextElementListener(ValueTextListener(displayServiceNameRef))
        // The root user-name and user-profile/user-name both feed userNameRef, so the single
        // userName field comes from whichever element writes it last.
        root.getChild("user-name").setEndTextElementListener(ValueElementListener(userNameRef, 0))

        val userProfile = root.getChild("user-profile")

        userProfile.getChild("first-name").setEndTextElementListener(DateElementListener(firstNameRef, 0))
        userProfile.getChild("last-name").setEndTextElementListener(TextElementListener2(0, lastNameRef))
        userProfile.getChild("user-name").setEndTextElementListener(ServiceNameListener(userNameRef))
        userProfile.getChild("logon-name").setEndTextElementListener(ArticleTextListener(logonNameRef))
        userProfile.getChild("profile-photo-url").setEndTextElementListener(ServiceNameTextListener(photoUrlRef))
        userProfile.getChild("account-number").setEndTextElementListener(SignatureTextListener(accountNumberRef))
        userProfile.getChild("internal-ref-number").setEndTextElementListener(TimestampTextListener(refNumRef))

        // execute parses the response through the listeners above, so they must be registered
        // before this call.
        request.execute(null, authTicket)

        // response check
        val activationNumber = activationNumberRef.value
        val serviceUrl = serviceUrlRef.value
        // Only activation-number and service-url are checked here; a missing service-name or
        // activation-id fails later at the !! with NullPointerException.
        if (activationNumber == null || serviceUrl == null) {
            throw InvalidResponseException()
        }

        val accountNumber = accountNumberRef.value
        // -1 marks an unusable account number. For example, "48213" becomes 48213, while null or
        // "A12" stays -1, because parseLong throws NumberFormatException for both.
        var accountNumberLong: Long = -1
        try {
            accountNumberLong = java.lang.Long.parseLong(accountNumber)
        } catch (ex: NumberFormatException) {
            xz.a_2.a(ex)
        }

        val name = serviceNameRef.value!!
        val displayName = displayServiceNameRef.value
        val applicationUrl = applicationUrlRef.value
        val userName = userNameRef.value
        val activationId = activationIdRef.value!!
        val logonName = logonNameRef.value
        val firstName = firstNameRef.value
        val lastName = lastNameRef.value
        val photoUrl = photoUrlRef.value
        val refNumber = refNumRef.value

        // For example, first name Ann with a null last name gives "Ann " trimmed to "Ann"; both
        // null give an empty string.
        val fullName = "${firstName ?: ""} ${lastName ?: ""}".trim { it <= ' ' }

        val service = Service().apply {
            this.accountNumber = accountNumberLong
            this.name = name
            this.displayName = displayName
            this.clientName = clientName
            this.url = serviceUrl
            // An empty or missing baseapplication-url falls back to a fixed default reader URL.
            this.applicationUrl = if (TextUtils.isEmpty(applicationUrl)) {
                "http://www.reader.example/reader/"
            } else {
                applicationUrl
            }
            this.userName = userName
            this.activationNumber = activationNumber
            this.activationType = type
            this.activationId = activationId
            this.logonName = logonName
            this.fullName = fullName
            this.photoUrl = photoUrl
            setTicket(authTicket)
            Service.setInternalRefNumber(this, refNumber)

            // A failure while computing the flag is caught, which leaves tokenTransferEnabled at
            // its Service default so that registration goes on.
            try {
                this.tokenTransferEnabled = ox.r_2.j(PressReaderApp.instance.sessionConfig.tokenTransferServices, name, true)
            } catch (ex: Exception) {
                xz.a_2.a.d(ex)
            }
        }

        val values = ContentValues().apply {
            put("name", service.name)
            put("display_name", service.displayName)
            put("client_name", service.clientName)
            put("url", service.url)
            put("application_url", service.applicationUrl)
            put("user_name", service.userName)
            put("activation_number", service.activationNumber)
            // Stored as 1 for registered services and 0 otherwise.
            put("activation_type", if (service.isRegistered()) {
                1
            } else {
                0
            })
            put("activation_id", service.activationId)
            put("online_view_url", service.onlineViewUrl)
            put("logon_name", service.logonName)
            put("full_name", service.fullName)
            put("photo_url", service.photoUrl)
            put("account_number", service.accountNumber)
            val userInfo = service.userInfo
            if (userInfo != null) {
                put("user_info", userInfo.serialize())
            }
        }

        var rowId: Long = -1
        try {
            // Deleting by name before inserting keeps one row per service name. If either call
            // throws, rowId stays -1, and that becomes the service id.
            PressReaderApp.instance.databaseHelper.openDatabase().delete("services", "name=?", arrayOf(service.name))
            rowId = PressReaderApp.instance.databaseHelper.openDatabase().insert("services", null, values)
        } catch (ex: Exception) {
            xz.a_2.a(ex)
        }

        service.id = rowId

        // Only a non-empty ticket marks the service as ticket-authorized.
        if (!TextUtils.isEmpty(authTicket)) {
            service.setTicketAuthorized(true)
        }

        service.onlineViewUrl = BaseUrlLoader.getBaseUrls(service)

        // subscriptions.to is set to the new service before the token check, so it changes even
        // when no transfer happens. The token saved by deauthorize is transferred only when it
        // exists, the service allows transfer and the service is registered.
        subscriptions.to = service
        val registrationToken = subscriptions.token
        if (registrationToken != null && service.tokenTransferEnabled) {
            if (subscriptions.to.isRegistered()) {
                val source = jt.m_2.i(subscriptions.items)
                val transferFunction = TransferTokenFunction(registrationToken, subscriptions)
                val mapper = FunctionAdapter(0, transferFunction)
                val completable: jt.b_2 = vt.n_2(source, mapper).f(fu.a_2.c)
                val observer = qt.e_2<Any>(1)
                completable.a(observer)
                observer.c()
            }
        }

        // store this device id
        config.preferences.edit().apply {
            // Saved only after a successful parse, so the device id and algorithm in use when the
            // reply was accepted are persisted; for registerDevice, this is the algorithm reached
            // after any 206 retries.
            putString("DeviceId.Value", config.deviceId)
            putInt("DeviceId.Algorithm", config.deviceIdAlgorithm)
            apply()
        }

        // sign in into service
        serviceRepository.services.put(service.name, service)
        serviceRepository.onServicesChanged()

        // add user info
        val countDownLatch = CountDownLatch(1)

        val userInfoLoad: jt.b_2 = rt.n_2(rt.k_2(AccountApi.loadUserInfo(service)))
        userInfoLoad.a(qt.f_2(LatchReleaseHandler(1, countDownLatch)))

        try {
            countDownLatch.await(60, TimeUnit.SECONDS)
        } catch (ex: InterruptedException) {
            xz.a_2.a.d(ex)
        }

        // get service subscription state
        SubscriptionStatusApi.statusObservable(service)
            .f(tt.b_2(SuccessConsumer(), MainActionHandler(5, StatusErrorHandler)))

        // finally notify listeners
        serviceRepository.serviceListener.onServiceAdded(service)
        // pendingEventData is attached to this event and then cleared, so it travels with exactly
        // one ServiceChangedEvent.
        val event = ServiceChangedEvent(service, serviceRepository.pendingEventData)
        qp.c_2.b.b(event)
        serviceRepository.pendingEventData = null
        return service
    }

    /**
     * Registers, or returns, the device-account service named in config, with no auth ticket.
     */
    fun getDefaultService() = registerDevice(null, config.serviceName)


}
