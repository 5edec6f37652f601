/*
 * Positive-button handler for the advice dialog; it passes the owning fragment to the host's
 * onAdviceConfirmed.
 */
package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

class AdviceConfirmListener implements DialogInterface.OnClickListener
{
  AdviceConfirmListener(final AdviceDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    owner.listener.onAdviceConfirmed(owner);
  }

  final AdviceDialogFragment owner;
}
