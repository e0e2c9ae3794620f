/*
 * Turns a trigger stream into yes-or-no permission answers. For each trigger emission,
 * RequestPermissionsFunction produces one Permission per requested name, buffer groups them by the
 * set's size, and each group becomes true only when every Permission in it is granted. When every
 * name already has a pending request, a sentinel emission is merged in. That extra pass attaches
 * to the requests already in flight, so their outcome is still reported.
 */
package permission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class PermissionTransformer implements ObservableTransformer<Object, Boolean> {

   public final RxPermissions rxPermissions;
   public final String[] permissions;


   public PermissionTransformer(RxPermissions rxPermissions, String[] permissions) {
      this.rxPermissions = rxPermissions;
      this.permissions = permissions;
   }

   public ObservableSource apply(Observable trigger) {
      RxPermissions owner = rxPermissions;
      String[] requested = permissions;
      Objects.requireNonNull(owner);
      boolean empty;
      // A null or empty permission array throws IllegalArgumentException when the transformer is
      // applied, before anything subscribes.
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
         Observable pending;
         while(true) {
            // Example: requesting A and B with only A pending stops at B and yields an empty
            // stream, so no extra pass runs.
            if(index >= count) {
               Object sentinel = RxPermissions.SENTINEL;
               pending = Observable.just(sentinel);
               break;
            }

            String name = requested[index];
            // get creates and adds the headless fragment on first use, so this check can add a
            // fragment as a side effect.
            if(!((RxPermissionsFragment)((LazyPermissionFragment)owner.provider).get()).requests.containsKey(name)) {
               pending = Observable.empty();
               break;
            }

            ++index;
         }

         Observable source;
         // With no trigger stream, a single sentinel drives exactly one request pass.
         if(trigger == null) {
            Object sentinel = RxPermissions.SENTINEL;
            source = Observable.just(sentinel);
         } else {
            source = Observable.merge(trigger, pending);
         }


         int bufferSize = permissions.length;
         // delayErrors is false and concurrency is unbounded, so an error in any pass ends the
         // stream.
         Observable results = source.flatMap(new RequestPermissionsFunction(owner, requested), false, Integer.MAX_VALUE);
         Objects.requireNonNull(results);
         // Example with three names: granted, granted, denied fills one buffer that maps to false.
         // Three granted results map to true.
         return results.buffer(bufferSize).flatMap(new io.reactivex.functions.Function() {

            public Object apply(Object value) throws Exception {
               List list = (List)value;
               // An empty buffer takes the Observable.empty() path instead of reporting true.
               if(list.isEmpty()) {
                  return Observable.empty();
               } else {
                  Iterator iterator = list.iterator();

                  Permission permission;
                  // The loop exits at the first Permission that is not granted, so one denial is
                  // enough to return false.
                  do {
                     if(!iterator.hasNext()) {
                        return Observable.just(Boolean.valueOf(true));
                     }

                     permission = (Permission)iterator.next();
                  } while(permission.granted);

                  return Observable.just(Boolean.valueOf(false));
               }
            }
         }, false, Integer.MAX_VALUE);
      }
   }
}
