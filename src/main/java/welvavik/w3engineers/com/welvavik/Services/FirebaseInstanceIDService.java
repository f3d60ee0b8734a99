/*
 * Firebase instance-ID service whose token-refresh callback runs the base handler, then asks
 * FirebaseInstanceId for the current token.
 */
package welvavik.w3engineers.com.welvavik.Services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    public FirebaseInstanceIDService() {

    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId.getInstance().getToken();
    }

}
