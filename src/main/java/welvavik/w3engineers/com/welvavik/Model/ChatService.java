/*
 * Parcelable holder for a chat service: its id, its title, and the id and name of the assigned
 * user. writeToParcel and the Parcel constructor must handle the four values in the same order,
 * and CREATOR is how Android rebuilds an instance from a parcel.
 */
package welvavik.w3engineers.com.welvavik.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatService implements Parcelable {
    int chat_service_id;
    String title;
    int assigned_user_id;
    String assigned_user_name;

    public int getChat_service_id() {
        return chat_service_id;
    }

    public void setChat_service_id(int chat_service_id) {
        this.chat_service_id = chat_service_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAssigned_user_id() {
        return assigned_user_id;
    }

    public void setAssigned_user_id(int assigned_user_id) {
        this.assigned_user_id = assigned_user_id;
    }

    public String getAssigned_user_name() {
        return assigned_user_name;
    }

    public void setAssigned_user_name(String assigned_user_name) {
        this.assigned_user_name = assigned_user_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (int, string, int, string) is the contract the Parcel constructor reads
        // back. Adding, removing or reordering a field means changing both places.
        dest.writeInt(this.chat_service_id);
        dest.writeString(this.title);
        dest.writeInt(this.assigned_user_id);
        dest.writeString(this.assigned_user_name);
    }

    /**
     * The empty constructor leaves the ints at 0 and the strings null until the setters are
     * called.
     */
    public ChatService() {
    }

    protected ChatService(Parcel in) {
        this.chat_service_id = in.readInt();
        this.title = in.readString();
        this.assigned_user_id = in.readInt();
        this.assigned_user_name = in.readString();
    }

    /**
     * Parcelable requires this static field; it rebuilds an instance through the Parcel
     * constructor and creates typed arrays.
     */
    public static final Parcelable.Creator<ChatService> CREATOR = new Parcelable.Creator<ChatService>() {
        @Override
        public ChatService createFromParcel(Parcel source) {
            return new ChatService(source);
        }

        @Override
        public ChatService[] newArray(int size) {
            return new ChatService[size];
        }
    };
}
