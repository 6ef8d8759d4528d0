package com.lorvoTor.RugbyHardRunner;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for an ad network (none is named): a plain dialog in place of an ad.
 */
public class AdStandIn {
  public static void show(Context context, final Runnable onClose) {
    new AlertDialog.Builder(context)
        .setMessage("Stand-in for an ad")
        .setPositiveButton("Close", null)
        .setOnDismissListener(dialog -> onClose.run())
        .show();
  }
}
