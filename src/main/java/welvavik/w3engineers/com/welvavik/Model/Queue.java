/*
 * Parcelable record of one queue entry. It holds primitive and string fields (ticket number, QR
 * code, rating, status, times) together with five nested objects: user, customer, counter, service
 * and service providers. Those nested objects are written with writeParcelable and read back with
 * their own class's class loader. writeToParcel and the Parcel constructor handle twelve values in
 * one shared order, so both must change together.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Queue implements Parcelable {
    int queue_id;
    User user;
    Customer customer;
    Counter counter;
    Services service;
    String ticket_no;
    String qr_code;
    int rating;
    String status;
    String assigned_time;
    String completion_time;
    /**
     * Written last and read last in the parcel, after completion_time, even though it is declared
     * after the other fields.
     */
    ServiceProviders serviceProviders;
    public int getQueue_id() {
        return queue_id;
    }

    public void setQueue_id(int queue_id) {
        this.queue_id = queue_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Counter getCounter() {
        return counter;
    }

    public void setCounter(Counter counter) {
        this.counter = counter;
    }

    public Services getService() {
        return service;
    }

    public void setService(Services service) {
        this.service = service;
    }

    public String getTicket_no() {
        return ticket_no;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAssigned_time() {
        return assigned_time;
    }

    public void setAssigned_time(String assigned_time) {
        this.assigned_time = assigned_time;
    }

    public String getCompletion_time() {
        return completion_time;
    }

    public void setCompletion_time(String completion_time) {
        this.completion_time = completion_time;
    }

    public ServiceProviders getServiceProviders() {
        return serviceProviders;
    }

    public void setServiceProviders(ServiceProviders serviceProviders) {
        this.serviceProviders = serviceProviders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence: queue id, user, customer, counter, service, ticket, QR code, rating, status,
        // assigned time, completion time, service providers. The Parcel constructor reads in
        // exactly this order.
        dest.writeInt(this.queue_id);
        // writeParcelable records the object's class name, and a null nested object is written as
        // a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.counter, flags);
        dest.writeParcelable(this.service, flags);
        dest.writeString(this.ticket_no);
        dest.writeString(this.qr_code);
        dest.writeInt(this.rating);
        dest.writeString(this.status);
        dest.writeString(this.assigned_time);
        dest.writeString(this.completion_time);
        dest.writeParcelable(this.serviceProviders, flags);
    }

    public Queue() {
    }

    protected Queue(Parcel in) {
        this.queue_id = in.readInt();
        // Each nested read passes the declared class's class loader so that class's CREATOR can be
        // found. The value comes back as that class, or null if null was written.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.customer = in.readParcelable(Customer.class.getClassLoader());
        this.counter = in.readParcelable(Counter.class.getClassLoader());
        this.service = in.readParcelable(Services.class.getClassLoader());
        this.ticket_no = in.readString();
        this.qr_code = in.readString();
        // Read between the two string groups, mirroring where writeToParcel puts the rating int.
        this.rating = in.readInt();
        this.status = in.readString();
        this.assigned_time = in.readString();
        this.completion_time = in.readString();
        this.serviceProviders = in.readParcelable(ServiceProviders.class.getClassLoader());
    }

    /**
     * Parcelable requires this static field; it rebuilds a Queue, including its nested objects,
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<Queue> CREATOR = new Parcelable.Creator<Queue>() {
        @Override
        public Queue createFromParcel(Parcel source) {
            return new Queue(source);
        }

        @Override
        public Queue[] newArray(int size) {
            return new Queue[size];
        }
    };
}
