/*
 * Binds History records to rows of the history list. HistoryActivity passes in the parsed list and
 * a context, and the adapter keeps that same list reference and reports its size as the item
 * count. For each row it inflates one layout and fills five text fields from a record, trimming
 * the status and date text on the way.
 */
package welvavik.w3engineers.com.welvavik.History;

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

public class RVHistoryAdapter extends RecyclerView.Adapter<RVHistoryAdapter.ViewHolder> {
    ArrayList<History> historyList;
    Context context;

    public RVHistoryAdapter(ArrayList<History> historyList,  Context context) {
        this.historyList = historyList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_rv_history, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, which is the size of this list.
        History history = historyList.get(position);

        holder.tvHistoryTitle.setText(history.getService_name());
        // Only the servicer name comes from the record, and the prefix is a fixed English string.
        holder.tvHistoryServicedBy.setText("Serviced by " + history.getServiced_by());
        holder.tvHistoryWaited.setText(history.getWaiting_time());

        // Removes every occurrence of the literal Appoinment from the status and leaves any spaces
        // around it in place.
        String status = history.getStatus().replace("Appoinment", "");
        holder.tvHistoryStatus.setText(status);

        // Keeps the first space-separated token, so anything after the first space is dropped. A
        // value without a space is shown whole.
        String[] date = history.getAssigned_date().split(" ");
        holder.tvHistoryDate.setText(date[0]);

    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * Looks up the five text views once per inflated row so that binding only sets text. The whole
     * row is registered as its own click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvHistoryTitle, tvHistoryServicedBy, tvHistoryWaited, tvHistoryDate
        , tvHistoryStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHistoryTitle = itemView.findViewById(R.id.tv_history_title);
            tvHistoryServicedBy = itemView.findViewById(R.id.tv_history_serviced);
            tvHistoryWaited = itemView.findViewById(R.id.tv_history_waited);
            tvHistoryDate = itemView.findViewById(R.id.tv_history_date);
            tvHistoryStatus = itemView.findViewById(R.id.tv_history_status);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            History history = historyList.get(position);
        }
    }

}
