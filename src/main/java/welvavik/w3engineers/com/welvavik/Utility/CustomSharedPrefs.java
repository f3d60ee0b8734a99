/*
 * Keeps small pieces of app state on the device through Android SharedPreferences: the signed-in
 * customer as a JSON string, a notification counter, a notifications on/off switch, an install
 * date and a rate-on-store dialog flag. Each value lives under its own key in its own preference
 * file. Every setter writes with commit(), which blocks until the value is stored. Every getter
 * except the customer one returns a fixed default when nothing has been written.
 */
package welvavik.w3engineers.com.welvavik.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import welvavik.w3engineers.com.welvavik.Model.Customer;

public class CustomSharedPrefs {

    /**
     * File name and key for the customer; set, get and remove must all use this same file name.
     */
    public static final String SHARED_PREF_CUSTOMER = "sharedPrefCustomer";
    public static final String SHARED_PREF_LOGGED_CUSTOMER = "sharePrefLoggedCustomer";

    //shared prefarebces for notification

    public static final String SHARED_PREF_NOTIFICATIONS_TOGGLE = "sharedPregNotificationsToggle";
    /**
     * Each setting below pairs a file name with a key inside that file; a value written under one
     * pair can only be read back under the same pair.
     */
    public static final String SHARED_PREF_NOTIFICATIONS_TOGGLE_IN = "sharedPrefMainNotificationsToggleIn";


    public static final String SHARED_PREF_NOTI = "sharedPrefNoti";
    public static final String SHARED_PREF_NOTI_COUNTER = "sharePrefNotiCounter";



    public static final String SHARED_PREF_DATE_INSTALL = "sharedprefDateInstall";
    public static final String SHARED_PREF_DATE_INSTALL_IN = "sharedprefDateInstallIn";

    public static final String SHARED_PREF_MAIN_NOTIFICATIONS = "sharedPrefMainNotifications";
    public static final String SHARED_PREF_MAIN_NOTIFICATIONS_IN = "sharedPrefMainNotificationsIn";

    public static final String SHARED_PREF_RATE_DIALOG = "sharedPrefRateDialog";
    public static final String SHARED_PREF_RATE_DIALOG_IN = "sharedPrefRateDialogIn";



    /**
     * Serializes the whole Customer with Gson and overwrites any earlier one; commit() runs
     * synchronously on the calling thread, and its success result is ignored.
     */
    public static void setLoggedInCustomer(Context context, Customer customer) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_CUSTOMER, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String customerJson = gson.toJson(customer);
        editor.putString(SHARED_PREF_LOGGED_CUSTOMER, customerJson);
        editor.commit();
    }

    public static Customer getLoggedInCustomer(Context context){
        SharedPreferences myPref = context.getSharedPreferences(SHARED_PREF_CUSTOMER, context.MODE_PRIVATE);
        Gson gson = new Gson();
        // An empty string is the fallback when no customer has been stored, and it is passed on to
        // Gson unchanged.
        String json = myPref.getString(SHARED_PREF_LOGGED_CUSTOMER, "");
        Customer customer = gson.fromJson(json, Customer.class);
        return customer;
    }

    /**
     * Call only after setLoggedInCustomer has stored a customer, since the loaded object is used
     * directly to read its id.
     */
    public static int getLoggedInCustomerId(Context context){
        Customer customer1 = getLoggedInCustomer(context);
        return customer1.getCustomer_id();
    }

    /**
     * clear() removes every key in the customer preference file, not only the logged-in entry, so
     * anything else later kept in that file goes too.
     */
    public static void removeLoggedInCustomer(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_CUSTOMER, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Stores the count as given and replaces the old value, so any increment is up to the caller;
     * for example, it reads 3 and writes 4.
     */
    public static void setNotificationCount(Context context, int noti_counter) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_NOTI, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(SHARED_PREF_NOTI_COUNTER, noti_counter);
        editor.commit();
    }

    public static int getNotificationCount(Context context) {
        SharedPreferences myPref = context.getSharedPreferences(SHARED_PREF_NOTI, context.MODE_PRIVATE);
        int notiCount = myPref.getInt(SHARED_PREF_NOTI_COUNTER, 0);
        return notiCount;
    }


    public static void setNotificationToggle(Context context, boolean isToggled) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_NOTIFICATIONS_TOGGLE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SHARED_PREF_NOTIFICATIONS_TOGGLE_IN, isToggled);
        editor.commit();
    }

    public static boolean getNotificationToggle(Context context) {
        SharedPreferences myPref = context.getSharedPreferences(SHARED_PREF_NOTIFICATIONS_TOGGLE, context.MODE_PRIVATE);
        // Defaults to true, so notifications count as on until a false value is stored.
        boolean notitoggle = myPref.getBoolean(SHARED_PREF_NOTIFICATIONS_TOGGLE_IN, true);
        return notitoggle;
    }


    /**
     * The date is kept as an opaque string in whatever format the caller passes;
     * getDateOfInstalation returns an empty string when none was set.
     */
    public static void setDateOfInstalation(Context context, String date){
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_DATE_INSTALL, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(SHARED_PREF_DATE_INSTALL_IN, date);
        editor.commit();
    }

    public static String getDateOfInstalation(Context context){
        SharedPreferences myPref = context.getSharedPreferences(SHARED_PREF_DATE_INSTALL, context.MODE_PRIVATE);
        String installatinDate = myPref.getString(SHARED_PREF_DATE_INSTALL_IN, "");
        return installatinDate;
    }

    public static void setRateOnAppStoreDialog(Context context, boolean rateOnAppStoreDialog){
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_RATE_DIALOG, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SHARED_PREF_RATE_DIALOG_IN, rateOnAppStoreDialog);
        editor.commit();
    }

    public static boolean getRateOnAppStoreDialog(Context context){
        SharedPreferences myPref = context.getSharedPreferences(SHARED_PREF_RATE_DIALOG, context.MODE_PRIVATE);
        // Defaults to false until setRateOnAppStoreDialog stores true; unlike
        // Constants.RATE_DIALOG_SHOWED, this value survives app restarts.
        boolean rateOnAppStoreDialog = myPref.getBoolean(SHARED_PREF_RATE_DIALOG_IN, false);
        return rateOnAppStoreDialog;
    }
}
