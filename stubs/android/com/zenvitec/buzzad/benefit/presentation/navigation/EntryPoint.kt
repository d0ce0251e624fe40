// Stand-in for the ad SDK's feed entry point descriptor (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

class EntryPoint @JvmOverloads constructor(
    val type: Type,
    val unitId: String?,
    val sessionId: ParcelUuid? = null,
) : Parcelable {
    enum class Type { POP, POP_SERVICE_NOTI, PUSH, PUSH_SERVICE_NOTI }

    val name: String
        get() = type.toString()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(unitId)
        dest.writeParcelable(sessionId, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EntryPoint> {
        override fun createFromParcel(source: Parcel): EntryPoint = EntryPoint(
            Type.valueOf(source.readString()!!),
            source.readString(),
            source.readParcelable(ParcelUuid::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<EntryPoint?> = arrayOfNulls(size)
    }
}
