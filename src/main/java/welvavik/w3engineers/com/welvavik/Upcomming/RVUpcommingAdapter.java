/*
 * RecyclerView adapter that binds each History entry of the given list to one upcoming-queue row.
 * Each row shows the service name, who serviced it, the assigned and completion dates cut to their
 * first space-separated part, and the waiting time. The list is held by reference, so the row
 * count follows the caller's list.
 */
package welvavik.w3engineers.com.welvavik.Upcomming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import welvavik.w3engineers.com.welvavik.Model.History;
import welvavik.w3engineers.com.welvavik.R;

public class RVUpcommingAdapter extends RecyclerView.Adapter<RVUpcommingAdapter.ViewHolder> {

    ArrayList<History> upcommingList;
    Context context;

    public RVUpcommingAdapter(ArrayList<History> upcommingList, Context context) {
        this.upcommingList = upcommingList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvUCTitle, tvUCServiced, tvUCAssignedDate, tvUCCompletionDate, tvUCWaitingTime;

        public ViewHolder(View itemView) {
            super(itemView);

            tvUCTitle = itemView.findViewById(R.id.tv_upcomming_title);
            tvUCServiced = itemView.findViewById(R.id.tv_upcomming_serviced);
            tvUCAssignedDate = itemView.findViewById(R.id.tv_upcomming_assigned_date);
            tvUCCompletionDate = itemView.findViewById(R.id.tv_upcomming_completion_date);
            tvUCWaitingTime = itemView.findViewById(R.id.tv_upcomming_waiting_time);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            upcommingList.get(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_rv_upcomming, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount()-1, which is the list size, so
        // this lookup stays within the list.
        History upcomming = upcommingList.get(position);
        holder.tvUCTitle.setText(upcomming.getService_name());
        holder.tvUCServiced.setText(upcomming.getServiced_by());
        // Both dates pass through getDateStr, so only the text before the first space is shown.
        holder.tvUCAssignedDate.setText(getDateStr(upcomming.getAssigned_date()));
        holder.tvUCCompletionDate.setText(getDateStr(upcomming.getCompletion_date()));
        holder.tvUCWaitingTime.setText(upcomming.getWaiting_time());


    }

    @Override
    public int getItemCount() {
        return upcommingList.size();
    }

    /**
     * split(" ") keeps the text before the first space: "a b" gives "a", and a value with no space
     * comes back whole; a null value throws.
     */
    private String getDateStr(String fullDate) {
        return fullDate.split(" ")[0];
    }
}
