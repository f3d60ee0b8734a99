/*
 * Holds the server endpoints and fixed tag strings the app uses, and builds request URLs from
 * them. BASE_URL and CHAT_SERVER come from JVM system properties when those are set, and otherwise
 * from built-in defaults. Every endpoint and image folder is BASE_URL plus a suffix, so changing
 * the base moves all of them together. The url helpers append integer ids as query parameters.
 * Some endpoint constants already end in a question mark and their helpers add parameters straight
 * after it, while for the rest the helper adds the question mark itself.
 */
package welvavik.w3engineers.com.welvavik.Utility;

public class Constants {
    /**
     * Read once when the class loads, so the system property must be set before Constants is first
     * touched; otherwise the default stays for the whole process.
     */
    public static final String BASE_URL = System.getProperty("welvavik.base_url", "https://app-server.example/codecanyon/welvavik/welvavik-admin/public/");
    public static final String CHAT_SERVER = System.getProperty("welvavik.chat_server", "http://203.0.113.10:3001");
    /**
     * Built by concatenation at class load, so every derived URL keeps whichever BASE_URL was
     * resolved at that moment.
     */
    public static final String INSET_APP_TOKEN = BASE_URL + "insert-app-token.php";
    public static final String GET_APP_TOKEN = BASE_URL + "get-app-token.php?customer_id=";
    public static final String SERVICE_DIALOG_FROM_DIALOG = "serviceDialodFromDialog";
    public static final String QUEUE_FROM_DIALOG = "queueFromDialog";
    public static final String FROM_CHAT_SERVICE = "fromChatService";
    public static final String FROM_SERVICE_PROVIDER = "fromServiceProvider";

    //JsonConstants
    public static final String REGISTER = BASE_URL + "registration.php";
    public static final String CUSTOMER_PROFILE = BASE_URL + "json/customer_profile.php";
    public static final String INSERT_OFFLINE_CHAT = BASE_URL + "json/insert-offline-chat.php";
    public static final String INSERT_OFFLINE_CHAT_BETWN = BASE_URL + "json/insert-chat-between.php";


    public static final String ALL_COUNTER = BASE_URL + "json/counters.php";
    public static final String ALL_SERVICES = BASE_URL + "json/services.php";
    public static final String ALL_SERVICE_PROVIDERS = BASE_URL + "json/service_providers.php";
    public static final String ALL_CHAT_SERVICES = BASE_URL + "json/chat_services.php";
    public static final String SERVICE_DIALOG = BASE_URL + "json/service_dialog.php";
    public static final String CHAT_HISTORY = BASE_URL + "json/chat_history_of_customer.php";
    public static final String EXISTS_IN_UPCOMMING_QUEUE = BASE_URL + "json/exists_in_upcomming_queue.php";
    public static final String EXISTS_IN_WAITING_QUEUE = BASE_URL + "json/exists_in_waiting_queue.php";
    /**
     * These folder prefixes end with a slash, so an image file name can be appended directly to
     * form its address.
     */
    public static final String SERVICE_IMAGE = BASE_URL + "uploads/service-images/";
    public static final String SERVICE_PROVIDER_IMAGE = BASE_URL + "uploads/service-provider-images/";
    public static final String CUSTOMER_IMAGE = BASE_URL + "uploads/customer-images/";

    public static final String NOTIFICATION_BY_CUSTOMER = BASE_URL + "json/noti_by_customer.php";
    /**
     * Ends with a question mark, so urlGetUpcommingOfCustomer adds parameters without another one;
     * customer id 5 gives this prefix followed by customer_id=5.
     */
    public static final String FIND_UPCOMMING_OF_CUSTOMER = BASE_URL + "json/upcomming_of_customer.php?";
    public static final String FIND_HISTY_OF_CUSTOMER = BASE_URL + "json/history_of_customer.php?";
    public static final String UPCOMMING = "Upcomming";

