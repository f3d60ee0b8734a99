package welvavik.w3engineers.com.welvavik.Model;

/**
 * Plain holder for one notification sent to a customer; the date is kept as unparsed text.
 */
public class Notification {
    String title;
    String message;
    String date;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
