/*
 * Positive-button handler that reads the checked account name from the dialog's list, stores it in
 * AppDataStorage, and then notifies the host.
 */
package com.evnorex.game.quiz.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class SelectAccountConfirmListener implements DialogInterface.OnClickListener
{
  SelectAccountConfirmListener(final SelectAccountDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AlertDialog dialogObject = (AlertDialog)dialog;
    ListView dialogListView = dialogObject.getListView();
    // This relies on a row being checked; the fragment preselects row 0.
    Object accountName = dialogListView.getAdapter().getItem(
        dialogListView.getCheckedItemPosition());

    owner.storage.setAccountName(accountName.toString());

    // The name is stored before this call, so the host can read it from storage.
    owner.listener.onAccountSelected(owner);
  }

  final SelectAccountDialogFragment owner;
}
