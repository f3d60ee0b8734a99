/*
 * Binds each Notification in the list it is given to one row of item_rv_notification, putting
 * title, message and date into three text views. The list is held by reference, read by position
 * in onBindViewHolder and sized by getItemCount, so the RecyclerView shows exactly the list the
 * activity parsed.
 */
package welvavik.w3engineers.com.welvavik.Notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import welvavik.w3engineers.com.welvavik.Model.Notification;
import welvavik.w3engineers.com.welvavik.R;

public class RVNotificationAdapter extends RecyclerView.Adapter<RVNotificationAdapter.ViewHolder> {

    ArrayList<Notification> notiList;
    Context context;
    RelativeLayout pbarContainer;

    public RVNotificationAdapter(ArrayList<Notification> notiList, Context context, RelativeLayout pbarContainer) {
        this.notiList = notiList;
        this.context = context;
        this.pbarContainer = pbarContainer;
    }

    /**
     * Caches the three text views of one row so binding does not search the layout again; each row
     * also registers itself as its own click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvNotiTitle;
        public TextView tvNoti;
        public TextView tvnotiDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNoti = itemView.findViewById(R.id.tv_notification);
            tvnotiDate = itemView.findViewById(R.id.tv_notification_date);
            tvNotiTitle = itemView.findViewById(R.id.tv_notification_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();
        }

    }

    @NonNull
    @Override
    public RVNotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false attaches nothing yet; the RecyclerView adds the row itself, while the
        // parent still supplies the layout parameters.
        View contactView = inflater.inflate(R.layout.item_rv_notification, parent, false);

        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull RVNotificationAdapter.ViewHolder holder, int position) {
        Notification noti = notiList.get(position);

        holder.tvNotiTitle.setText(noti.getTitle());
        holder.tvNoti.setText(noti.getMessage());
        holder.tvnotiDate.setText(noti.getDate());
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }
}
