/*
 * Parcelable holder for one chat message: customer and employee text, time, user and employee ids,
 * user name, an alignment flag and the socket ids of both sides. The parcel carries nine values,
 * written and read in the same fixed order.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    String customer_message;
    String employee_message;
    String time;
    int userId;
    String userName;
    /**
     * Primitive boolean, so it is false unless set. It travels through the parcel as a single
     * byte.
     */
    boolean alignRight;
    int employeeId;
    String  customer_socket_id;

    public String getEmployee_socket_id() {
        return employee_socket_id;
    }

    public void setEmployee_socket_id(String employee_socket_id) {
        this.employee_socket_id = employee_socket_id;
    }

    public String getCustomer_socket_id() {
        return customer_socket_id;
    }

    public void setCustomer_socket_id(String customer_socket_id) {
        this.customer_socket_id = customer_socket_id;
    }

    /**
     * Declared after its accessors but still a normal field; it is the last value written to and
     * read from the parcel.
     */
    String employee_socket_id;

    public String getCustomer_message() {
        return customer_message;
    }

    public void setCustomer_message(String customer_message) {
        this.customer_message = customer_message;
    }

    public String getEmployee_message() {
        return employee_message;
    }

    public void setEmployee_message(String employee_message) {
        this.employee_message = employee_message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAlignRight() {
        return alignRight;
    }

    public void setAlignRight(boolean alignRight) {
        this.alignRight = alignRight;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor exactly: three strings, an int, a string, a
        // byte, an int, then the two socket-id strings.
        dest.writeString(this.customer_message);
        dest.writeString(this.employee_message);
        dest.writeString(this.time);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        // The boolean is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.alignRight ? (byte) 1 : (byte) 0);
        dest.writeInt(this.employeeId);
        dest.writeString(this.customer_socket_id);
        dest.writeString(this.employee_socket_id);
    }

    /**
     * The empty constructor leaves the strings null, the ints 0 and alignRight false.
     */
    public Message() {
    }

    protected Message(Parcel in) {
        this.customer_message = in.readString();
        this.employee_message = in.readString();
        this.time = in.readString();
        this.userId = in.readInt();
        this.userName = in.readString();
        // Any nonzero byte restores true, matching the 1/0 written in writeToParcel.
        this.alignRight = in.readByte() != 0;
        this.employeeId = in.readInt();
        this.customer_socket_id = in.readString();
        this.employee_socket_id = in.readString();
    }

    /**
     * Parcelable requires this static field; it rebuilds a Message through the Parcel constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
