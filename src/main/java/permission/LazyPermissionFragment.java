package permission;

import c.n.b.r;

import java.util.Objects;

/**
 * Lazily provides the single headless fragment through which permission requests run.
 */
public class LazyPermissionFragment implements RxPermissions.Provider<RxPermissionsFragment>
{

   public final RxPermissions rxPermissions;
   public final r fragmentManager;
   public RxPermissionsFragment fragment;

   public LazyPermissionFragment(RxPermissions rxPermissions, r fragmentManager) {
      this.rxPermissions = rxPermissions;
      this.fragmentManager = fragmentManager;
   }

   // Finds the headless permission fragment by tag, adding it on first use.
   public Object get() {
      RxPermissionsFragment result;
      // Synchronized so that concurrent callers all get one cached instance.
      synchronized(this) {
         if(fragment == null) {
            RxPermissions owner = rxPermissions;
            r manager = fragmentManager;
            Objects.requireNonNull(owner);
            String tag = RxPermissions.TAG;
            // Reuses a fragment already registered under TAG, so repeated lookups never add a
            // second one.
            RxPermissionsFragment found = (RxPermissionsFragment)manager.I(tag);
            if(found == null) {
               found = new RxPermissionsFragment();
               c.n.b.a_2 transaction = new c.n.b.a_2(manager);
               transaction.j(0, found, tag, 1);
               transaction.i();
               transaction.q.D(transaction, false);
            }

            // Cached, so later calls skip the manager lookup entirely.
            fragment = found;
         }

         result = fragment;
      }
      return result;
   }
}
