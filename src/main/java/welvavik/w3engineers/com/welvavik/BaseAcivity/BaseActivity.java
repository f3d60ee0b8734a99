/*
 * Gives subclasses three setup calls: a plain toolbar, a toolbar with an up arrow that acts as
 * Back, and the navigation drawer. The drawer call wires its toggle and item clicks on the first
 * call only, and refreshes the notification count and switch on every call, reading and writing
 * through CustomSharedPrefs. settingToolbar must run before the drawer call, because the toggle
 * uses the toolbar field that it sets. Logout clears the stored customer and restarts at
 * registration in a new task.
 */
package welvavik.w3engineers.com.welvavik.BaseAcivity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import welvavik.w3engineers.com.welvavik.AppStartActivity.AppStartActivity;
import welvavik.w3engineers.com.welvavik.Notification.NotificationActivity;
import welvavik.w3engineers.com.welvavik.Profile.ProfileActivity;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

/**
 * Every screen's base: the layout's toolbar as the action bar, and on the dashboard the drawer.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set by settingToolbar and null until then; the drawer toggle is built on it.
     */
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    /**
     * Also serves as the marker that the drawer has already been wired.
     */
    ActionBarDrawerToggle drawerToggle;

    public void settingToolbar(String title) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on the current layout having a view with id toolbar, so setContentView must
        // already have run.
        getSupportActionBar().setTitle(title);
    }

    public void settingToolbarWithBackButton(String title) {
        settingToolbar(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back, so the previous screen resumes rather than a parent screen
        // being recreated.
        onBackPressed();
        return true;
    }

    /**
     * Opens the drawer from the toolbar. Called on every resume, so the unread count and the
     * notifications switch show what is stored now.
     */
    public void settingToolbarNavDrawer() {
        // Prevents a second drawer listener and repeated click wiring on each resume.
        if (drawerToggle == null) {
            drawerLayout = findViewById(R.id.drawer_layout);
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
            findViewById(R.id.nav_profile).setOnClickListener(drawerClickListener);
            findViewById(R.id.nav_notifications).setOnClickListener(drawerClickListener);
            findViewById(R.id.nav_logout).setOnClickListener(drawerClickListener);
        }

        TextView tvNotifications = findViewById(R.id.nav_notifications);
        // The stored count is formatted into the string's placeholder; a count of 3 fills it with
        // 3.
        tvNotifications.setText(getString(R.string.nav_notifications, CustomSharedPrefs.getNotificationCount(this)));

        Switch switchNotifications = findViewById(R.id.switch_notifications);
        // The listener is removed before setChecked, so loading the stored value does not trigger
        // a save of that same value.
        switchNotifications.setOnCheckedChangeListener(null);
        switchNotifications.setChecked(CustomSharedPrefs.getNotificationToggle(this));
        switchNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CustomSharedPrefs.setNotificationToggle(BaseActivity.this, isChecked);
            }
        });
    }

    /**
     * A listener of its own, so that subclasses can still be a View.OnClickListener themselves.
     */
    private final View.OnClickListener drawerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The drawer is closed first, so it is shut when the user comes back to this screen.
            drawerLayout.closeDrawer(GravityCompat.START);
            switch (v.getId()) {
                case R.id.nav_profile:
                    startActivity(new Intent(BaseActivity.this, ProfileActivity.class));
                    break;

                case R.id.nav_notifications:
                    startActivity(new Intent(BaseActivity.this, NotificationActivity.class));
                    break;

                case R.id.nav_logout:
                    // The stored customer is removed before AppStartActivity starts, so the
                    // registration form appears again.
                    CustomSharedPrefs.removeLoggedInCustomer(BaseActivity.this);
                    Intent intent = new Intent(BaseActivity.this, AppStartActivity.class);
                    // Clears the whole task, so Back cannot reach the logged-out customer's
                    // screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };
}
