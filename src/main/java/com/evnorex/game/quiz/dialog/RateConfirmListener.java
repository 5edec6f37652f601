package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

/**
 * Positive button handler. It forwards to the host's onDialogConfirmed with the owning fragment.
 */
class RateConfirmListener implements DialogInterface.OnClickListener
{
  RateConfirmListener(final RateDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    owner.listener.onDialogConfirmed(owner);
  }

  final RateDialogFragment owner;
}
