// Stand-in for the ad SDK's pop event session (not in the tree, not served): a session id.
package com.zenvitec.buzzad.benefit.pop.bi;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import java.util.UUID;

public class PopEventSession implements Parcelable {

    private final ParcelUuid sessionId;

    public PopEventSession() {
        this(new ParcelUuid(UUID.randomUUID()));
    }

    public PopEventSession(ParcelUuid sessionId) {
        this.sessionId = sessionId;
    }

    public ParcelUuid getSessionId() {
        return sessionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sessionId, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PopEventSession> CREATOR = new Creator<PopEventSession>() {
        @Override
        public PopEventSession createFromParcel(Parcel source) {
            return new PopEventSession(source.readParcelable(ParcelUuid.class.getClassLoader()));
        }

        @Override
        public PopEventSession[] newArray(int size) {
            return new PopEventSession[size];
        }
    };
}
