/*
 * Negative-button handler for the advice dialog; it passes the owning fragment to the host's
 * onAdviceCancelled.
 */
package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

class AdviceCancelListener implements DialogInterface.OnClickListener
{
  AdviceCancelListener(final AdviceDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    owner.listener.onAdviceCancelled(owner);
  }

  final AdviceDialogFragment owner;
}
