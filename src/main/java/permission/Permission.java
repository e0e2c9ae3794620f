/*
 * Value holding one permission's result: its name, whether it was granted, and whether a rationale
 * should be shown. equals and hashCode use all three fields, so two results for the same name
 * differ when either flag differs.
 */
package permission;

import app.ui.helpers.TextHelpers;

public class Permission {

   public final String name;
   public final boolean granted;
   public final boolean shouldShowRationale;


   public Permission(String name, boolean granted, boolean shouldShowRationale) {
      this.name = name;
      this.granted = granted;
      this.shouldShowRationale = shouldShowRationale;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && Permission.class == other.getClass()) {
         Permission permission = (Permission)other;
         // Both flags are compared before the name. A null name would throw NullPointerException
         // here and in hashCode.
         return granted != permission.granted?false:(shouldShowRationale != permission.shouldShowRationale?false:name.equals(permission.name));
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Example: a name hash of h, granted true and rationale false give 31*(31h+1)+0, which is
      // 961h+31.
      return 31 * (31 * name.hashCode() + (granted?1:0)) + (shouldShowRationale?1:0);
   }

   public String toString() {
      StringBuilder builder = TextHelpers.newBuilderString("Permission{name=\'");
      builder.append(this.name);
      builder.append('\'');
      builder.append(", granted=");
      builder.append(this.granted);
      builder.append(", shouldShowRequestPermissionRationale=");
      builder.append(this.shouldShowRationale);
      builder.append('}');
      return builder.toString();
   }
}
