/*
 * Shows PlayerRecord objects as rows of login, score and position, all drawn in a font loaded from
 * the app assets. The constructor keeps the same list it hands to ArrayAdapter. Count, items and
 * rows are all read from that list, so changes to it appear once the adapter is told its data
 * changed.
 */
package com.evnorex.game.quiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnorex.game.quiz.R;
import com.evnorex.game.quiz.entity.PlayerRecord;

import java.util.List;

public class RecordAdapter extends ArrayAdapter
{
  Typeface typeface;

  public RecordAdapter(Context context, int textViewResourceId, List objects)
  {
    super(context, textViewResourceId, objects);

    this.context = context;
    this.records = objects;
    inflater = (LayoutInflater)this.context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Loaded once per adapter rather than once per row; creation fails if the asset path is
    // absent.
    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/reg.ttf");
  }

  public PlayerRecord getRecord(int position)
  {
    // Every element must be a PlayerRecord, or this cast throws.
    return (PlayerRecord)records.get(position);
  }

  @Override
  public int getCount()
  {
    return records.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getRecord(position);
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
      row = inflater.inflate(R.layout.record_list_item, parent, false);
    }

    // Each call resets all three fields, so a recycled row never keeps another record's text.
    TextView login = (TextView)row.findViewById(R.id.login);
    login.setText(((PlayerRecord)records.get(position)).getLogin());

    TextView score = (TextView)row.findViewById(R.id.score);
    // Score and position are objects, so a null in either throws NullPointerException at toString.
    score.setText(((PlayerRecord)records.get(position)).getScore().toString());

    TextView recordPosition = (TextView)row.findViewById(R.id.position);
    recordPosition.setText(((PlayerRecord)records.get(position)).getPosition()
        .toString());

    login.setTypeface(typeface);
    score.setTypeface(typeface);
    recordPosition.setTypeface(typeface);

    return row;
  }

  private Context context;

  private List records;

  private LayoutInflater inflater;
}
