/*
 * Holds a service's id, title and image file name, as filled by Gson and shown by
 * RVServiceAdapter. It is written to a Parcel as the int id, title, then image name, and the
 * Parcel constructor reads them back in that same order.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable service that customers queue for, nested in Queue. image_name is a bare file name
 * under Constants.SERVICE_IMAGE.
 */
public class Services implements Parcelable {
    int service_id;
    String title;
    String image_name;

    /**
     * Passed to ServiceDialogFragment.showForService when a row is tapped, and it selects which
     * queue state to fetch.
     */
    public int getService_id() {
        return service_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_name() {
        return image_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.service_id);
        dest.writeString(this.title);
        // Written last. Any new field must go in the same position in both writeToParcel and the
        // reading constructor.
        dest.writeString(this.image_name);
    }

    public Services() {
    }

    protected Services(Parcel in) {
        this.service_id = in.readInt();
        this.title = in.readString();
        this.image_name = in.readString();
    }

    public static final Parcelable.Creator<Services> CREATOR = new Parcelable.Creator<Services>() {
        @Override
        public Services createFromParcel(Parcel source) {
            return new Services(source);
        }

        @Override
        public Services[] newArray(int size) {
            return new Services[size];
        }
    };
}
