/*
 * Keeps a service provider's id and name and carries them through a Parcel as part of a Queue. It
 * has no getters, so the values only move along with the Queue. The reading constructor mirrors
 * writeToParcel: id first, then name.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable service provider, nested in Queue.
 */
public class ServiceProviders implements Parcelable {
    int service_provider_id;
    String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.service_provider_id);
        dest.writeString(this.name);
    }

    public ServiceProviders() {
    }

    protected ServiceProviders(Parcel in) {
        this.service_provider_id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor when a Queue is read back from
     * an intent.
     */
    public static final Parcelable.Creator<ServiceProviders> CREATOR = new Parcelable.Creator<ServiceProviders>() {
        @Override
        public ServiceProviders createFromParcel(Parcel source) {
            return new ServiceProviders(source);
        }

        @Override
        public ServiceProviders[] newArray(int size) {
            return new ServiceProviders[size];
        }
    };
}
