/*
 * For one trigger, builds a stream with one Permission per requested name in the input order.
 * Names already granted, and names revoked by policy, get an immediate result. Every other name
 * reuses or creates a PublishSubject in the fragment's requests map. Only the newly created ones
 * go to the system, in a single requestPermissions call. concat subscribes to these sources one
 * after another, so each subject's value arrives when RxPermissionsFragment receives the system
 * answer and completes it.
 */
package permission;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Objects;

public class RequestPermissionsFunction implements io.reactivex.functions.Function {
   public final RxPermissions rxPermissions;
   public final String[] permissions;

   public RequestPermissionsFunction(RxPermissions rxPermissions, String[] permissions) {
      this.rxPermissions = rxPermissions;
      this.permissions = permissions;
   }

   public Object apply(Object trigger) throws Exception {
      RxPermissions owner = rxPermissions;
      String[] requested = permissions;
      Objects.requireNonNull(owner);
      // Holds one source per requested name, in the same order as permissions.
      ArrayList observables = new ArrayList(requested.length);
      // Collects only the names that had no pending subject, so names already in flight are not
      // requested again.
      ArrayList unrequested = new ArrayList();
      String[] names = requested;
      int count = requested.length;

      for(int i = 0; i < count; ++i) {
         String name = names[i];
         Objects.requireNonNull((RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get());
         RxPermissionsFragment fragment = (RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get();
         Activity activity = fragment.getActivity();
         // Throws IllegalStateException when the headless fragment is not attached to an activity.
         if(activity == null) {
            throw new IllegalStateException("This fragment must be attached to an activity.");
         }

         boolean granted;
         // 0 is PackageManager.PERMISSION_GRANTED.
         if(activity.checkSelfPermission(name) == 0) {
            granted = true;
         } else {
            granted = false;
         }

         if(granted) {
            // An already granted permission reports no rationale and triggers no system dialog.
            Permission grantedPermission = new Permission(name, true, false);
            observables.add(Observable.just(grantedPermission));
         } else {
            Fragment permissionFragment = (RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get();
            Activity hostActivity = permissionFragment.getActivity();
            if(hostActivity == null) {
               throw new IllegalStateException("This fragment must be attached to an activity.");
            }

            // A permission revoked by policy cannot be granted by the user, so it is reported as
            // denied at once without asking.
            if(hostActivity.getPackageManager().isPermissionRevokedByPolicy(name, permissionFragment.getActivity().getPackageName())) {
               Permission revokedPermission = new Permission(name, false, false);
               observables.add(Observable.just(revokedPermission));
            } else {
               // An existing subject means a request for this name is already pending, and this
               // pass joins it instead of asking again.
               PublishSubject<Permission> subject = ((RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get()).requests.get(name);
               if(subject == null) {
                  unrequested.add(name);
                  // The new subject is stored before the request is sent, so the fragment can find
                  // it when the result arrives.
                  subject = PublishSubject.create();
                  ((RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get()).requests.put(name, subject);
               }

               observables.add(subject);
            }
         }
      }

      // One system request covers all new names. Request code 42 must match the check in
      // RxPermissionsFragment.onRequestPermissionsResult.
      if(!unrequested.isEmpty()) {
         String[] toRequest = (String[])unrequested.toArray(new String[unrequested.size()]);
         RxPermissionsFragment requestFragment = (RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get();
         TextUtils.join(", ", toRequest);
         Objects.requireNonNull(requestFragment);
         ((RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get()).requestPermissions(toRequest, 42);
      }

      // concat keeps results in input order, subscribing to each source only after the previous
      // one completes.
      Observable sources = Observable.fromIterable(observables);
      return Observable.concat(sources);
   }
}
