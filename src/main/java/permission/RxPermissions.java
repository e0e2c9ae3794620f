/*
 * Holds the provider that lazily finds or adds the headless RxPermissionsFragment in the given
 * fragment's child FragmentManager, plus the shared tag and sentinel.
 */
package permission;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class RxPermissions {

   public static final String TAG = RxPermissions.class.getSimpleName();
   /**
    * Compared only by identity, as the marker emission that drives a request pass.
    */
   public static final Object SENTINEL = new Object();
   public Provider<RxPermissionsFragment> provider;

   public RxPermissions(Fragment fragment) {
      FragmentManager manager = fragment.getChildFragmentManager();
      LazyPermissionFragment lazyFragment = new LazyPermissionFragment(this, manager);
      provider = lazyFragment;
   }


   public interface Provider<V> {

   }
}
