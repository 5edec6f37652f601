/*
 * Row-click handler that does nothing; the list's checked state keeps the choice until confirm
 * reads it.
 */
package com.evnorex.game.quiz.dialog;

import android.content.DialogInterface;

class SelectQuizNoOpListener implements DialogInterface.OnClickListener
{
  SelectQuizNoOpListener(final SelectQuizDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }

  final SelectQuizDialogFragment owner;
}
