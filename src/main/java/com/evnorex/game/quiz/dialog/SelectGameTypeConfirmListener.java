/*
 * Positive-button handler that looks up the checked name among the stored game types, makes the
 * match current in AppDataStorage, and then notifies the host.
 */
package com.evnorex.game.quiz.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class SelectGameTypeConfirmListener implements DialogInterface.OnClickListener
{
  SelectGameTypeConfirmListener(final SelectGameTypeDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AlertDialog dialogObject = (AlertDialog)dialog;
    ListView dialogListView = dialogObject.getListView();
    Object gameTypeName = dialogListView.getAdapter().getItem(
        dialogListView.getCheckedItemPosition());

    // Each equal name is stored in turn, so with duplicate names the last wins. With no match the
    // current type stays and the host is still notified.
    for (int i = 0; i < owner.storage.getGameTypes().size(); i++)
    {
      if (owner.storage.getGameTypes().get(i).getName()
          .equals(gameTypeName.toString()))
      {
        owner.storage.setGameType(owner.storage.getGameTypes().get(i));
      }
    }

    owner.listener.onDialogConfirmed(owner);
  }

  final SelectGameTypeDialogFragment owner;
}
