/*
 * Plain data holder for one history entry: queue id, who served it, service name, assigned and
 * completion dates, waiting time and status. It has only getters and setters, with no validation
 * or conversion, and unlike the sibling model classes it is not Parcelable, so it cannot be put
 * into an Intent as is.
 */
package welvavik.w3engineers.com.welvavik.Model;

public class History {
   int queue_id;
   String serviced_by;
   String service_name;
   /**
    * Dates and the waiting time are kept as raw strings and never parsed here, so their format is
    * whatever the code filling them supplies.
    */
   String assigned_date;
   String completion_date;
   String waiting_time;
   String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getQueue_id() {
        return queue_id;
    }

    public void setQueue_id(int queue_id) {
        this.queue_id = queue_id;
    }

    public String getServiced_by() {
        return serviced_by;
    }

    public void setServiced_by(String serviced_by) {
        this.serviced_by = serviced_by;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getAssigned_date() {
        return assigned_date;
    }

    public void setAssigned_date(String assigned_date) {
        this.assigned_date = assigned_date;
    }

    public String getCompletion_date() {
        return completion_date;
    }

    public void setCompletion_date(String completion_date) {
        this.completion_date = completion_date;
    }

    public String getWaiting_time() {
        return waiting_time;
    }

    public void setWaiting_time(String waiting_time) {
        this.waiting_time = waiting_time;
    }




}
