/*
 * Runs the same storage-permission flow as BasePermissionActivity, built on FragmentActivity so
 * that screens hosting fragments can use it. A caller registers a PermissionCallback and calls
 * checkPermissions. With both permissions already held, or below Android 6.0, the callback runs
 * immediately. Otherwise an explanation dialog or a direct system request comes first, and
 * onRequestPermissionsResult calls back only when every permission was granted.
 */
package com.calrevex.wenan.tools;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class BasePermissionFragAty extends FragmentActivity{

    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Read without a null check in checkPermissions and onRequestPermissionsResult, so
     * setPermissionCallback has to come first.
     */
    public PermissionCallback callback;

    public void checkPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The first missing permission triggers the request, and the request covers every
            // entry of the array.
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(BasePermissionFragAty.this, str) != PackageManager.PERMISSION_GRANTED) {
                    // Any single permission that the system flags for an explanation makes the
                    // dialog appear instead of an immediate request.
                    for (String s : permissions) {
                        if (shouldShowRequestPermissionRationale(s)) {
                            showRationaleDialog("授权申请", "为了App的正常运行，需要您的授权", android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            return;
                        }
                    }
                    requestStoragePermissions();
                    return;
                }
            }
            callback.onPermissionGranted();
        } else             callback.onPermissionGranted();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Matches the request code 0 passed in requestStoragePermissions; results with other codes
        // fall through untouched.
        if (requestCode == 0) {
            // An empty result array means the request was cancelled, so nothing was granted.
            if (grantResults.length <= 0) {
                Toast.makeText(this, "未授权", Toast.LENGTH_SHORT).show();
            } else {
                // Every entry must be granted: results {denied, granted} end with the toast and no
                // callback.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "未授权", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                callback.onPermissionGranted();
            }
        }
    }

    public void requestStoragePermissions() {
        ActivityCompat.requestPermissions(BasePermissionFragAty.this, permissions, 0);
    }

    public final void showRationaleDialog(String title, String msg, String permission) {

        // The negative button only closes the dialog, leaving the flow with no callback and no
        // toast.
        AlertDialog.Builder builder = new AlertDialog.Builder(BasePermissionFragAty.this)
                .setNegativeButton("不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestStoragePermissions();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.show();
    }

    public interface PermissionCallback {
        void onPermissionGranted();
    }
    public void setPermissionCallback(PermissionCallback callback){
        this.callback = callback;
    }
}
