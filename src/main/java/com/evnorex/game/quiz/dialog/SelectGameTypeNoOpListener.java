/*
 * Row-click handler that does nothing; the list's checked state holds the choice until confirm
 * reads it.
 */
package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

class SelectGameTypeNoOpListener implements DialogInterface.OnClickListener
{
  SelectGameTypeNoOpListener(final SelectGameTypeDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }

  final SelectGameTypeDialogFragment owner;
}
