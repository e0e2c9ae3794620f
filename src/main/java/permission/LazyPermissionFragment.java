/*
 * Supplies the RxPermissionsFragment for one RxPermissions instance, caching it in fragment after
 * the first lookup so later calls skip the FragmentManager.
 */
package permission;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class LazyPermissionFragment implements RxPermissions.Provider<RxPermissionsFragment>
{

   public final RxPermissions rxPermissions;
   public final FragmentManager fragmentManager;
   public RxPermissionsFragment fragment;

   public LazyPermissionFragment(RxPermissions rxPermissions, FragmentManager fragmentManager) {
      this.rxPermissions = rxPermissions;
      this.fragmentManager = fragmentManager;
   }

   // Finds the headless permission fragment by tag, adding it on first use.
   public Object get() {
      RxPermissionsFragment result;
      // Locking on this provider means concurrent first calls create and add at most one fragment.
      synchronized(this) {
         if(fragment == null) {
            RxPermissions owner = rxPermissions;
            FragmentManager manager = fragmentManager;
            Objects.requireNonNull(owner);
            String tag = RxPermissions.TAG;
            // Looking up the tag first reuses a fragment already in the manager, such as a
            // retained one, instead of adding a second.
            RxPermissionsFragment found = (RxPermissionsFragment)manager.findFragmentByTag(tag);
            if(found == null) {
               found = new RxPermissionsFragment();
               androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
               transaction.add(found, tag);
               // commitNow adds the fragment synchronously, so it is in the manager and its
               // requests map is usable as soon as get returns.
               transaction.commitNow();
            }

            fragment = found;
         }

         result = fragment;
      }
      return result;
   }
}
