/*
 * Holds a staff user's id and name and moves them through a Parcel inside a Queue. writeToParcel
 * and the Parcel constructor share one order, id then name, and must stay matched.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable staff user, nested in Queue as the one who serves the ticket's counter.
 */
public class User implements Parcelable {
    int user_id;
    String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.user_id);
        dest.writeString(this.name);
    }

    public User() {
    }

    /**
     * Reads the id first, matching the order in writeToParcel.
     */
    protected User(Parcel in) {
        this.user_id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