    public static final String REGISTER_TICKET = BASE_URL + "json/insert-ticket.php";

    public static final String QUEUE_BY_ID = BASE_URL+"json/queue_by_id.php?";
    public static final String INSET_SERVICE_RATING = BASE_URL+"json/service-rating.php?";
    public static final String GET_SERVICE_RATING = BASE_URL+"json/get_service_rating.php?";

    /**
     * Mutable static, not final: it is process-wide state any class can change, and it starts as
     * false again on every process start, unlike the stored rate-dialog preference in
     * CustomSharedPrefs.
     */
    public static boolean RATE_DIALOG_SHOWED = false;




    /**
     * Only a file name with no folder, unlike the image prefixes above.
     */
    public static final String DEAFULT_CUSTOMER_IMAGE = "profile_image.png";


    public static final String QR_CODE = "qr_code";

    /**
     * Adds its own question mark because SERVICE_DIALOG has none; service id 3 gives
     * SERVICE_DIALOG followed by ?service_id=3.
     */
    public static String urlServiceDialogById(int service_id) {
        String url = Constants.SERVICE_DIALOG + "?service_id=" + service_id;
        return url;
    }

    public static String urlchatHistoryCutomerEmployee(int customer_id, int employee_id) {
        // Ids go in the order customer then employee, joined with the separator exactly as
        // written; ids 4 and 9 give CHAT_HISTORY followed by ?customer_id=4&&employee_id=9.
        String myUrl = Constants.CHAT_HISTORY + "?customer_id=" + customer_id + "&&employee_id=" + employee_id;
        return myUrl;
    }

    public static String urlExistsInWaitingQueueById(int customer_id) {
        String url = Constants.EXISTS_IN_WAITING_QUEUE + "?customer_id=" + customer_id;
        return url;
    }

    public static String urlExistsInUpcommingQueueById(int customer_id, int service_id) {
        String url = Constants.EXISTS_IN_UPCOMMING_QUEUE + "?customer_id=" + customer_id + "&&service_id=" + service_id;
        return url;
    }

    public static String urlCustomerById(int customer_id) {
        String url = Constants.CUSTOMER_PROFILE + "?customer_id=" + customer_id;
        return url;
    }

    public static String urlNotiByCustomer(int customer_id) {
        String url = Constants.NOTIFICATION_BY_CUSTOMER + "?customer_id=" + customer_id;
        return url;
    }

    public static String urlGetUpcommingOfCustomer(int customer_id) {
        String uril = Constants.FIND_UPCOMMING_OF_CUSTOMER + "customer_id=" + customer_id;
        return uril;
    }

    public static String urlGetHistoryOfCustomer(int customer_id) {
        String uril = Constants.FIND_HISTY_OF_CUSTOMER + "customer_id=" + customer_id;
        return uril;
    }

    /**
     * QUEUE_BY_ID already ends in a question mark, so only the parameter is added; queue 12 gives
     * QUEUE_BY_ID followed by queue_id=12.
     */
    public static String urlGetQueueById(int queueId){
        String url = Constants.QUEUE_BY_ID + "queue_id="+queueId;
        return url;
    }

    /**
     * The rating travels in the URL itself, and any int is appended as it is, with no range check;
     * values 2, 8 and 5 give customer_id=2&&queue_id=8&&rating=5 after the prefix.
     */
    public static String urlInsertServiceRating(int coustomerId, int queueId, int rating){
        String url = Constants.INSET_SERVICE_RATING+"customer_id="+coustomerId+"&&queue_id="+queueId+"&&rating="+rating;
        return  url;
    }

    /**
     * Same parameter pair as urlInsertServiceRating without the rating, so a lookup and an insert
     * for one customer and queue share the same id values.
     */
    public static String urlGetServiceRating(int coustomerId, int queueId){
        String url = Constants.GET_SERVICE_RATING+"customer_id="+coustomerId+"&&queue_id="+queueId;
        return  url;
    }


}
