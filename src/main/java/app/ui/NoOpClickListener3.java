/*
 * Dialog button listener whose click does nothing; the AdminListAdapter passed in is not stored.
 */
package app.ui;

import android.content.DialogInterface;

public class NoOpClickListener3 implements DialogInterface.OnClickListener {


    public NoOpClickListener3(AdminListAdapter fragment){
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
