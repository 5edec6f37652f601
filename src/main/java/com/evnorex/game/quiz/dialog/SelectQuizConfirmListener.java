/*
 * Positive-button handler that finds the checked name among the stored quizzes, makes the match
 * the current quiz in AppDataStorage, then notifies the host.
 */
package com.evnorex.game.quiz.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class SelectQuizConfirmListener implements DialogInterface.OnClickListener
{
  SelectQuizConfirmListener(final SelectQuizDialogFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AlertDialog dialogObject = (AlertDialog)dialog;
    ListView dialogListView = dialogObject.getListView();
    Object quizName = dialogListView.getAdapter().getItem(
        dialogListView.getCheckedItemPosition());

    // Each equal name is stored in turn, so with duplicates the last wins. With no match the
    // current quiz is kept, and the host is still notified.
    for (int i = 0; i < owner.storage.getQuizzes().size(); i++)
    {
      if (owner.storage.getQuizzes().get(i).getName()
          .equals(quizName.toString()))
      {
        owner.storage.setQuiz(owner.storage.getQuizzes().get(i));
      }
    }

    owner.listener.onDialogConfirmed(owner);
  }

  final SelectQuizDialogFragment owner;
}
