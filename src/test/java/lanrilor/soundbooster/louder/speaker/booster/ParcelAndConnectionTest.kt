/*
 * Robolectric tests for the parcel creators of WakeLockEvent and zzk, and for how ServiceClient
 * reacts to its connection listener. The parcel helper wraps fields in a SafeParcel object header
 * and rewinds, so each creator reads exactly what the test wrote. The connection tests call
 * ServiceConnectionListener's callbacks by hand, then idle the main looper, which is the client's
 * looper, to let the posted messages reach reportCallbacks.
 */
package lanrilor.soundbooster.louder.speaker.booster

import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Parcel
import app.service.ConnectionFailureCallback
import app.service.ServiceBroker
import app.service.ServiceClient
import app.service.ServiceConnectionListener
import app.service.TelemetryConfigCreator
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.zzk
import com.google.android.gms.common.stats.WakeLockEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import wakelock.WakeLockEventCreator

@RunWith(RobolectricTestRunner::class)
class ParcelAndConnectionTest {

    private fun parcel(write: (Parcel) -> Unit): Parcel {
        val parcel = Parcel.obtain()
        // beginObjectHeader reserves the header and returns its position, and finishObjectHeader
        // writes the total size there. setDataPosition(0) then makes the reader start at that
        // header.
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        write(parcel)
        SafeParcelWriter.finishObjectHeader(parcel, start)
        parcel.setDataPosition(0)
        return parcel
    }

    @Test
    fun wakeLockEventTakesEachFieldInItsConstructorPlace() {
        val event = WakeLockEventCreator().createFromParcel(parcel {
            SafeParcelWriter.writeInt(it, 1, 2)
            SafeParcelWriter.writeLong(it, 2, 1000L)
            SafeParcelWriter.writeString(it, 4, "lock", false)
            SafeParcelWriter.writeInt(it, 5, 26)
            SafeParcelWriter.writeStringList(it, 6, listOf("a", "b"), false)
            SafeParcelWriter.writeLong(it, 8, 2000L)
            SafeParcelWriter.writeString(it, 10, "host", false)
            SafeParcelWriter.writeInt(it, 11, 7)
            SafeParcelWriter.writeString(it, 12, "second", false)
            SafeParcelWriter.writeString(it, 13, "code", false)
            SafeParcelWriter.writeInt(it, 14, 3)
            SafeParcelWriter.writeFloat(it, 15, 0.5f)
            SafeParcelWriter.writeLong(it, 16, 3000L)
            SafeParcelWriter.writeString(it, 17, "tag", false)
            SafeParcelWriter.writeBoolean(it, 18, true)
            // Field 40 is not one the event reads; the creator is expected to skip it and still
            // finish.
            SafeParcelWriter.writeString(it, 40, "unknown", false)
        }) as WakeLockEvent
        // Expected values follow the order of the getters read below, not field-number order. A
        // field routed to the wrong constructor slot therefore shows up as a mismatch.
        assertEquals(listOf(2, 1000L, 7, "lock", 26, listOf("a", "b"), "second", 2000L, 3, "host", "code", 0.5f, 3000L, "tag", true),
            with(event) { listOf(intField1, longField2, intField11, stringField4, intField5, stringList6, stringField12,
                longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, booleanField18) })
    }

    @Test
    fun wakeLockEventEmptyListIsNullAndAFloatOfAnotherSizeFails() {
        val event = WakeLockEventCreator().createFromParcel(parcel {
            // Reading the empty string list must give null, not an empty list, and field 1 after
            // it must still be read.
            it.writeInt(6) // field 6 with size 0
            SafeParcelWriter.writeInt(it, 1, 9)
        }) as WakeLockEvent
        assertNull(event.stringList6)
        assertEquals(9, event.intField1)
        // Field 15 written as an 8-byte long, where a 4-byte float is read, must fail the size
        // check with ParseException.
        val failed = runCatching { WakeLockEventCreator().createFromParcel(parcel { SafeParcelWriter.writeLong(it, 15, 1L) }) }
        assertTrue(failed.exceptionOrNull() is SafeParcelReader.ParseException)
    }

