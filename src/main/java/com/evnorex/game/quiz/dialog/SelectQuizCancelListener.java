package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

/**
 * Negative button handler. It calls the host's onDialogCancelled and leaves the current quiz
 * unchanged.
 */
class SelectQuizCancelListener implements DialogInterface.OnClickListener
{
  SelectQuizCancelListener(final SelectQuizDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    owner.listener.onDialogCancelled(owner);
  }

  final SelectQuizDialogFragment owner;
}
