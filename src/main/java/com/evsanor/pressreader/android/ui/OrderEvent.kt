package com.evsanor.pressreader.android.ui

import java.util.Date

/**
 * What the order screen tells its view model: the user's picks and taps, and progress of the
 * order and its download.
 */
sealed class OrderEvent {
    /** A day with an issue was picked in the calendar. */
    class DateSelected(val date: Date) : OrderEvent()

    /** Listen was tapped, in the toolbar or among the options. */
    object Listen : OrderEvent()

    /** The follow button was tapped. */
    object Follow : OrderEvent()

    /** All payment options were asked for. */
    object ShowPaymentOptions : OrderEvent()

    /** The running download was tapped to cancel it. */
    object CancelDownload : OrderEvent()

    /** The subscribe switch was set to [subscribe]. */
    class SubscribeChanged(val subscribe: Boolean) : OrderEvent()

    /** The include-supplements switch was set to [include]. */
    class SupplementsChanged(val include: Boolean) : OrderEvent()

    /** The order state is to be read again; [force] also reloads what is already known. */
    class Refresh(val force: Boolean) : OrderEvent()

    /** A payment went through. */
    object PaymentCompleted : OrderEvent()

    /** The ordered issue finished downloading. */
    object IssueDownloaded : OrderEvent()

    /** The order screen's confirmation dialog was confirmed. */
    object DialogConfirmed : OrderEvent()

    /** A view of the order screen was tapped. */
    class ViewClicked : OrderEvent()
}
