/*
 * Builds a single-choice dialog of the stored quizzes' names, with the current quiz checked and no
 * custom view. The items array follows getQuizzes order, so indexes line up with that list,
 * although the confirm handler matches by name. The listener set in onAttach and the storage
 * reference set here are read by the button handlers.
 */
package com.evnorex.game.quiz.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.evnorex.game.quiz.AppDataStorage;
import com.evnorex.game.quiz.R;

public class SelectQuizDialogFragment extends DialogFragment
{
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);

    try
    {
      listener = (SelectQuizDialogListener)activity;
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(activity.toString()
          + " must implement SelectQuizDialogListener");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    try
    {
      // The application object must be an AppDataStorage, or this cast throws.
      storage = (AppDataStorage)getActivity().getApplicationContext();

      // With no quizzes the array is empty and selectPosition stays 0.
      CharSequence[] items = new CharSequence[storage.getQuizzes().size()];

      for (int i = 0; i < storage.getQuizzes().size(); i++)
      {
        items[i] = storage.getQuizzes().get(i).getName();
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
          R.style.SelectDialogTheme);

      int selectPosition = 0;

      // preselect the current quiz; the last match wins
      for (int i = 0; i < storage.getQuizzes().size(); i++)
      {
        // For quizzes named X, Y, X with X current, selectPosition ends at 2; without a match it
        // stays 0. A null current quiz throws here and is caught below.
        if (storage.getQuizzes().get(i).getName()
            .equals(storage.getQuiz().getName()))
        {
          selectPosition = i;
        }
      }

      builder
          .setSingleChoiceItems(items, selectPosition,
              new SelectQuizNoOpListener(this))
          .setPositiveButton(getString(R.string.select),
              new SelectQuizConfirmListener(this))
          .setNegativeButton(getString(R.string.cancel),
              new SelectQuizCancelListener(this));

      return builder.create();
    }
    catch (NullPointerException nullPointerException)
    {
      // Any null above is rethrown as a RuntimeException that drops the original.
      throw new RuntimeException();
    }
  }

  SelectQuizDialogListener listener;

  AppDataStorage storage;
}
