/*
 * Checks and requests Android runtime permissions through RxPermissions, reached via the Companion
 * singleton; every method returns null when given no activity.
 */
package cz.zenvivan.callinsider.block;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.Arrays;

public final class PermissionHelper {
    public static final Permissions Companion = new Permissions();

    public static final class Permissions {
        private Permissions() {
        }

        /**
         * Returns null when there is no activity, otherwise whether all permissions are granted.
         */
        public final Boolean hasPermissions(Activity activity, String... permission) {
            if (activity != null) {
                for (String name : permission) {
                    // A new RxPermissions is created for each name; the first name not granted
                    // returns false, and an empty list returns true.
                    if (!new RxPermissions(activity).isGranted(name)) {
                        return false;
                    }
                }
                return true;
            }
            return null;
        }

        public final Observable<Boolean> requestCallPermissions(Activity activity) {
            // Requests the contacts, call and phone-state permissions in one go; a null activity
            // yields a null Observable rather than an empty one.
            return activity != null ? (new RxPermissions(activity)).request(new String[]{"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"}) : null;
        }

        public final Observable<Boolean> requestPermissions(Activity activity, String... permission) {
            return activity != null ? (new RxPermissions(activity)).request(Arrays.copyOf(permission, permission.length)) : null;
        }
    }
}
