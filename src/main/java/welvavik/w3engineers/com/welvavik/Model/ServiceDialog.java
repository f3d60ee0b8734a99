/*
 * Parcelable holder for three values about a service: how many are waiting in the queue, an
 * average wait time kept as a string, and how many desks are attending. The values are written and
 * read in the same order, int, string, int, and CREATOR rebuilds an instance from a parcel.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceDialog implements Parcelable {
    int waiting_queue;
    /**
     * Held as text, not as a number, and never parsed here, so its format is set by whoever fills
     * it.
     */
    String avg_wait_time;
    int desk_attending;

    public int getWaiting_queue() {
        return waiting_queue;
    }

    public void setWaiting_queue(int waiting_queue) {
        this.waiting_queue = waiting_queue;
    }

    public String getAvg_wait_time() {
        return avg_wait_time;
    }

    public void setAvg_wait_time(String avg_wait_time) {
        this.avg_wait_time = avg_wait_time;
    }

    public int getDesk_attending() {
        return desk_attending;
    }

    public void setDesk_attending(int desk_attending) {
        this.desk_attending = desk_attending;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the Parcel constructor would read the string into
        // an int slot and the values would not come back as written.
        dest.writeInt(this.waiting_queue);
        dest.writeString(this.avg_wait_time);
        dest.writeInt(this.desk_attending);
    }

    /**
     * The empty constructor leaves both counts at 0 and the wait time null.
     */
    public ServiceDialog() {
    }

    protected ServiceDialog(Parcel in) {
        this.waiting_queue = in.readInt();
        this.avg_wait_time = in.readString();
        this.desk_attending = in.readInt();
    }

    public static final Parcelable.Creator<ServiceDialog> CREATOR = new Parcelable.Creator<ServiceDialog>() {
        @Override
        public ServiceDialog createFromParcel(Parcel source) {
            return new ServiceDialog(source);
        }

        @Override
        public ServiceDialog[] newArray(int size) {
            return new ServiceDialog[size];
        }
    };
}
