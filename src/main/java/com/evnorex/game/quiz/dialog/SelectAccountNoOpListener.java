/*
 * Row-click handler that does nothing; the list's own checked state keeps the choice until confirm
 * reads it.
 */
package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

class SelectAccountNoOpListener implements DialogInterface.OnClickListener
{
  SelectAccountNoOpListener(final SelectAccountDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }

  final SelectAccountDialogFragment owner;
}
