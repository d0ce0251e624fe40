// Stand-in for the ad SDK's feed entry point descriptor (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

class EntryPoint(val name: String, val unitId: String?, val sessionId: UUID?) : Parcelable {
    enum class Type { PUSH, PUSH_SERVICE_NOTI, POP }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(unitId)
        dest.writeString(sessionId?.toString())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EntryPoint> {
        override fun createFromParcel(source: Parcel): EntryPoint =
            EntryPoint(source.readString()!!, source.readString(), source.readString()?.let(UUID::fromString))

        override fun newArray(size: Int): Array<EntryPoint?> = arrayOfNulls(size)
    }
}
