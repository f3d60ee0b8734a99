/*
 * Holds a counter's id and title and moves them through a Parcel, which is how the counter travels
 * inside a Queue extra. The Parcel constructor reads the fields in the order writeToParcel writes
 * them, so the two methods must change together.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable service desk, nested in Queue.
 */
public class Counter implements Parcelable {
    int counter_id;
    String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the int id first, then the title.
        dest.writeInt(this.counter_id);
        dest.writeString(this.title);
    }

    public Counter() {
    }

    protected Counter(Parcel in) {
        this.counter_id = in.readInt();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<Counter> CREATOR = new Parcelable.Creator<Counter>() {
        @Override
        public Counter createFromParcel(Parcel source) {
            return new Counter(source);
        }

        @Override
        public Counter[] newArray(int size) {
            return new Counter[size];
        }
    };
}
