package permission;

import androidx.fragment.app.Fragment;

import c.n.b.r;

/**
 * Holds a provider that lazily attaches the permission fragment to the manager taken from the
 * given fragment.
 */
public class RxPermissions {

   public static final String TAG = "e";
   /**
    * A unique marker object, emitted in place of a real trigger.
    */
   public static final Object SENTINEL = new Object();
   public Provider<RxPermissionsFragment> provider;

   public RxPermissions(Fragment fragment) {
      r manager = fragment.n();
      LazyPermissionFragment lazyFragment = new LazyPermissionFragment(this, manager);
      provider = lazyFragment;
   }


   public interface Provider<V> {

   }
}
