/*
 * Headless fragment that receives the system permission answer. requests maps each pending
 * permission name to the subject its callers listen on, and onRequestPermissionsResult emits one
 * Permission to each matching subject and completes it.
 */
package permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {
   /**
    * RequestPermissionsFunction adds entries, and this class removes them when the answer arrives,
    * so a name is present only while its request is pending.
    */
   public Map<String, io.reactivex.subjects.PublishSubject<Permission>> requests = new HashMap<>();

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Retaining the instance across configuration changes keeps the pending subjects in requests
      // alive when the activity is recreated.
      setRetainInstance(true);

   }

   @TargetApi(23)
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only request code 42 is handled, matching the code RequestPermissionsFunction sends.
      if(requestCode == 42) {
         boolean[] shouldShowRequestPermissionRationaleArray = new boolean[permissions.length];
         int grantResultsLength = permissions.length;

         io.reactivex.subjects.PublishSubject<Permission> subject;
         int i;
         String permissionString;
         for(i = 0; i < grantResultsLength; ++i) {
            permissionString = permissions[i];
            // Rationale flags for every name are read in a first pass, before any subject is
            // notified.
            shouldShowRequestPermissionRationaleArray[i] = shouldShowRequestPermissionRationale(permissionString);
         }

         grantResultsLength = permissions.length;

         for(i = 0; i < grantResultsLength; ++i) {
            permissionString = permissions[i];
            subject = this.requests.get(permissions[i]);
            if(subject == null) {
               Log.e(RxPermissions.TAG, "RxPermissions.onRequestPermissionsResult invoked but didn\'t find the corresponding permission request.");
               // break stops at the first name with no pending subject, so later names in the same
               // answer receive no result.
               break;
            }

            this.requests.remove(permissions[i]);
            // Example: grantResults of PERMISSION_GRANTED and PERMISSION_DENIED for two names give
            // granted true and false.
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationaleArray[i]));
            // Completing the subject lets concat move on to the next permission's source.
            subject.onComplete();
         }

      }
   }
}
