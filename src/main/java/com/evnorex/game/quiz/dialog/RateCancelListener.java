package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

/**
 * Negative button handler. It forwards to the host's onDialogCancelled with the owning fragment.
 */
class RateCancelListener implements DialogInterface.OnClickListener
{
  RateCancelListener(final RateDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    owner.listener.onDialogCancelled(owner);
  }

  final RateDialogFragment owner;
}
