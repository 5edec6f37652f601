/*
 * Shows GameResult objects as rows of score, date and game type. Rows are inflated once and
 * reused, and each call rewrites all three fields from the list the constructor received. The date
 * comes from a time in seconds, converted to milliseconds and formatted as day/month/year. A
 * missing time leaves the date blank.
 */
package com.evnorex.game.quiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnorex.game.quiz.AppDataStorage;
import com.evnorex.game.quiz.R;
import com.evnorex.game.quiz.entity.GameResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ResultAdapter extends ArrayAdapter
{
  Typeface typeface;

  public ResultAdapter(Context context, int textViewResourceId, List objects)
  {
    super(context, textViewResourceId, objects);

    this.context = context;
    this.results = objects;
    inflater = (LayoutInflater)this.context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/reg.ttf");
  }

  public GameResult getResult(int position)
  {
    return (GameResult)results.get(position);
  }

  @Override
  public int getCount()
  {
    return results.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getResult(position);
  }

  @Override
  public long getItemId(int position)
  {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View row;
    row = convertView;

    if (row == null)
    {
      row = inflater.inflate(R.layout.personal_game_result_list_item, parent,
          false);
    }

    TextView scoreText = (TextView)row.findViewById(R.id.score);
    scoreText.setText(((GameResult)results.get(position)).getScore().toString());
    // The application object must be an AppDataStorage, or this cast throws.
    scoreText.setTypeface(((AppDataStorage)context.getApplicationContext())
        .getTypeface(context));
    TextView dateText = (TextView)row.findViewById(R.id.time);

    Date date = new Date();

    // The long cast below applies before the multiply by 1000, so the product is computed in long
    // arithmetic.
    if (((GameResult)results.get(position)).getTime() != null)
    {
      // the stored time is in seconds
      date.setTime((long)((GameResult)results.get(position)).getTime() * 1000);

      // Uses the device's default time zone. For example, 86400 seconds becomes 86,400,000 ms,
      // shown as 02/01/1970 where the zone is UTC.
      dateText.setText(new SimpleDateFormat("dd/MM/yyyy").format(date));
      dateText.setTypeface(((AppDataStorage)context.getApplicationContext())
          .getTypeface(context));
    }
    else
    {
      // Clearing the text matters because a recycled row may still show an earlier date.
      dateText.setText("");
    }

    TextView scoreTypeText = (TextView)row.findViewById(R.id.game_type);
    scoreTypeText.setText(((GameResult)results.get(position)).getGameType().toString());
    scoreTypeText.setTypeface(((AppDataStorage)context.getApplicationContext())
        .getTypeface(context));

    // These replace the storage font set above, so only the date keeps the AppDataStorage
    // typeface.
    scoreText.setTypeface(typeface);
    scoreTypeText.setTypeface(typeface);

    return row;
  }

  private Context context;

  private List results;

  private LayoutInflater inflater;
}
