/*
 * Customer record that Gson fills from the server's JSON and that is packed into a Parcel for
 * intents. Setters cover name, email, number and the app token, while the id and image name are
 * only read. writeToParcel and the Parcel constructor must keep the same six-field order.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable customer, nested in Queue. Gson reads and stores it under these field names.
 */
public class Customer implements Parcelable {
    /**
     * Stays 0 when the JSON has no such key, since an int field defaults to zero.
     */
    int customer_id;
    String name;
    String email;
    String number;
    String image_name;
    String app_token;

    public int getCustomer_id() {
        return customer_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int, then five strings. The Parcel constructor must read them in this exact
        // sequence, or values land in the wrong fields.
        dest.writeInt(this.customer_id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.number);
        dest.writeString(this.image_name);
        dest.writeString(this.app_token);
    }

    public Customer() {
    }

    /**
     * Called only through CREATOR, when a bundle or intent extra unparcels a Customer.
     */
    protected Customer(Parcel in) {
        this.customer_id = in.readInt();
        this.name = in.readString();
        this.email = in.readString();
        this.number = in.readString();
        this.image_name = in.readString();
        this.app_token = in.readString();
    }

    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
