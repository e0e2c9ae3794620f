package permission;

import j.a.i_2;
import j.a.l_2;
import j.a.m_2;
import j.a.x.e.e.j0;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Maps each trigger emission to one Boolean, which is true only when every requested permission is
 * granted.
 */
public class PermissionTransformer implements m_2 {

   public final RxPermissions rxPermissions;
   public final String[] permissions;


   public PermissionTransformer(RxPermissions rxPermissions, String[] permissions) {
      this.rxPermissions = rxPermissions;
      this.permissions = permissions;
   }

   public l_2 a(i_2 trigger) {
      RxPermissions owner = rxPermissions;
      String[] requested = permissions;
      Objects.requireNonNull(owner);
      boolean empty;
      // A null or empty permission array is rejected before any stream is built.
      if(requested != null && requested.length != 0) {
         empty = false;
      } else {
         empty = true;
      }

      if(empty) {
         throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
      } else {
         int count = requested.length;
         int index = 0;

         // Emits the sentinel only when every permission already has a pending request.
         i_2 pending;
         while(true) {
            if(index >= count) {
               Object sentinel = RxPermissions.SENTINEL;
               pending = j.a.a0.a_2.d(new j0(sentinel));
               break;
            }

            String name = requested[index];
            if(!((RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get()).requests.containsKey(name)) {
               pending = i_2.n();
               break;
            }

            ++index;
         }

         i_2 source;
         // With no trigger, the sentinel stands in as the single emission that starts a request.
         if(trigger == null) {
            Object sentinel = RxPermissions.SENTINEL;
            source = j.a.a0.a_2.d(new j0(sentinel));
         } else {
            source = i_2.x(trigger, pending);
         }


         // Results are buffered in groups of permissions.length, one Permission per requested
         // name. For example, 3 names give lists of 3.
         int bufferSize = permissions.length;
         i_2 results = source.s(new RequestPermissionsFunction(owner, requested), false, Integer.MAX_VALUE);
         Objects.requireNonNull(results);
         j.a.x.j.b_2 bufferSupplier = j.a.x.j.b_2.INSTANCE;
         // Count and skip are equal, so the buffers never overlap.
         j.a.x.b.b_2.a(bufferSize, "count");
         j.a.x.b.b_2.a(bufferSize, "skip");
         return j.a.a0.a_2.d(new j.a.x.e.e.d_2(results, bufferSize, bufferSize, bufferSupplier)).s(new j.a.w.e_2() {

            public Object f(Object value) throws Exception {
               List list = (List)value;
               // An empty buffer takes the i_2.n() path instead of reporting true.
               if(list.isEmpty()) {
                  return i_2.n();
               } else {
                  Iterator iterator = list.iterator();

                  Permission permission;
                  // Stops at the first permission that is not granted. Reaching the end means all
                  // were granted.
                  do {
                     if(!iterator.hasNext()) {
                        return i_2.v(Boolean.valueOf(true));
                     }

                     permission = (Permission)iterator.next();
                  } while(permission.granted);

                  return i_2.v(Boolean.valueOf(false));
               }
            }
         }, false, Integer.MAX_VALUE);
      }
   }
}