    @Test
    fun connectionInfoDecodesIntoItsFourFieldsAndMissingCodeStaysZero() {
        val bundle = Bundle().apply { putString("key", "value") }
        val features = arrayOf(Feature("one", 1L), Feature("two", 2L))
        // A full telemetry configuration is nested at field 4 to check that a parcelable field
        // round-trips; its fifth argument, 4, is read back below.
        val telemetry = ConnectionTelemetryConfiguration(RootTelemetryConfiguration(1, true, false, 5, 10), true, false, null, 4, null)
        val info = TelemetryConfigCreator().createFromParcel(parcel {
            SafeParcelWriter.writeBundle(it, 1, bundle, false)
            SafeParcelWriter.writeTypedArray(it, 2, features, 0, false)
            SafeParcelWriter.writeInt(it, 3, 7)
            SafeParcelWriter.writeParcelable(it, 4, telemetry, 0, false)
        }) as zzk
        assertEquals("value", info.l.getString("key"))
        assertEquals(listOf("one", "two"), info.m.map { it.name })
        assertEquals(7, info.n)
        assertEquals(4, info.o.maxMethodInvocationsLogged)
        // With only field 1 written, the two fields left unwritten must keep 0 and null.
        val withoutCode = TelemetryConfigCreator().createFromParcel(parcel { SafeParcelWriter.writeBundle(it, 1, bundle, false) }) as zzk
        assertEquals(0, withoutCode.n)
        assertNull(withoutCode.m)
    }

    @Test
    fun connectedBinderKeepsABrokerAndReportsSuccessOnTheClientLooper() {
        val client = ServiceClient(Looper.getMainLooper())
        val binder = Binder()
        // A plain Binder with no local interface must be wrapped in a new ServiceBroker. The
        // success report is posted rather than called, so lastResult stays null until the looper
        // idles, and the pending list ends empty.
        ServiceConnectionListener(client, 1).onServiceConnected(null, binder)
        assertSame(binder, client.serviceBroker.asBinder())
        assertNull(client.reportCallbacks.lastResult)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConnectionResult.RESULT_SUCCESS, client.reportCallbacks.lastResult)
        assertTrue(client.pendingCallbacks.isEmpty())

        val local = ServiceBroker(binder)
        // Once the binder carries a local object under the broker descriptor, the listener must
        // use that object itself.
        binder.attachInterface(local, "com.google.android.gms.common.internal.IGmsServiceBroker")
        ServiceConnectionListener(client, 2).onServiceConnected(null, binder)
        assertSame(local, client.serviceBroker)
    }

    @Test
    fun nullBinderWhileConnectingAndDisconnectPostTheirMessages() {
        val client = ServiceClient(Looper.getMainLooper())
        // With connectState 3 and generation 4, a null binder sets failedWhileConnecting and puts
        // a message with what 5 and arg1 4 at the head of the queue. Running that message reports
        // error code 16.
        client.connectState = 3
        client.connectionGeneration.set(4)
        ServiceConnectionListener(client, 1).onServiceConnected(null, null)
        assertTrue(client.failedWhileConnecting)
        assertEquals(listOf(5, 4), ReflectionHelpers.getField<Message>(Looper.getMainLooper().queue, "mMessages").let { listOf(it.what, it.arg1) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(16, client.reportCallbacks.lastResult.errorCode)

        // In state 2 the same null binder leaves the flag unset and queues a message with what 4
        // instead.
        client.connectState = 2
        client.failedWhileConnecting = false
        ServiceConnectionListener(client, 1).onServiceConnected(null, null)
        assertFalse(client.failedWhileConnecting)
        assertTrue(client.handler.hasMessages(4))
        shadowOf(Looper.getMainLooper()).idle()

        ServiceConnectionListener(client, 1).onServiceConnected(null, Binder())
        shadowOf(Looper.getMainLooper()).idle()
        // A disconnect after a successful connect clears serviceBroker and queues message 6.
        ServiceConnectionListener(client, 1).onServiceDisconnected(null)
        assertNull(client.serviceBroker)
        assertTrue(client.handler.hasMessages(6))
    }

    @Test
    fun releasedCallbackLeavesThePendingListAndIsNotRun() {
        val client = ServiceClient(Looper.getMainLooper())
        // Constructing the callback must add it to pendingCallbacks. release removes it, and
        // execute after release must report nothing.
        val callback = ConnectionFailureCallback(client, 0, null)
        assertEquals(listOf(callback), client.pendingCallbacks)
        callback.release()
        assertTrue(client.pendingCallbacks.isEmpty())
        callback.execute()
        assertNull(client.reportCallbacks.lastResult)
    }
}
