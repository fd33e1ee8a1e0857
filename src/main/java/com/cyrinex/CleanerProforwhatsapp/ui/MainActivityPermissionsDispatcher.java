/*
 * Runs two MainActivity actions, the folder scan and an item click, only while both storage
 * permissions are held. A ...WithPermissionCheck call runs the action at once if both are granted.
 * Otherwise it parks a request object in a static field and either shows the activity's rationale
 * dialog or asks the system directly. MainActivity must forward onRequestPermissionsResult here.
 * The request code then picks the parked request, which is either granted or ends in the denied or
 * never-ask toast, and is then cleared.
 */
package com.cyrinex.CleanerProforwhatsapp.ui;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher
{
    /**
     * Only one request per action is parked at a time; a second call before the result arrives
     * replaces the first, so only the latest item click is replayed.
     */
    private static GrantableRequest PENDING_ONITEMCLICKED;

    private static GrantableRequest PENDING_RUNASYNCTASK;

    /**
     * Request codes 0 and 1 tell the two actions apart in the system callback, although both ask
     * for the same pair of permissions.
     */
    private static final int REQUEST_ONITEMCLICKED = 0;

    private static final int REQUEST_RUNASYNCTASK = 1;

    private static final String[] PERMISSION_ONITEMCLICKED = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_RUNASYNCTASK = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivityPermissionsDispatcher() {
    }

    static void runAsyncTaskWithPermissionCheck(@NonNull MainActivity target, MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RUNASYNCTASK)) {
            target.runAsyncTask(activity);
        } else {
            PENDING_RUNASYNCTASK = new MainActivityRunAsyncTaskPermissionRequest(target, activity);
            // The rationale flag is true when the user has refused before without choosing
            // never-ask. The activity's dialog then decides through proceed or cancel instead of
            // asking the system directly.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNASYNCTASK)) {
                target.showRationaleForFileManager(PENDING_RUNASYNCTASK);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_RUNASYNCTASK, REQUEST_RUNASYNCTASK);
            }
        }
    }

    static void onItemClickedWithPermissionCheck(@NonNull MainActivity target, String type, int position) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONITEMCLICKED)) {
            target.onItemClicked(type, position);
        } else {
            PENDING_ONITEMCLICKED = new MainActivityOnItemClickedPermissionRequest(target, type, position);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONITEMCLICKED)) {
                target.showRationaleForFileManager(PENDING_ONITEMCLICKED);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONITEMCLICKED, REQUEST_ONITEMCLICKED);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONITEMCLICKED:
                // verifyPermissions fails if either permission is refused. After a refusal, a
                // false rationale flag means the system won't ask again, hence the never-ask toast
                // rather than the denied one.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONITEMCLICKED != null) {
                        PENDING_ONITEMCLICKED.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONITEMCLICKED)) {
                    target.showNeverAskForFileManager();
                } else {
                    target.showDeniedForFileManager();
                }
                // Cleared on every outcome, so a later result cannot replay a stale click.
                PENDING_ONITEMCLICKED = null;
                break;
            case REQUEST_RUNASYNCTASK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_RUNASYNCTASK != null) {
                        PENDING_RUNASYNCTASK.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RUNASYNCTASK)) {
                    target.showNeverAskForFileManager();
                } else {
                    target.showDeniedForFileManager();
                }
                PENDING_RUNASYNCTASK = null;
                break;
            default:
                break;
        }
    }

    /**
     * Remembers the tapped row, so a later grant replays onItemClicked with the same type and
     * position. The activity is held weakly, and every callback does nothing once it has been
     * collected.
     */
    private static final class MainActivityOnItemClickedPermissionRequest implements GrantableRequest {
        private final WeakReference<MainActivity> weakTarget;

        private final String type;

        private final int position;

        private MainActivityOnItemClickedPermissionRequest(@NonNull MainActivity target, String type, int position) {
            this.weakTarget = new WeakReference<MainActivity>(target);
            this.type = type;
            this.position = position;
        }

        /**
         * Reached from the rationale dialog's Allow button and asks the system under the
         * item-click request code.
         */
        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_ONITEMCLICKED, REQUEST_ONITEMCLICKED);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedForFileManager();
        }

        @Override
        public void grant() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onItemClicked(type, position);
        }
    }

    /**
     * Scan counterpart: grant starts runAsyncTask with the stored activity argument, while the
     * null check uses the weak target.
     */
    private static final class MainActivityRunAsyncTaskPermissionRequest implements GrantableRequest {
        private final WeakReference<MainActivity> weakTarget;

        private final MainActivity activity;

        private MainActivityRunAsyncTaskPermissionRequest(@NonNull MainActivity target, MainActivity activity) {
            this.weakTarget = new WeakReference<MainActivity>(target);
            this.activity = activity;
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_RUNASYNCTASK, REQUEST_RUNASYNCTASK);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedForFileManager();
        }

        @Override
        public void grant() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.runAsyncTask(activity);
        }
    }
}
