package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

/**
 * Negative button handler. It calls the host's onDialogCancelled and leaves the current game type
 * unchanged.
 */
class SelectGameTypeCancelListener implements DialogInterface.OnClickListener
{
  SelectGameTypeCancelListener(final SelectGameTypeDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    owner.listener.onDialogCancelled(owner);
  }

  final SelectGameTypeDialogFragment owner;
}
