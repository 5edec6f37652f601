/*
 * Negative-button handler for the account dialog; it calls the host's onAccountCancelled and
 * leaves the stored account name unchanged.
 */
package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

class SelectAccountCancelListener implements DialogInterface.OnClickListener
{
  SelectAccountCancelListener(final SelectAccountDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    owner.listener.onAccountCancelled(owner);
  }

  final SelectAccountDialogFragment owner;
}
